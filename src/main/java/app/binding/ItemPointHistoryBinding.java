/*
 * Wraps the item_point_history layout, whose ConstraintLayout root holds four TextView children
 * found by id. inflate builds the root and passes it to bind. bind looks up expTextView,
 * historyAmountTextView, historyDateTextView and historyNameTextView in that order and throws on
 * the first absent one, so a returned binding has all four non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemPointHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expTextView;

  @NonNull
  public final TextView historyAmountTextView;

  @NonNull
  public final TextView historyDateTextView;

  @NonNull
  public final TextView historyNameTextView;

  /**
   * All four parameters after the root share the TextView type, so bind must pass them in exactly
   * this order; a swapped pair compiles and silently binds the wrong view.
   */
  private ItemPointHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expTextView, @NonNull TextView historyAmountTextView,
      @NonNull TextView historyDateTextView, @NonNull TextView historyNameTextView) {
    this.rootView = rootView;
    this.expTextView = expTextView;
    this.historyAmountTextView = historyAmountTextView;
    this.historyDateTextView = historyDateTextView;
    this.historyNameTextView = historyNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the item layout params from the
    // parent; the root is attached by addView just when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_point_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Example: if expTextView and historyAmountTextView exist but historyDateTextView does not,
    // the break leaves id as R.id.historyDateTextView and historyNameTextView is not looked up.
    missingId: {
      id = R.id.expTextView;
      TextView expTextView = ViewBindings.findChildViewById(rootView, id);
      if (expTextView == null) {
        break missingId;
      }

      id = R.id.historyAmountTextView;
      TextView historyAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyAmountTextView == null) {
        break missingId;
      }

      id = R.id.historyDateTextView;
      TextView historyDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyDateTextView == null) {
        break missingId;
      }

      id = R.id.historyNameTextView;
      TextView historyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the item root is not a ConstraintLayout, even
      // after all four TextViews were found.
      return new ItemPointHistoryBinding((ConstraintLayout) rootView, expTextView,
          historyAmountTextView, historyDateTextView, historyNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

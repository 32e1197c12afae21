/*
 * Wraps the item_swing_analysis_selection layout: two TextViews found by id, plus the
 * ConstraintLayout root, which serves both as rootView and as selectionContainer. bind looks up
 * the text views, throws on the first one missing, and only then builds the object.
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

/** Binding for {@code R.layout.item_swing_analysis_selection}. */
public final class ItemSwingAnalysisSelectionBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final TextView disabledTextView;

  /**
   * Not a separate child: it is the root view itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout selectionContainer;

  @NonNull
  public final TextView selectionTextView;

  @NonNull
  public static ItemSwingAnalysisSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwingAnalysisSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here; the attach happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_swing_analysis_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwingAnalysisSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disabledTextView;
      final TextView disabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (disabledTextView == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A missing disabledTextView is therefore reported
      // before a wrong root type could fail with ClassCastException.
      final ConstraintLayout selectionContainer = (ConstraintLayout) rootView;

      id = R.id.selectionTextView;
      final TextView selectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectionTextView == null) {
        break missingId;
      }

      return new ItemSwingAnalysisSelectionBinding((ConstraintLayout) rootView, disabledTextView,
          selectionContainer, selectionTextView);
    }
    // id holds whichever of the two text view ids failed; disabledTextView takes precedence when
    // both are missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemSwingAnalysisSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disabledTextView, @NonNull ConstraintLayout selectionContainer,
      @NonNull TextView selectionTextView) {
    this.rootView = rootView;
    this.disabledTextView = disabledTextView;
    this.selectionContainer = selectionContainer;
    this.selectionTextView = selectionTextView;
  }
}

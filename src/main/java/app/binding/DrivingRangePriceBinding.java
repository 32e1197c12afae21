/*
 * Wraps one price row layout with a root ConstraintLayout, a FrameLayout line and two text views,
 * exposing them as final fields. inflate builds the view tree and delegates to bind. bind resolves
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Only bind calls the private constructor, so every field of a returned instance is
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Class for binding views
 */
public final class DrivingRangePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLine;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView priceTextViewTextView;

  @NonNull
  public static DrivingRangePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is the row's root; when
    // attachToParent is true the parent must not be null for the manual addView.
    View root = inflater.inflate(R.layout.item_driving_range_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangePriceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup so that, after a break, id names exactly the view that
    // came back null.
    missingId: {
      id = R.id.bottomLine;
      FrameLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.priceTextViewTextView;
      TextView priceTextViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all three children were found.
      return new DrivingRangePriceBinding((ConstraintLayout) rootView, bottomLine, descTextView,
          priceTextViewTextView);
    }
    // Reached only through a break, so id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DrivingRangePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLine, @NonNull TextView descTextView,
      @NonNull TextView priceTextViewTextView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.descTextView = descTextView;
    this.priceTextViewTextView = priceTextViewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

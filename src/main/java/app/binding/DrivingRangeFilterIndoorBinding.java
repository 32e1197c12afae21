/*
 * Binds the indoor filter item layout, whose root also fills the container field, plus one
 * required text view. The inflate overloads pass the new root to bind, which looks up the text
 * view and throws a NullPointerException naming its ID if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DrivingRangeFilterIndoorBinding implements ViewBinding {
  /**
   * Set only by bind, through the private constructor, from the cast root, so it is non-null in
   * every built instance.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView indoorFilterTextView;

  @NonNull
  public static DrivingRangeFilterIndoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeFilterIndoorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params from that
    // parent but still returns the item root. The manual addView below then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_driving_range_map_filter_indoor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private DrivingRangeFilterIndoorBinding(ConstraintLayout rootView, ConstraintLayout container,
      TextView indoorFilterTextView) {
    this.rootView = rootView;
    this.container = container;
    this.indoorFilterTextView = indoorFilterTextView;
  }

  @NonNull
  public static DrivingRangeFilterIndoorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the text view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.indoorFilterTextView;
      TextView indoorFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indoorFilterTextView == null) {
        break missingId;
      }

      return new DrivingRangeFilterIndoorBinding((ConstraintLayout) rootView, container,
          indoorFilterTextView);
    }
    // Reached only by the break, with id still holding the text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

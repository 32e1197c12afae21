/*
 * Binds the item_location_suggest_on_search layout, giving typed access to its ConstraintLayout
 * root, a distance TextView, an ImageView and a location TextView. bind casts the root before the
 * search, then requires the three children in a fixed order and throws a NullPointerException
 * naming the first one absent. The inflate overloads create the view unattached, add it to parent
 * on request, and delegate to bind. The resulting fields are final and hold references to the
 * inflated views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LocationSuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, so locationContainer and getRoot() return the same object; bind passes
   * rootView to both parameters.
   */
  @NonNull
  public final ConstraintLayout locationContainer;

  @NonNull
  public final TextView locationDistanceTextView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public static LocationSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false; a true argument is honoured by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_location_suggest_on_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private LocationSuggestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout locationContainer, @NonNull TextView locationDistanceTextView,
      @NonNull ImageView locationImageView, @NonNull TextView locationTextView) {
    this.rootView = rootView;
    this.locationContainer = locationContainer;
    this.locationDistanceTextView = locationDistanceTextView;
    this.locationImageView = locationImageView;
    this.locationTextView = locationTextView;
  }

  @NonNull
  public static LocationSuggestItemBinding bind(@NonNull View rootView) {
    // Runs before any child lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before a missing child could be reported.
    ConstraintLayout locationContainer = (ConstraintLayout) rootView;

    // On a missing child view, id holds its id for the error below.
    int id;
    missingId: {
      // Checked first: if both locationDistanceTextView and locationTextView are missing, the
      // error names locationDistanceTextView.
      id = R.id.locationDistanceTextView;
      TextView locationDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationDistanceTextView == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // The root appears twice, once cast for rootView and once as the already cast
      // locationContainer, both the same view.
      return new LocationSuggestItemBinding((ConstraintLayout) rootView, locationContainer,
          locationDistanceTextView, locationImageView, locationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

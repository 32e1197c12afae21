/*
 * Binds a shop row used to pick a location when adding a score. inflate builds the layout, and
 * bind finds six required children, from the address and distance labels to the shop and location
 * images, then stores them through the private constructor. The FrameLayout container is a child
 * found by id, separate from the ConstraintLayout root. Any lookup that returns null makes bind
 * throw with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopOnAddScoreSelectLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * This is found under R.id.container like the stall item's container, but it is typed
   * FrameLayout here. Each binding assigns the lookup result to its own layout's view type.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  /**
   * The constructor is private, so every instance comes from bind with all six views checked
   * non-null.
   */
  private ItemShopOnAddScoreSelectLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull FrameLayout container,
      @NonNull TextView distanceTextView, @NonNull ImageView locationImageView,
      @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.container = container;
    this.distanceTextView = distanceTextView;
    this.locationImageView = locationImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOnAddScoreSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopOnAddScoreSelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent can supply layout params. Attaching below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_on_add_score_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOnAddScoreSelectLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If distanceTextView is absent, id holds R.id.distanceTextView at
    // the break, and the later image and name lookups are skipped.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed. The cast still fails if the layout's
      // root is not a ConstraintLayout.
      return new ItemShopOnAddScoreSelectLocationBinding((ConstraintLayout) rootView, addressTextView,
          container, distanceTextView, locationImageView, shopImageView, shopNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_map_shop, holding the filter text field, the welcome coupon views and a nested
 * binding for the current-location section. bind uses the root as mapShopLayout, finds each child
 * by ID in order, and wraps the shopCurrentLocationContainer view with
 * ShopCurrentLocationOnMapBinding.bind, so callers reach that section through a second binding
 * object. A binding is returned only when every lookup succeeds; the first absent ID is reported
 * in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class MapShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mapShopLayout;

  @NonNull
  public final EditText salesManFilterEditText;

  /**
   * A binding object, not a view; it is built from the view found under
   * R.id.shopCurrentLocationContainer.
   */
  @NonNull
  public final ShopCurrentLocationOnMapBinding shopCurrentLocationContainer;

  @NonNull
  public final ConstraintLayout welcomeCouponContainer;

  @NonNull
  public final ImageView welcomeCouponImageView;

  @NonNull
  public final TextView welcomeCouponTimeTextView;

  private MapShopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mapShopLayout,
      @NonNull EditText salesManFilterEditText,
      @NonNull ShopCurrentLocationOnMapBinding shopCurrentLocationContainer,
      @NonNull ConstraintLayout welcomeCouponContainer, @NonNull ImageView welcomeCouponImageView,
      @NonNull TextView welcomeCouponTimeTextView) {
    this.rootView = rootView;
    this.mapShopLayout = mapShopLayout;
    this.salesManFilterEditText = salesManFilterEditText;
    this.shopCurrentLocationContainer = shopCurrentLocationContainer;
    this.welcomeCouponContainer = welcomeCouponContainer;
    this.welcomeCouponImageView = welcomeCouponImageView;
    this.welcomeCouponTimeTextView = welcomeCouponTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapShopBinding inflate(@NonNull LayoutInflater inflater) {
    return MapShopBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static MapShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as mapShopLayout, so mapShopLayout and getRoot return the same view;
      // this step never breaks out.
      ConstraintLayout mapShopLayout = (ConstraintLayout) rootView;

      id = R.id.salesManFilterEditText;
      EditText salesManFilterEditText = ViewBindings.findChildViewById(rootView, id);
      if (salesManFilterEditText == null) {
        break missingId;
      }

      id = R.id.shopCurrentLocationContainer;
      // Kept as a plain View and passed to the nested binding below instead of being stored
      // directly.
      View shopCurrentLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopCurrentLocationContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested bind throws, the welcome coupon views
      // are never checked.
      ShopCurrentLocationOnMapBinding binding_shopCurrentLocationContainer = ShopCurrentLocationOnMapBinding.bind(shopCurrentLocationContainer);

      id = R.id.welcomeCouponContainer;
      // If welcomeCouponContainer is missing, id is R.id.welcomeCouponContainer at the break, and
      // the image and time lookups are skipped.
      ConstraintLayout welcomeCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponContainer == null) {
        break missingId;
      }

      id = R.id.welcomeCouponImageView;
      ImageView welcomeCouponImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponImageView == null) {
        break missingId;
      }

      id = R.id.welcomeCouponTimeTextView;
      TextView welcomeCouponTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponTimeTextView == null) {
        break missingId;
      }

      return new MapShopBinding((ConstraintLayout) rootView, mapShopLayout, salesManFilterEditText,
          binding_shopCurrentLocationContainer, welcomeCouponContainer, welcomeCouponImageView,
          welcomeCouponTimeTextView);
    }
    // Only reached via break; the message names whichever of this block's IDs failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

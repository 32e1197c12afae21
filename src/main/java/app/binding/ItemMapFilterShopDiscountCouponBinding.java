/*
 * Binds a shop filter item. bind takes the root itself as the filter container and finds the icon
 * and label by id, then stores all three through the private constructor. Only the two child
 * lookups can break to the exception. A root that is not a ConstraintLayout fails earlier, with
 * ClassCastException at the first cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemMapFilterShopDiscountCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, so getRoot and shopFilterContainer return one view.
   */
  @NonNull
  public final ConstraintLayout shopFilterContainer;

  @NonNull
  public final ImageView shopFilterImageView;

  @NonNull
  public final TextView shopFilterTextView;

  private ItemMapFilterShopDiscountCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shopFilterContainer, @NonNull ImageView shopFilterImageView,
      @NonNull TextView shopFilterTextView) {
    this.rootView = rootView;
    this.shopFilterContainer = shopFilterContainer;
    this.shopFilterImageView = shopFilterImageView;
    this.shopFilterTextView = shopFilterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapFilterShopDiscountCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapFilterShopDiscountCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_filter_shop_discount_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapFilterShopDiscountCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits before id is first set, which compiles because every break follows an id
      // assignment. A cast is used here because findChildViewById would not match the root itself.
      ConstraintLayout shopFilterContainer = (ConstraintLayout) rootView;

      id = R.id.shopFilterImageView;
      ImageView shopFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopFilterImageView == null) {
        break missingId;
      }

      // If the icon is found but the label is not, id holds R.id.shopFilterTextView at the break,
      // and the message names id/shopFilterTextView.
      id = R.id.shopFilterTextView;
      TextView shopFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopFilterTextView == null) {
        break missingId;
      }

      return new ItemMapFilterShopDiscountCouponBinding((ConstraintLayout) rootView,
          shopFilterContainer, shopFilterImageView, shopFilterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

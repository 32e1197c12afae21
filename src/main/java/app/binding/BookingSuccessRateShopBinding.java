/*
 * Wraps a shop row layout made of its ConstraintLayout root and seven child views found by id.
 * inflate hands the inflated root to bind, which looks the children up in field order and throws a
 * NullPointerException for the first one missing. container is the root cast rather than a lookup,
 * so a root of another type fails with a ClassCastException before the later lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Holds the views of item_booking_success_rate_shop. The root is a ConstraintLayout that also serves
 * as container, so getRoot() and container return the same view.
 */
public final class BookingSuccessRateShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is final and non-null once built, since the constructor is private and bind calls
   * it only after every lookup succeeds.
   */
  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final TextView brandAndAddressTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView discountCouponTextView;

  @NonNull
  public final ImageView pShopImageView;

  @NonNull
  public final ImageView shopAdsImageView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  private BookingSuccessRateShopBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout badgeContainer, @NonNull TextView brandAndAddressTextView, @NonNull ConstraintLayout container, @NonNull TextView discountCouponTextView, @NonNull ImageView pShopImageView, @NonNull ImageView shopAdsImageView, @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.brandAndAddressTextView = brandAndAddressTextView;
    this.container = container;
    this.discountCouponTextView = discountCouponTextView;
    this.pShopImageView = pShopImageView;
    this.shopAdsImageView = shopAdsImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingSuccessRateShopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingSuccessRateShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the manual addView below attaches instead, so bind
    // receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_booking_success_rate_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingSuccessRateShopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when one returns null the break leaves it pointing at that
    // view. For example, a missing shopImageView makes the message name shopImageView's resource.
    missingId: {
      id = R.id.badgeContainer;
      // findChildViewById returns the declared type through an unchecked cast. A view with the
      // right id but another class therefore throws ClassCastException here instead of breaking
      // out.
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.brandAndAddressTextView;
      TextView brandAndAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandAndAddressTextView == null) {
        break missingId;
      }

      // The root itself: a lookup searches only the children.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.discountCouponTextView;
      TextView discountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = R.id.pShopImageView;
      ImageView pShopImageView = ViewBindings.findChildViewById(rootView, id);
      if (pShopImageView == null) {
        break missingId;
      }

      id = R.id.shopAdsImageView;
      ImageView shopAdsImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopAdsImageView == null) {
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

      // Reached only when all seven lookups succeeded; the root is cast a second time for
      // rootView.
      return new BookingSuccessRateShopBinding((ConstraintLayout) rootView, badgeContainer, brandAndAddressTextView, container, discountCouponTextView, pShopImageView, shopAdsImageView, shopImageView, shopNameTextView);
    }
    // getResourceName gives the full resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

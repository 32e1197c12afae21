package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout file {@code R.layout.item_shop_like}.
 * <p>
 * This class holds references to all views in the layout to access their properties conveniently.
 */
public final class ShopLikeItemBinding implements ViewBinding {
  /**
   * Same object as container; getRoot and container both return the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The address and distance display view
   */
  @NonNull
  public final TextView addressAndDistanceTextView;

  /**
   * The layout used for handling badge fake layout
   */
  @NonNull
  public final LinearLayout badgeFakeLayout;

  /**
   * The certification container view
   */
  @NonNull
  public final ConstraintLayout certificationContainer;

  /**
   * The root container of the item
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The discount coupon display view
   */
  @NonNull
  public final TextView discountCouponTextView;

  /**
   * The image view for immediate booking
   */
  @NonNull
  public final ImageView immediateBookImageView;

  /**
   * The RecyclerView for displaying immediate time slots
   */
  @NonNull
  public final RecyclerView immediateTimeRecyclerView;

  /**
   * The container for the original price
   */
  @NonNull
  public final FrameLayout originalPriceContainer;

  /**
   * The original price display view
   */
  @NonNull
  public final TextView originalPriceTextView;

  /**
   * The P shop indicator view
   */
  @NonNull
  public final TextView pShopImageView;

  /**
   * The check time display view
   */
  @NonNull
  public final TextView possibleTimeCheckTimeTextView;

  /**
   * The container for the possible time views
   */
  @NonNull
  public final ConstraintLayout possibleTimeContainer;

  /**
   * The image view for possible time
   */
  @NonNull
  public final ImageView possibleTimeImageView;

  /**
   * The possible time display view
   */
  @NonNull
  public final TextView possibleTimeTextView;

  /**
   * The price display view
   */
  @NonNull
  public final TextView priceTextView;

  /**
   * The review count display view
   */
  @NonNull
  public final TextView reviewCountTextView;

  /**
   * The score container view
   */
  @NonNull
  public final LinearLayout scoreContainer;

  /**
   * The image view for shop ads
   */
  @NonNull
  public final ImageView shopAdsImageView;

  /**
   * The image view for shop
   */
  @NonNull
  public final ImageView shopImageView;

  /**
   * The shop name display view
   */
  @NonNull
  public final TextView shopNameTextView;

  /**
   * The shop point display view
   */
  @NonNull
  public final TextView shopPointTextView;

  /**
   * The simulator indicator view
   */
  @NonNull
  public final TextView simulatorTextView;

  /**
   * Arguments are stored as given. Many are TextView or ImageView, so a reordered call from bind
   * still compiles and silently swaps views; keep this list and the call in bind in step.
   */
  private ShopLikeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressAndDistanceTextView, @NonNull LinearLayout badgeFakeLayout,
      @NonNull ConstraintLayout certificationContainer, @NonNull ConstraintLayout container,
      @NonNull TextView discountCouponTextView, @NonNull ImageView immediateBookImageView,
      @NonNull RecyclerView immediateTimeRecyclerView,
      @NonNull FrameLayout originalPriceContainer, @NonNull TextView originalPriceTextView,
      @NonNull TextView pShopImageView, @NonNull TextView possibleTimeCheckTimeTextView,
      @NonNull ConstraintLayout possibleTimeContainer, @NonNull ImageView possibleTimeImageView,
      @NonNull TextView possibleTimeTextView, @NonNull TextView priceTextView,
      @NonNull TextView reviewCountTextView, @NonNull LinearLayout scoreContainer,
      @NonNull ImageView shopAdsImageView, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView, @NonNull TextView shopPointTextView,
      @NonNull TextView simulatorTextView) {
    this.rootView = rootView;
    this.addressAndDistanceTextView = addressAndDistanceTextView;
    this.badgeFakeLayout = badgeFakeLayout;
    this.certificationContainer = certificationContainer;
    this.container = container;
    this.discountCouponTextView = discountCouponTextView;
    this.immediateBookImageView = immediateBookImageView;
    this.immediateTimeRecyclerView = immediateTimeRecyclerView;
    this.originalPriceContainer = originalPriceContainer;
    this.originalPriceTextView = originalPriceTextView;
    this.pShopImageView = pShopImageView;
    this.possibleTimeCheckTimeTextView = possibleTimeCheckTimeTextView;
    this.possibleTimeContainer = possibleTimeContainer;
    this.possibleTimeImageView = possibleTimeImageView;
    this.possibleTimeTextView = possibleTimeTextView;
    this.priceTextView = priceTextView;
    this.reviewCountTextView = reviewCountTextView;
    this.scoreContainer = scoreContainer;
    this.shopAdsImageView = shopAdsImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.shopPointTextView = shopPointTextView;
    this.simulatorTextView = simulatorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params, so layout attributes on the root tag are dropped; pass the
    // parent through the three-argument form when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the inflated root is returned; parent still
    // supplies layout params, and attaching happens only below.
    View root = inflater.inflate(LayoutIds.item_shop_like, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopLikeItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id on the first missing view in this order;
    // later views are not checked, and only one missing ID is reported per failure.
    missingId: {
      id = ViewIds.addressAndDistanceTextView;
      // The cast runs before the null check: a view that exists with an incompatible type throws
      // ClassCastException rather than the missing-ID error. The same holds for every lookup
      // below.
      TextView addressAndDistanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAndDistanceTextView == null) {
        break missingId;
      }

      id = ViewIds.badgeFakeLayout;
      LinearLayout badgeFakeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeFakeLayout == null) {
        break missingId;
      }

      id = ViewIds.certificationContainer;
      ConstraintLayout certificationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      // container is the root itself, not a lookup, so it needs no ID check; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.discountCouponTextView;
      TextView discountCouponTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = ViewIds.immediateBookImageView;
      ImageView immediateBookImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = ViewIds.immediateTimeRecyclerView;
      // Only found here; this binding sets no adapter or layout manager on it.
      RecyclerView immediateTimeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (immediateTimeRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.originalPriceContainer;
      FrameLayout originalPriceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (originalPriceContainer == null) {
        break missingId;
      }

      id = ViewIds.originalPriceTextView;
      TextView originalPriceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.pShopImageView;
      // Looked up and stored as a TextView, so the layout must declare this ID on a TextView or
      // subclass.
      TextView pShopImageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pShopImageView == null) {
        break missingId;
      }

      id = ViewIds.possibleTimeCheckTimeTextView;
      TextView possibleTimeCheckTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeCheckTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.possibleTimeContainer;
      ConstraintLayout possibleTimeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeContainer == null) {
        break missingId;
      }

      id = ViewIds.possibleTimeImageView;
      ImageView possibleTimeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeImageView == null) {
        break missingId;
      }

      id = ViewIds.possibleTimeTextView;
      TextView possibleTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewCountTextView;
      TextView reviewCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = ViewIds.scoreContainer;
      LinearLayout scoreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = ViewIds.shopAdsImageView;
      ImageView shopAdsImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shopAdsImageView == null) {
        break missingId;
      }

      id = ViewIds.shopImageView;
      ImageView shopImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = ViewIds.shopNameTextView;
      TextView shopNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = ViewIds.shopPointTextView;
      TextView shopPointTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shopPointTextView == null) {
        break missingId;
      }

      id = ViewIds.simulatorTextView;
      TextView simulatorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      return new ShopLikeItemBinding((ConstraintLayout) rootView, addressAndDistanceTextView,
          badgeFakeLayout, certificationContainer, container, discountCouponTextView,
          immediateBookImageView, immediateTimeRecyclerView, originalPriceContainer,
          originalPriceTextView, pShopImageView, possibleTimeCheckTimeTextView,
          possibleTimeContainer, possibleTimeImageView, possibleTimeTextView, priceTextView,
          reviewCountTextView, scoreContainer, shopAdsImageView, shopImageView, shopNameTextView,
          shopPointTextView, simulatorTextView);
    }
    // getResourceName gives the full resource name, so the message identifies which ID in the
    // layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException; no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

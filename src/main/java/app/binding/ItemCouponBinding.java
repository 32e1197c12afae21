/*
 * Gives typed access to the eighteen public view fields of the item_coupon layout. These are a
 * background CouponImageView, left, right, credit-coupon and QR containers, two dividers, a
 * selection area, and text views for the coupon name, state and driving-range name and two price
 * and tag pairs. The inflate overloads create the layout and send its root through bind. bind
 * resolves the views by ID in a fixed order and throws on the first one absent, so a constructed
 * binding holds no null view. The container field and getRoot return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.CouponImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCouponBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CouponImageView backgroundImageView;

  /**
   * Not looked up by ID: bind stores the root itself here, so this field and getRoot() refer to
   * the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout couponDivider;

  @NonNull
  public final TextView couponNameTextView;

  @NonNull
  public final LinearLayout couponSelectContainer;

  @NonNull
  public final ImageView couponSelectImageView;

  @NonNull
  public final TextView couponSelectTextView;

  @NonNull
  public final TextView couponStateTextView;

  @NonNull
  public final ConstraintLayout creditCouponLeftContainer;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView drivingRangeNameTextView;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final TextView priceTagTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout qrContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView shopPriceTagTextView;

  @NonNull
  public final TextView shopPriceTextView;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private ItemCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull CouponImageView backgroundImageView, @NonNull ConstraintLayout container,
      @NonNull FrameLayout couponDivider, @NonNull TextView couponNameTextView,
      @NonNull LinearLayout couponSelectContainer, @NonNull ImageView couponSelectImageView,
      @NonNull TextView couponSelectTextView, @NonNull TextView couponStateTextView,
      @NonNull ConstraintLayout creditCouponLeftContainer, @NonNull FrameLayout divider,
      @NonNull TextView drivingRangeNameTextView, @NonNull ConstraintLayout leftContainer,
      @NonNull TextView priceTagTextView, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout qrContainer, @NonNull ConstraintLayout rightContainer,
      @NonNull TextView shopPriceTagTextView, @NonNull TextView shopPriceTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.container = container;
    this.couponDivider = couponDivider;
    this.couponNameTextView = couponNameTextView;
    this.couponSelectContainer = couponSelectContainer;
    this.couponSelectImageView = couponSelectImageView;
    this.couponSelectTextView = couponSelectTextView;
    this.couponStateTextView = couponStateTextView;
    this.creditCouponLeftContainer = creditCouponLeftContainer;
    this.divider = divider;
    this.drivingRangeNameTextView = drivingRangeNameTextView;
    this.leftContainer = leftContainer;
    this.priceTagTextView = priceTagTextView;
    this.priceTextView = priceTextView;
    this.qrContainer = qrContainer;
    this.rightContainer = rightContainer;
    this.shopPriceTagTextView = shopPriceTagTextView;
    this.shopPriceTextView = shopPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the top element are dropped and the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root rather than the parent; attaching happens
    // separately below, and the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id at the lookup that failed, and the throw after the
    // block turns that into the error message.
    missingId: {
      id = R.id.backgroundImageView;
      CouponImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, so the root is
      // taken directly as container. This cast runs before the remaining lookups, so a root of
      // another type throws ClassCastException even if a later view is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.couponDivider;
      FrameLayout couponDivider = ViewBindings.findChildViewById(rootView, id);
      if (couponDivider == null) {
        break missingId;
      }

      id = R.id.couponNameTextView;
      TextView couponNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponNameTextView == null) {
        break missingId;
      }

      id = R.id.couponSelectContainer;
      LinearLayout couponSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponSelectContainer == null) {
        break missingId;
      }

      id = R.id.couponSelectImageView;
      ImageView couponSelectImageView = ViewBindings.findChildViewById(rootView, id);
      if (couponSelectImageView == null) {
        break missingId;
      }

      id = R.id.couponSelectTextView;
      TextView couponSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponSelectTextView == null) {
        break missingId;
      }

      id = R.id.couponStateTextView;
      TextView couponStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponStateTextView == null) {
        break missingId;
      }

      id = R.id.creditCouponLeftContainer;
      ConstraintLayout creditCouponLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCouponLeftContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drivingRangeNameTextView;
      TextView drivingRangeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeNameTextView == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      ConstraintLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.priceTagTextView;
      TextView priceTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTagTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ConstraintLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.shopPriceTagTextView;
      TextView shopPriceTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPriceTagTextView == null) {
        break missingId;
      }

      id = R.id.shopPriceTextView;
      TextView shopPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPriceTextView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The arguments are positional and many
      // share the TextView or ConstraintLayout type, so swapping two of them would still compile
      // but would wire the wrong views.
      return new ItemCouponBinding((ConstraintLayout) rootView, backgroundImageView, container,
          couponDivider, couponNameTextView, couponSelectContainer, couponSelectImageView,
          couponSelectTextView, couponStateTextView, creditCouponLeftContainer, divider,
          drivingRangeNameTextView, leftContainer, priceTagTextView, priceTextView, qrContainer,
          rightContainer, shopPriceTagTextView, shopPriceTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, if couponSelectTextView and divider are both absent, the block breaks at
    // couponSelectTextView first, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

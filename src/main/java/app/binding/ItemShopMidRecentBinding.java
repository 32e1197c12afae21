/*
 * Gives typed access to the views of the item_shop_mid_recent layout, whose root is a
 * ConstraintLayout, so callers read fields instead of searching the view tree. Both inflate
 * overloads build the layout from a LayoutInflater and pass the new root to bind, and bind can
 * also be called directly on a view already inflated from this layout. bind looks up each child in
 * a fixed order inside a labeled block. The first id it cannot find ends the block and becomes a
 * NullPointerException that names that id. Apart from these final view fields, a binding keeps no
 * state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopMidRecentBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it, and the same object is also exposed publicly as
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor. Every value comes
   * from a lookup in bind that already rejected null, so a caller holding a binding can use these
   * fields without null checks.
   */
  @NonNull
  public final TextView addressAndDistanceTextView;

  @NonNull
  public final LinearLayout badgeFakeLayout;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ConstraintLayout certificationContainer;

  /**
   * This is not a child lookup. bind casts the root view itself into this field, so container and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView discountCouponTextView;

  @NonNull
  public final ImageView immediateBookImageView;

  @NonNull
  public final RecyclerView immediateTimeRecyclerView;

  @NonNull
  public final FrameLayout originalPriceContainer;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final TextView pShopImageView;

  @NonNull
  public final TextView possibleTimeCheckTimeTextView;

  @NonNull
  public final ConstraintLayout possibleTimeContainer;

  @NonNull
  public final ImageView possibleTimeImageView;

  @NonNull
  public final TextView possibleTimeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView reviewCountTextView;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final ImageView shopAdsImageView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopPointTextView;

  @NonNull
  public final TextView simulatorTextView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked. Many
   * parameters share a type, so a swapped argument in bind would still compile and would wire the
   * wrong view to a field.
   */
  private ItemShopMidRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressAndDistanceTextView, @NonNull LinearLayout badgeFakeLayout,
      @NonNull TextView badgeTextView, @NonNull ConstraintLayout certificationContainer,
      @NonNull ConstraintLayout container, @NonNull TextView discountCouponTextView,
      @NonNull ImageView immediateBookImageView, @NonNull RecyclerView immediateTimeRecyclerView,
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
    this.badgeTextView = badgeTextView;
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

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container. The caller must add getRoot() to the hierarchy itself.
   */
  @NonNull
  public static ItemShopMidRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopMidRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. The attaching itself is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_shop_mid_recent, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. When
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end in bind, so a layout missing an expected id throws before the caller ever
    // gets a binding.
    return bind(root);
  }

  @NonNull
  public static ItemShopMidRecentBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it names exactly the view that was not found.
    int id;
    // The labeled block is a single failure exit: any break skips the constructor call and falls
    // through to the error code after the block. The only normal way out is the return inside it.
    missingId: {
      id = R.id.addressAndDistanceTextView;
      // The generic result of findChildViewById is cast to the declared type at this assignment. A
      // view of another class under this id therefore gives a ClassCastException, not the
      // missing-id error.
      TextView addressAndDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressAndDistanceTextView == null) {
        break missingId;
      }

      id = R.id.badgeFakeLayout;
      LinearLayout badgeFakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeFakeLayout == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ConstraintLayout certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      // The root fills this field without a lookup, and id is not updated. If the root were not a
      // ConstraintLayout, this cast would throw ClassCastException rather than reach the
      // missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.discountCouponTextView;
      TextView discountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = R.id.immediateTimeRecyclerView;
      RecyclerView immediateTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (immediateTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.originalPriceContainer;
      FrameLayout originalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.pShopImageView;
      TextView pShopImageView = ViewBindings.findChildViewById(rootView, id);
      if (pShopImageView == null) {
        break missingId;
      }

      id = R.id.possibleTimeCheckTimeTextView;
      TextView possibleTimeCheckTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeCheckTimeTextView == null) {
        break missingId;
      }

      id = R.id.possibleTimeContainer;
      ConstraintLayout possibleTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeContainer == null) {
        break missingId;
      }

      id = R.id.possibleTimeImageView;
      ImageView possibleTimeImageView = ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeImageView == null) {
        break missingId;
      }

      id = R.id.possibleTimeTextView;
      TextView possibleTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (possibleTimeTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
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

      id = R.id.shopPointTextView;
      TextView shopPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPointTextView == null) {
        break missingId;
      }

      id = R.id.simulatorTextView;
      TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      // Reached only when all 22 child lookups found a view. The root is cast again for the
      // rootView parameter, so rootView and container hold one object.
      return new ItemShopMidRecentBinding((ConstraintLayout) rootView, addressAndDistanceTextView,
          badgeFakeLayout, badgeTextView, certificationContainer, container, discountCouponTextView,
          immediateBookImageView, immediateTimeRecyclerView, originalPriceContainer,
          originalPriceTextView, pShopImageView, possibleTimeCheckTimeTextView,
          possibleTimeContainer, possibleTimeImageView, possibleTimeTextView, priceTextView,
          reviewCountTextView, scoreContainer, shopAdsImageView, shopImageView, shopNameTextView,
          shopPointTextView, simulatorTextView);
    }
    // Runs only after a break, with id still set to the failed lookup. For example, if
    // immediateTimeRecyclerView is absent, the six earlier lookups succeed and id holds
    // R.id.immediateTimeRecyclerView. getResourceName then turns it into the
    // package:id/immediateTimeRecyclerView form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later ids are never searched. Adding one
    // missing view to the layout can therefore reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

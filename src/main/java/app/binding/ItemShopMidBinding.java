/*
 * Gives typed access to the views of the shop item layout: twenty-three public view fields plus
 * the private ConstraintLayout root. Text views, images, nested layouts and a RecyclerView are all
 * resolved once in bind and then only handed out. Callers go through either inflate overload,
 * which ends in bind, or pass an already inflated view to bind directly. bind looks up children in
 * the order the fields are declared and stops at the first missing one, throwing a
 * NullPointerException that names it. The container field is not looked up: it is the root itself,
 * so container and getRoot return the same object.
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

public final class ItemShopMidBinding implements ViewBinding {
  /**
   * Same object as container; both are set from the single root view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeFakeLayout;

  @NonNull
  public final ConstraintLayout certificationContainer;

  /**
   * Not found by ID: bind assigns the root here, so any change made through this field acts on the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView discountCouponTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView immediateBookImageView;

  /**
   * Nested list; nothing here sets an adapter or layout manager on it, so the caller must attach
   * those before it can show rows.
   */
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

  @NonNull
  public final LinearLayout starScoreContainer;

  @NonNull
  public final TextView timeSaleTextView;

  /**
   * Private, so each instance comes from bind, which has already confirmed that all twenty-four
   * arguments are non-null views of one layout.
   */
  private ItemShopMidBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeFakeLayout, @NonNull ConstraintLayout certificationContainer,
      @NonNull ConstraintLayout container, @NonNull TextView discountCouponTextView,
      @NonNull TextView distanceTextView, @NonNull ImageView immediateBookImageView,
      @NonNull RecyclerView immediateTimeRecyclerView, @NonNull FrameLayout originalPriceContainer,
      @NonNull TextView originalPriceTextView, @NonNull TextView pShopImageView,
      @NonNull TextView possibleTimeCheckTimeTextView,
      @NonNull ConstraintLayout possibleTimeContainer,
      @NonNull ImageView possibleTimeImageView, @NonNull TextView possibleTimeTextView,
      @NonNull TextView priceTextView, @NonNull LinearLayout scoreContainer,
      @NonNull ImageView shopAdsImageView, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView, @NonNull TextView shopPointTextView,
      @NonNull TextView simulatorTextView, @NonNull LinearLayout starScoreContainer,
      @NonNull TextView timeSaleTextView) {
    this.rootView = rootView;
    this.badgeFakeLayout = badgeFakeLayout;
    this.certificationContainer = certificationContainer;
    this.container = container;
    this.discountCouponTextView = discountCouponTextView;
    this.distanceTextView = distanceTextView;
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
    this.scoreContainer = scoreContainer;
    this.shopAdsImageView = shopAdsImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.shopPointTextView = shopPointTextView;
    this.simulatorTextView = simulatorTextView;
    this.starScoreContainer = starScoreContainer;
    this.timeSaleTextView = timeSaleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopMidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopMidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply to the root without
    // adding it; the if below does the adding and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_shop_mid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so the same missing-view check applies to freshly inflated and
    // to existing views.
    return bind(root);
  }

  @NonNull
  public static ItemShopMidBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names the view that was missing;
    // Java's definite-assignment rule holds because every break follows such an assignment.
    missingId: {
      id = R.id.badgeFakeLayout;
      // findChildViewById searches below rootView, not rootView itself, which is why the
      // root-level container is handled by a cast further down.
      LinearLayout badgeFakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeFakeLayout == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ConstraintLayout certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      // The root itself, taken without a lookup and without touching id, so any failure reported
      // after this point names a later view; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.discountCouponTextView;
      TextView discountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = R.id.immediateTimeRecyclerView;
      // Like every lookup here, the result is cast to the declared type, so a view with this ID
      // but of another class throws ClassCastException rather than the missing-view exception.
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

      id = R.id.starScoreContainer;
      LinearLayout starScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (starScoreContainer == null) {
        break missingId;
      }

      // Last of the twenty-two ID lookups; getting past it means every child exists and the
      // constructor call below cannot receive a null.
      id = R.id.timeSaleTextView;
      TextView timeSaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSaleTextView == null) {
        break missingId;
      }

      // The root is cast a second time; it is the same object already stored as container, so
      // rootView and container end up identical.
      return new ItemShopMidBinding((ConstraintLayout) rootView, badgeFakeLayout,
          certificationContainer, container, discountCouponTextView, distanceTextView,
          immediateBookImageView, immediateTimeRecyclerView, originalPriceContainer,
          originalPriceTextView, pShopImageView, possibleTimeCheckTimeTextView,
          possibleTimeContainer, possibleTimeImageView, possibleTimeTextView, priceTextView,
          scoreContainer, shopAdsImageView, shopImageView, shopNameTextView, shopPointTextView,
          simulatorTextView, starScoreContainer, timeSaleTextView);
    }
    // Example: if the layout lacks priceTextView but has every view checked before it, id holds
    // R.id.priceTextView and the message ends with id/priceTextView; views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

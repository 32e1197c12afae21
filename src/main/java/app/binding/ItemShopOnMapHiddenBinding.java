/*
 * Wraps a shop card layout. inflate builds the tree, and bind resolves each named child by id, in
 * alphabetical order of the field names, then stores them all with the root in final fields. The
 * root serves twice: as rootView behind getRoot, and as the public itemShopOnMap field, so both
 * refer to the same ConstraintLayout. bind stops at the first id it cannot find. A holder
 * therefore exists only when every view from badgeFakeLayout through timeSaleTextView was found.
 * Renaming or removing any of these ids in the layout becomes a runtime exception here.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopOnMapHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeFakeLayout;

  @NonNull
  public final ConstraintLayout certificationContainer;

  @NonNull
  public final TextView discountCouponTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final FrameLayout dividerBetweenMachineAndDistance;

  @NonNull
  public final FrameLayout dividerBetweenScoreAndMachine;

  @NonNull
  public final ImageView immediateBookImageView;

  /**
   * Not looked up: bind assigns the root view itself, so this is the same object getRoot()
   * returns, and changes to it affect the whole card.
   */
  @NonNull
  public final ConstraintLayout itemShopOnMap;

  @NonNull
  public final FrameLayout originalPriceContainer;

  @NonNull
  public final TextView originalPriceTextView;

  /**
   * Declared as TextView, so the layout element with this id must be a TextView or a subclass;
   * bind casts the lookup result to this type, and a different view class fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView pShopImageView;

  @NonNull
  public final TextView possibleTimeCheckTimeTextView;

  /**
   * CardView here and in shopContainer, so both ids must belong to CardView elements in the layout
   * for the casts in bind to succeed.
   */
  @NonNull
  public final CardView possibleTimeContainer;

  @NonNull
  public final ImageView possibleTimeImageView;

  @NonNull
  public final TextView possibleTimeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final CardView shopContainer;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopPointTextView;

  @NonNull
  public final TextView simulatorTextView;

  @NonNull
  public final ImageView startImageView;

  @NonNull
  public final TextView timeSaleTextView;

  /**
   * Parameters arrive in the same order as the fields. Several share a type, so swapping two
   * TextView arguments would still compile but wire the wrong views.
   */
  private ItemShopOnMapHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeFakeLayout,
      @NonNull ConstraintLayout certificationContainer, @NonNull TextView discountCouponTextView,
      @NonNull TextView distanceTextView,
      @NonNull FrameLayout dividerBetweenMachineAndDistance,
      @NonNull FrameLayout dividerBetweenScoreAndMachine,
      @NonNull ImageView immediateBookImageView, @NonNull ConstraintLayout itemShopOnMap,
      @NonNull FrameLayout originalPriceContainer, @NonNull TextView originalPriceTextView,
      @NonNull TextView pShopImageView, @NonNull TextView possibleTimeCheckTimeTextView,
      @NonNull CardView possibleTimeContainer, @NonNull ImageView possibleTimeImageView,
      @NonNull TextView possibleTimeTextView, @NonNull TextView priceTextView,
      @NonNull LinearLayout scoreContainer, @NonNull CardView shopContainer,
      @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView,
      @NonNull TextView shopPointTextView, @NonNull TextView simulatorTextView,
      @NonNull ImageView startImageView, @NonNull TextView timeSaleTextView) {
    this.rootView = rootView;
    this.badgeFakeLayout = badgeFakeLayout;
    this.certificationContainer = certificationContainer;
    this.discountCouponTextView = discountCouponTextView;
    this.distanceTextView = distanceTextView;
    this.dividerBetweenMachineAndDistance = dividerBetweenMachineAndDistance;
    this.dividerBetweenScoreAndMachine = dividerBetweenScoreAndMachine;
    this.immediateBookImageView = immediateBookImageView;
    this.itemShopOnMap = itemShopOnMap;
    this.originalPriceContainer = originalPriceContainer;
    this.originalPriceTextView = originalPriceTextView;
    this.pShopImageView = pShopImageView;
    this.possibleTimeCheckTimeTextView = possibleTimeCheckTimeTextView;
    this.possibleTimeContainer = possibleTimeContainer;
    this.possibleTimeImageView = possibleTimeImageView;
    this.possibleTimeTextView = possibleTimeTextView;
    this.priceTextView = priceTextView;
    this.scoreContainer = scoreContainer;
    this.shopContainer = shopContainer;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.shopPointTextView = shopPointTextView;
    this.simulatorTextView = simulatorTextView;
    this.startImageView = startImageView;
    this.timeSaleTextView = timeSaleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate contract as the other binding classes: attachToRoot is false and addView is
    // manual, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_on_map_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOnMapHiddenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces per-field error handling: any null lookup breaks out to the
    // single throw after the block, carrying the id set just before it.
    missingId: {
      id = R.id.badgeFakeLayout;
      // findChildViewById returns null when no view below rootView has the id; its generic return
      // type takes the local variable's type, so the cast happens at this assignment.
      LinearLayout badgeFakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeFakeLayout == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ConstraintLayout certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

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

      id = R.id.dividerBetweenMachineAndDistance;
      FrameLayout dividerBetweenMachineAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBetweenMachineAndDistance == null) {
        break missingId;
      }

      id = R.id.dividerBetweenScoreAndMachine;
      FrameLayout dividerBetweenScoreAndMachine = ViewBindings.findChildViewById(rootView, id);
      if (dividerBetweenScoreAndMachine == null) {
        break missingId;
      }

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      // A cast without a lookup, so it cannot trigger the missing-view path; a root of another
      // class throws ClassCastException here, after the earlier lookups already succeeded.
      ConstraintLayout itemShopOnMap = (ConstraintLayout) rootView;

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

      // If both pShopImageView and priceTextView are missing, id is R.id.pShopImageView when the
      // break runs, so only that name appears in the message.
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
      CardView possibleTimeContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.shopContainer;
      CardView shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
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

      id = R.id.startImageView;
      ImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.timeSaleTextView;
      TextView timeSaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSaleTextView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and is also passed as itemShopOnMap, so the
      // holder keeps two references to one view.
      return new ItemShopOnMapHiddenBinding((ConstraintLayout) rootView, badgeFakeLayout,
          certificationContainer, discountCouponTextView, distanceTextView,
          dividerBetweenMachineAndDistance, dividerBetweenScoreAndMachine, immediateBookImageView,
          itemShopOnMap, originalPriceContainer, originalPriceTextView, pShopImageView,
          possibleTimeCheckTimeTextView, possibleTimeContainer, possibleTimeImageView,
          possibleTimeTextView, priceTextView, scoreContainer, shopContainer, shopImageView,
          shopNameTextView, shopPointTextView, simulatorTextView, startImageView, timeSaleTextView);
    }
    // Reached only through a break; id still holds the failing lookup's id, and getResourceName
    // turns it into package:id/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

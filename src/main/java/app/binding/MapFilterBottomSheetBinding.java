/*
 * Inflates or wraps the fragment_map_filter_bottom_sheet layout and keeps typed references to its
 * root ConstraintLayout and 38 child views. Most are TextViews; the rest are two RecyclerViews,
 * two nested ConstraintLayouts, one LinearLayout and one ImageView. Both inflate overloads hand
 * the root to bind, which looks up every child by id in a fixed order. Only after all 38 are found
 * does it call the private constructor, so each public field is set once and is never null. A
 * failed lookup throws a NullPointerException naming the first missing id, and the class sets no
 * text, listeners, adapters or visibility.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Class for value binding of view fragment_map_filter_bottom_sheet.xml
 */
public final class MapFilterBottomSheetBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, cast to ConstraintLayout; getRoot returns
   * it, and it is what inflate attaches to a parent.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A TextView despite its button name; this class sets no listeners, so clicks must be wired by
   * whatever code holds the binding.
   */
  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView filterTitleTextView;

  /**
   * Only the reference is kept here: this class sets no adapter or layout manager on this list, so
   * the caller must supply both before any items can appear.
   */
  @NonNull
  public final RecyclerView gameCountRecyclerView;

  @NonNull
  public final TextView gameCountTitleTextView;

  /**
   * A ConstraintLayout separate from rootLayout, found by its own id below the root.
   */
  @NonNull
  public final ConstraintLayout immediateFilterContainer;

  /**
   * Like gameCountRecyclerView, this list is held without an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView immediatePersonRecyclerView;

  /**
   * Each option-prefixed field from here through optionProContainer is typed as TextView despite
   * the Container suffix, so only TextView members are reachable without a cast.
   */
  @NonNull
  public final TextView option24Container;

  @NonNull
  public final TextView optionAllContainer;

  @NonNull
  public final TextView optionBeamLGContainer;

  @NonNull
  public final TextView optionEatingContainer;

  @NonNull
  public final TextView optionFloorContainer;

  @NonNull
  public final TextView optionGroupContainer;

  @NonNull
  public final TextView optionLeftHandContainer;

  @NonNull
  public final TextView optionLockerContainer;

  @NonNull
  public final TextView optionMovingPlateContainer;

  @NonNull
  public final TextView optionParkContainer;

  @NonNull
  public final TextView optionProContainer;

  @NonNull
  public final TextView personTitleTextView;

  /**
   * Another TextView with a button name; like applyButton, it gets no behaviour from this class.
   */
  @NonNull
  public final TextView resetButton;

  /**
   * The shop-prefixed fields mix types: most are TextViews, but the three shopImmediateFilter
   * fields are a LinearLayout, an ImageView and a TextView, each held as a separate reference.
   */
  @NonNull
  public final TextView shopDiscountCouponFilterContainer;

  @NonNull
  public final LinearLayout shopImmediateFilterContainer;

  @NonNull
  public final ImageView shopImmediateFilterImageView;

  @NonNull
  public final TextView shopImmediateFilterTextView;

  @NonNull
  public final TextView shopOpenFilterContainer;

  @NonNull
  public final TextView shopPayableFilterContainer;

  @NonNull
  public final TextView shopTimeSaleFilterContainer;

  /**
   * The eleven simulator-prefixed fields starting here are all TextViews, and bind looks them up
   * one after another in this same order.
   */
  @NonNull
  public final TextView simulatorAllContainer;

  @NonNull
  public final TextView simulatorCiteezonContainer;

  @NonNull
  public final TextView simulatorFriendsGContainer;

  @NonNull
  public final TextView simulatorFriendsQContainer;

  @NonNull
  public final TextView simulatorFriendsTContainer;

  @NonNull
  public final TextView simulatorGolfzonContainer;

  @NonNull
  public final TextView simulatorGolfzonNXContainer;

  @NonNull
  public final TextView simulatorGolfzonparkContainer;

  @NonNull
  public final TextView simulatorOKOnContainer;

  @NonNull
  public final TextView simulatorRedContainer;

  @NonNull
  public final TextView simulatorSGGolfContainer;

  /**
   * The last view bind looks up, and a ConstraintLayout separate from rootLayout.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public static MapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved and the view unattached;
    // use the three-argument overload when the view will live in a known container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout stored at construction, which is the same view that inflate
    // produced or that bind received.
    return rootLayout;
  }

  @NonNull
  public static MapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters; attaching,
    // if requested, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_map_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required child is missing, the exception
      // leaves with the root already inside parent. A true attachToParent with a null parent
      // throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so bind is the only way to build an instance. The parameters follow the lookup order
   * in bind, and adding a view means keeping its field, parameter, assignment and lookup in step.
   */
  private MapFilterBottomSheetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView applyButton, @NonNull TextView filterTitleTextView,
      @NonNull RecyclerView gameCountRecyclerView, @NonNull TextView gameCountTitleTextView,
      @NonNull ConstraintLayout immediateFilterContainer,
      @NonNull RecyclerView immediatePersonRecyclerView, @NonNull TextView option24Container,
      @NonNull TextView optionAllContainer, @NonNull TextView optionBeamLGContainer,
      @NonNull TextView optionEatingContainer, @NonNull TextView optionFloorContainer,
      @NonNull TextView optionGroupContainer, @NonNull TextView optionLeftHandContainer,
      @NonNull TextView optionLockerContainer, @NonNull TextView optionMovingPlateContainer,
      @NonNull TextView optionParkContainer, @NonNull TextView optionProContainer,
      @NonNull TextView personTitleTextView, @NonNull TextView resetButton,
      @NonNull TextView shopDiscountCouponFilterContainer,
      @NonNull LinearLayout shopImmediateFilterContainer,
      @NonNull ImageView shopImmediateFilterImageView,
      @NonNull TextView shopImmediateFilterTextView,
      @NonNull TextView shopOpenFilterContainer, @NonNull TextView shopPayableFilterContainer,
      @NonNull TextView shopTimeSaleFilterContainer, @NonNull TextView simulatorAllContainer,
      @NonNull TextView simulatorCiteezonContainer,
      @NonNull TextView simulatorFriendsGContainer,
      @NonNull TextView simulatorFriendsQContainer,
      @NonNull TextView simulatorFriendsTContainer,
      @NonNull TextView simulatorGolfzonContainer,
      @NonNull TextView simulatorGolfzonNXContainer,
      @NonNull TextView simulatorGolfzonparkContainer,
      @NonNull TextView simulatorOKOnContainer, @NonNull TextView simulatorRedContainer,
      @NonNull TextView simulatorSGGolfContainer, @NonNull ConstraintLayout topContainer) {
    // Plain assignments with no checks; non-null holds only because bind returns before calling
    // this whenever a lookup fails.
    this.rootLayout = rootLayout;
    this.applyButton = applyButton;
    this.filterTitleTextView = filterTitleTextView;
    this.gameCountRecyclerView = gameCountRecyclerView;
    this.gameCountTitleTextView = gameCountTitleTextView;
    this.immediateFilterContainer = immediateFilterContainer;
    this.immediatePersonRecyclerView = immediatePersonRecyclerView;
    this.option24Container = option24Container;
    this.optionAllContainer = optionAllContainer;
    this.optionBeamLGContainer = optionBeamLGContainer;
    this.optionEatingContainer = optionEatingContainer;
    this.optionFloorContainer = optionFloorContainer;
    this.optionGroupContainer = optionGroupContainer;
    this.optionLeftHandContainer = optionLeftHandContainer;
    this.optionLockerContainer = optionLockerContainer;
    this.optionMovingPlateContainer = optionMovingPlateContainer;
    this.optionParkContainer = optionParkContainer;
    this.optionProContainer = optionProContainer;
    this.personTitleTextView = personTitleTextView;
    this.resetButton = resetButton;
    this.shopDiscountCouponFilterContainer = shopDiscountCouponFilterContainer;
    this.shopImmediateFilterContainer = shopImmediateFilterContainer;
    this.shopImmediateFilterImageView = shopImmediateFilterImageView;
    this.shopImmediateFilterTextView = shopImmediateFilterTextView;
    this.shopOpenFilterContainer = shopOpenFilterContainer;
    this.shopPayableFilterContainer = shopPayableFilterContainer;
    this.shopTimeSaleFilterContainer = shopTimeSaleFilterContainer;
    this.simulatorAllContainer = simulatorAllContainer;
    this.simulatorCiteezonContainer = simulatorCiteezonContainer;
    this.simulatorFriendsGContainer = simulatorFriendsGContainer;
    this.simulatorFriendsQContainer = simulatorFriendsQContainer;
    this.simulatorFriendsTContainer = simulatorFriendsTContainer;
    this.simulatorGolfzonContainer = simulatorGolfzonContainer;
    this.simulatorGolfzonNXContainer = simulatorGolfzonNXContainer;
    this.simulatorGolfzonparkContainer = simulatorGolfzonparkContainer;
    this.simulatorOKOnContainer = simulatorOKOnContainer;
    this.simulatorRedContainer = simulatorRedContainer;
    this.simulatorSGGolfContainer = simulatorSGGolfContainer;
    this.topContainer = topContainer;
  }

  /**
   * Runs 38 lookups in the same order as the fields and stops at the first failure, so later ids
   * are never searched. For example, if resetButton and topContainer are both absent, the message
   * names only resetButton.
   */
  @NonNull
  public static MapFilterBottomSheetBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block and is reported by its id.
    int id;
    missingId: {
      // Each step stores the id before searching, because the throw after the block reads id;
      // swapping these two statements would report the previous view instead of the missing one.
      id = R.id.applyButton;
      // findChildViewById searches the children of rootView, not rootView itself. The generic
      // result is cast to TextView on assignment, so a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.filterTitleTextView;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.gameCountRecyclerView;
      // Typed as RecyclerView, so the view under this id must be a RecyclerView or a subclass for
      // the assignment to succeed.
      RecyclerView gameCountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gameCountRecyclerView == null) {
        break missingId;
      }

      id = R.id.gameCountTitleTextView;
      TextView gameCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.immediateFilterContainer;
      // A nested ConstraintLayout; a null here skips every later lookup.
      ConstraintLayout immediateFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (immediateFilterContainer == null) {
        break missingId;
      }

      id = R.id.immediatePersonRecyclerView;
      RecyclerView immediatePersonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (immediatePersonRecyclerView == null) {
        break missingId;
      }

      id = R.id.option24Container;
      // Eleven consecutive option-prefixed lookups start here, each typed as TextView; their order
      // matters only for which id is reported first when several are missing.
      TextView option24Container = ViewBindings.findChildViewById(rootView, id);
      if (option24Container == null) {
        break missingId;
      }

      id = R.id.optionAllContainer;
      TextView optionAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionAllContainer == null) {
        break missingId;
      }

      id = R.id.optionBeamLGContainer;
      TextView optionBeamLGContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionBeamLGContainer == null) {
        break missingId;
      }

      id = R.id.optionEatingContainer;
      TextView optionEatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionEatingContainer == null) {
        break missingId;
      }

      id = R.id.optionFloorContainer;
      TextView optionFloorContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionFloorContainer == null) {
        break missingId;
      }

      id = R.id.optionGroupContainer;
      TextView optionGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionGroupContainer == null) {
        break missingId;
      }

      id = R.id.optionLeftHandContainer;
      TextView optionLeftHandContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionLeftHandContainer == null) {
        break missingId;
      }

      id = R.id.optionLockerContainer;
      TextView optionLockerContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionLockerContainer == null) {
        break missingId;
      }

      id = R.id.optionMovingPlateContainer;
      TextView optionMovingPlateContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionMovingPlateContainer == null) {
        break missingId;
      }

      id = R.id.optionParkContainer;
      TextView optionParkContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionParkContainer == null) {
        break missingId;
      }

      id = R.id.optionProContainer;
      TextView optionProContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionProContainer == null) {
        break missingId;
      }

      id = R.id.personTitleTextView;
      TextView personTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (personTitleTextView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      // resetButton is checked after personTitleTextView, so if both are missing, the message
      // names personTitleTextView.
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponFilterContainer;
      TextView shopDiscountCouponFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponFilterContainer == null) {
        break missingId;
      }

      id = R.id.shopImmediateFilterContainer;
      // The only LinearLayout in this binding; its id must point at a LinearLayout or subclass.
      LinearLayout shopImmediateFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopImmediateFilterContainer == null) {
        break missingId;
      }

      id = R.id.shopImmediateFilterImageView;
      // The only ImageView in this binding; it shares the shopImmediateFilter prefix with the
      // lookups just before and after it.
      ImageView shopImmediateFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImmediateFilterImageView == null) {
        break missingId;
      }

      id = R.id.shopImmediateFilterTextView;
      TextView shopImmediateFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopImmediateFilterTextView == null) {
        break missingId;
      }

      id = R.id.shopOpenFilterContainer;
      TextView shopOpenFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopOpenFilterContainer == null) {
        break missingId;
      }

      id = R.id.shopPayableFilterContainer;
      TextView shopPayableFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopPayableFilterContainer == null) {
        break missingId;
      }

      id = R.id.shopTimeSaleFilterContainer;
      TextView shopTimeSaleFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeSaleFilterContainer == null) {
        break missingId;
      }

      id = R.id.simulatorAllContainer;
      // The first of the eleven simulator-prefixed lookups, all typed as TextView.
      TextView simulatorAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorAllContainer == null) {
        break missingId;
      }

      id = R.id.simulatorCiteezonContainer;
      TextView simulatorCiteezonContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorCiteezonContainer == null) {
        break missingId;
      }

      id = R.id.simulatorFriendsGContainer;
      TextView simulatorFriendsGContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorFriendsGContainer == null) {
        break missingId;
      }

      id = R.id.simulatorFriendsQContainer;
      TextView simulatorFriendsQContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorFriendsQContainer == null) {
        break missingId;
      }

      id = R.id.simulatorFriendsTContainer;
      TextView simulatorFriendsTContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorFriendsTContainer == null) {
        break missingId;
      }

      id = R.id.simulatorGolfzonContainer;
      TextView simulatorGolfzonContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorGolfzonContainer == null) {
        break missingId;
      }

      id = R.id.simulatorGolfzonNXContainer;
      TextView simulatorGolfzonNXContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorGolfzonNXContainer == null) {
        break missingId;
      }

      id = R.id.simulatorGolfzonparkContainer;
      TextView simulatorGolfzonparkContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorGolfzonparkContainer == null) {
        break missingId;
      }

      id = R.id.simulatorOKOnContainer;
      TextView simulatorOKOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorOKOnContainer == null) {
        break missingId;
      }

      id = R.id.simulatorRedContainer;
      TextView simulatorRedContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorRedContainer == null) {
        break missingId;
      }

      id = R.id.simulatorSGGolfContainer;
      TextView simulatorSGGolfContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorSGGolfContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      // The last check; once it passes, all 38 locals are non-null and the block returns instead
      // of falling through to the throw.
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must be given a ConstraintLayout root; any other
      // root type throws ClassCastException here even after every child was found.
      return new MapFilterBottomSheetBinding((ConstraintLayout) rootView, applyButton,
          filterTitleTextView, gameCountRecyclerView, gameCountTitleTextView,
          immediateFilterContainer, immediatePersonRecyclerView, option24Container,
          optionAllContainer, optionBeamLGContainer, optionEatingContainer, optionFloorContainer,
          optionGroupContainer, optionLeftHandContainer, optionLockerContainer,
          optionMovingPlateContainer, optionParkContainer, optionProContainer,
          personTitleTextView, resetButton, shopDiscountCouponFilterContainer,
          shopImmediateFilterContainer, shopImmediateFilterImageView, shopImmediateFilterTextView,
          shopOpenFilterContainer, shopPayableFilterContainer, shopTimeSaleFilterContainer,
          simulatorAllContainer, simulatorCiteezonContainer, simulatorFriendsGContainer,
          simulatorFriendsQContainer, simulatorFriendsTContainer, simulatorGolfzonContainer,
          simulatorGolfzonNXContainer, simulatorGolfzonparkContainer, simulatorOKOnContainer,
          simulatorRedContainer, simulatorSGGolfContainer, topContainer);
    }
    // Reached only through a break. getResourceName gives the full name, a package prefix followed
    // by id/ and the entry, so a missing resetButton yields a message ending in id/resetButton.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

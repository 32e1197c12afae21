/*
 * Binds the layout_today_rounding layout, giving callers direct final-field access to its
 * containers, text views, rating bar, image view and frame layouts. The inflate overloads inflate
 * the layout without attaching it, optionally add the root to a parent, and then call bind. bind
 * looks up each required child by id in field order and builds the binding only if none is
 * missing. One field, todayRoundingContainer, is never looked up; it is the root view itself, so
 * it and getRoot() return the same object. Any missing child aborts binding with a
 * NullPointerException whose message carries that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds twenty-one public view fields plus the private root; all are final and set once by the
 * constructor.
 */
public final class TodayRoundingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookContainer;

  @NonNull
  public final TextView bookDateTextView;

  @NonNull
  public final TextView bookMapAddressTextView;

  @NonNull
  public final ConstraintLayout bookMapContainer;

  @NonNull
  public final TextView bookMapCopyAddressTextView;

  @NonNull
  public final TextView postPaymentButton;

  @NonNull
  public final ConstraintLayout postPaymentContainer;

  @NonNull
  public final TextView postPaymentNotiTextView;

  /**
   * The lookup result is cast to MaterialRatingBar on assignment, so a different view class under
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView reviewPointNotiTextView;

  @NonNull
  public final TextView reviewWrittableDdayTextView;

  @NonNull
  public final LinearLayout roadViewContainer;

  @NonNull
  public final LinearLayout routeContainer;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final FrameLayout todayBookFakeView;

  @NonNull
  public final ImageView todayBookMapImageView;

  @NonNull
  public final ConstraintLayout todayBookPostContainer;

  @NonNull
  public final FrameLayout todayBookPostFakeView;

  /**
   * Always the same object as rootView: bind passes the root for this parameter instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout todayRoundingContainer;

  @NonNull
  public final TextView todayRoundingTitleTextView;

  @NonNull
  public final LinearLayout trafficSelectContainer;

  /**
   * Private; bind is the only caller and supplies rootView twice, once as the root and once as
   * todayRoundingContainer.
   */
  private TodayRoundingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookContainer, @NonNull TextView bookDateTextView,
      @NonNull TextView bookMapAddressTextView, @NonNull ConstraintLayout bookMapContainer,
      @NonNull TextView bookMapCopyAddressTextView, @NonNull TextView postPaymentButton,
      @NonNull ConstraintLayout postPaymentContainer, @NonNull TextView postPaymentNotiTextView,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView reviewPointNotiTextView,
      @NonNull TextView reviewWrittableDdayTextView, @NonNull LinearLayout roadViewContainer,
      @NonNull LinearLayout routeContainer, @NonNull TextView shopNameTextView,
      @NonNull FrameLayout todayBookFakeView, @NonNull ImageView todayBookMapImageView,
      @NonNull ConstraintLayout todayBookPostContainer,
      @NonNull FrameLayout todayBookPostFakeView,
      @NonNull ConstraintLayout todayRoundingContainer,
      @NonNull TextView todayRoundingTitleTextView, @NonNull LinearLayout trafficSelectContainer) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookDateTextView = bookDateTextView;
    this.bookMapAddressTextView = bookMapAddressTextView;
    this.bookMapContainer = bookMapContainer;
    this.bookMapCopyAddressTextView = bookMapCopyAddressTextView;
    this.postPaymentButton = postPaymentButton;
    this.postPaymentContainer = postPaymentContainer;
    this.postPaymentNotiTextView = postPaymentNotiTextView;
    this.ratingBar = ratingBar;
    this.reviewPointNotiTextView = reviewPointNotiTextView;
    this.reviewWrittableDdayTextView = reviewWrittableDdayTextView;
    this.roadViewContainer = roadViewContainer;
    this.routeContainer = routeContainer;
    this.shopNameTextView = shopNameTextView;
    this.todayBookFakeView = todayBookFakeView;
    this.todayBookMapImageView = todayBookMapImageView;
    this.todayBookPostContainer = todayBookPostContainer;
    this.todayBookPostFakeView = todayBookPostFakeView;
    this.todayRoundingContainer = todayRoundingContainer;
    this.todayRoundingTitleTextView = todayRoundingTitleTextView;
    this.trafficSelectContainer = trafficSelectContainer;
  }

  /**
   * Returns the ConstraintLayout root, which is identical to todayRoundingContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayRoundingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayRoundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root; a given parent only
    // supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.layout_today_rounding, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any already inflated root of this layout; it performs no inflation itself and never
   * attaches the view.
   */
  @NonNull
  public static TodayRoundingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Labeled block whose break skips the return and lands on the throw, carrying the id of
    // whichever lookup failed first.
    missingId: {
      // Lookups start with bookContainer and proceed alphabetically by field name, so when several
      // views are missing, the one earliest in this order is reported.
      id = ViewIds.bookContainer;
      ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = ViewIds.bookDateTextView;
      TextView bookDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookDateTextView == null) {
        break missingId;
      }

      id = ViewIds.bookMapAddressTextView;
      TextView bookMapAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookMapAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.bookMapContainer;
      ConstraintLayout bookMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookMapContainer == null) {
        break missingId;
      }

      id = ViewIds.bookMapCopyAddressTextView;
      TextView bookMapCopyAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookMapCopyAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.postPaymentButton;
      TextView postPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentButton == null) {
        break missingId;
      }

      id = ViewIds.postPaymentContainer;
      ConstraintLayout postPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentContainer == null) {
        break missingId;
      }

      id = ViewIds.postPaymentNotiTextView;
      TextView postPaymentNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentNotiTextView == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.reviewPointNotiTextView;
      TextView reviewPointNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewPointNotiTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewWrittableDdayTextView;
      TextView reviewWrittableDdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewWrittableDdayTextView == null) {
        break missingId;
      }

      id = ViewIds.roadViewContainer;
      LinearLayout roadViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (roadViewContainer == null) {
        break missingId;
      }

      id = ViewIds.routeContainer;
      LinearLayout routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = ViewIds.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = ViewIds.todayBookFakeView;
      FrameLayout todayBookFakeView = ViewBindings.findChildViewById(rootView, id);
      if (todayBookFakeView == null) {
        break missingId;
      }

      id = ViewIds.todayBookMapImageView;
      ImageView todayBookMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (todayBookMapImageView == null) {
        break missingId;
      }

      id = ViewIds.todayBookPostContainer;
      ConstraintLayout todayBookPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayBookPostContainer == null) {
        break missingId;
      }

      id = ViewIds.todayBookPostFakeView;
      FrameLayout todayBookPostFakeView = ViewBindings.findChildViewById(rootView, id);
      if (todayBookPostFakeView == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only beneath the root, so the root is reused
      // directly and id is left unchanged, meaning this step never triggers the missing-view
      // error; a root of another type throws ClassCastException here, before the last two lookups.
      ConstraintLayout todayRoundingContainer = (ConstraintLayout) rootView;

      // id is reassigned here, so if this lookup fails, the message names
      // todayRoundingTitleTextView, not todayBookPostFakeView from the step before.
      id = ViewIds.todayRoundingTitleTextView;
      TextView todayRoundingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayRoundingTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.trafficSelectContainer;
      LinearLayout trafficSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficSelectContainer == null) {
        break missingId;
      }

      // This cast cannot fail, because the same cast already succeeded when todayRoundingContainer
      // was assigned.
      return new TodayRoundingBinding((ConstraintLayout) rootView, bookContainer, bookDateTextView,
          bookMapAddressTextView, bookMapContainer, bookMapCopyAddressTextView, postPaymentButton,
          postPaymentContainer, postPaymentNotiTextView, ratingBar, reviewPointNotiTextView,
          reviewWrittableDdayTextView, roadViewContainer, routeContainer, shopNameTextView,
          todayBookFakeView, todayBookMapImageView, todayBookPostContainer, todayBookPostFakeView,
          todayRoundingContainer, todayRoundingTitleTextView, trafficSelectContainer);
    }
    // Converts the failing id to its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

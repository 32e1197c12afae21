/*
 * Turns the activity_coupon_detail layout into one object with a typed field for each of its
 * fifteen required child views, so callers need no lookups of their own. inflate builds the view
 * tree and hands it to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only when all of them are found. If any is absent, bind throws a
 * NullPointerException naming the first missing id. getRoot returns the root ConstraintLayout that
 * holds them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so every public field is a non-null view from one inflated tree.
 * The fields are final, so a re-inflated layout needs a new binding.
 */
public final class CouponDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView couponInfoTextView;

  @NonNull
  public final TextView couponTimeTextView;

  @NonNull
  public final TextView couponTitleTextView;

  @NonNull
  public final TextView ddayTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LottieAnimationView pointLottieView;

  /**
   * Although it is named progressBar, this is a LottieAnimationView and not an Android
   * ProgressBar, so callers drive it through Lottie's animation calls.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView shopTitleTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * useButton is typed as a TextView, so click handling for it is set on a text view rather than
   * on a Button.
   */
  @NonNull
  public final TextView useButton;

  /**
   * Many parameters share the type TextView, so the argument order in bind must match this list
   * exactly. Swapping two of them would still compile but would store the wrong view in a field.
   */
  private CouponDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView couponInfoTextView, @NonNull TextView couponTimeTextView,
      @NonNull TextView couponTitleTextView, @NonNull TextView ddayTextView,
      @NonNull FrameLayout divider, @NonNull TextView infoTextView,
      @NonNull LottieAnimationView pointLottieView, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView shopTitleTextView,
      @NonNull TextView stateTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull TextView useButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.couponInfoTextView = couponInfoTextView;
    this.couponTimeTextView = couponTimeTextView;
    this.couponTitleTextView = couponTitleTextView;
    this.ddayTextView = ddayTextView;
    this.divider = divider;
    this.infoTextView = infoTextView;
    this.pointLottieView = pointLottieView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.shopTitleTextView = shopTitleTextView;
    this.stateTextView = stateTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.useButton = useButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout parameters, and
    // the call still returns the inflated root rather than the parent. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives a break and can
    // name the view that was not found.
    int id;
    missingId: {
      // Each step sets id before the lookup. For example, if backButton is found but
      // couponInfoTextView is not, id still holds R.id.couponInfoTextView when the block breaks,
      // and the error reports that view.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponInfoTextView;
      TextView couponInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponInfoTextView == null) {
        break missingId;
      }

      id = R.id.couponTimeTextView;
      TextView couponTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponTimeTextView == null) {
        break missingId;
      }

      id = R.id.couponTitleTextView;
      TextView couponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleTextView == null) {
        break missingId;
      }

      id = R.id.ddayTextView;
      TextView ddayTextView = ViewBindings.findChildViewById(rootView, id);
      if (ddayTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.pointLottieView;
      LottieAnimationView pointLottieView = ViewBindings.findChildViewById(rootView, id);
      if (pointLottieView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.shopTitleTextView;
      TextView shopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTitleTextView == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.useButton;
      TextView useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type would
      // throw a ClassCastException here.
      return new CouponDetailBinding((ConstraintLayout) rootView, backButton, couponInfoTextView,
          couponTimeTextView, couponTitleTextView, ddayTextView, divider, infoTextView,
          pointLottieView, progressBar, progressContainer, shopTitleTextView, stateTextView,
          titleTextView, toolBar, useButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends
    // with ":id/" followed by the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

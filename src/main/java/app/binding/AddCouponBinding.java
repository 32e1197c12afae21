/*
 * Holds typed references to the views of the activity_add_coupon layout, so callers can reach the
 * toolbar, the three coupon text fields, the add button and the progress overlay without repeated
 * lookups. Both inflate overloads end in bind, which resolves each child by ID in a fixed order
 * and fails fast if any is absent. The constructor is private, so an instance exists only after
 * all eleven child views have been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class AddCouponBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it stays private and is handed out only through getRoot, as
   * the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCouponTitleTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView couponAddButton;

  @NonNull
  public final LinearLayout couponNumberContainer;

  @NonNull
  public final EditText firstCouponEditTextView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final EditText secondCouponEditTextView;

  @NonNull
  public final EditText thirdCouponEditTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private AddCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addCouponTitleTextView,
      @NonNull ImageView backButton, @NonNull TextView couponAddButton,
      @NonNull LinearLayout couponNumberContainer, @NonNull EditText firstCouponEditTextView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull EditText secondCouponEditTextView, @NonNull EditText thirdCouponEditTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addCouponTitleTextView = addCouponTitleTextView;
    this.backButton = backButton;
    this.couponAddButton = couponAddButton;
    this.couponNumberContainer = couponNumberContainer;
    this.firstCouponEditTextView = firstCouponEditTextView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.secondCouponEditTextView = secondCouponEditTextView;
    this.thirdCouponEditTextView = thirdCouponEditTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout params
    // and the caller must add it to a container.
    return AddCouponBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static AddCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout root itself rather than
    // the parent, which is what bind needs. A non-null parent only supplies layout params until
    // the optional addView below.
    View root = inflater.inflate(R.layout.activity_add_coupon, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCouponBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the first view that was not found.
    int id;
    missingId: {
      id = R.id.addCouponTitleTextView;
      // Lookups run in declaration order and stop at the first null. For example, if backButton is
      // missing, id still equals R.id.backButton at the break and the remaining nine views are
      // never searched.
      TextView addCouponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCouponTitleTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponAddButton;
      TextView couponAddButton = ViewBindings.findChildViewById(rootView, id);
      if (couponAddButton == null) {
        break missingId;
      }

      id = R.id.couponNumberContainer;
      LinearLayout couponNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponNumberContainer == null) {
        break missingId;
      }

      id = R.id.firstCouponEditTextView;
      EditText firstCouponEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstCouponEditTextView == null) {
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

      id = R.id.secondCouponEditTextView;
      EditText secondCouponEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondCouponEditTextView == null) {
        break missingId;
      }

      id = R.id.thirdCouponEditTextView;
      EditText thirdCouponEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdCouponEditTextView == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new AddCouponBinding((ConstraintLayout) rootView, addCouponTitleTextView, backButton,
          couponAddButton, couponNumberContainer, firstCouponEditTextView, progressBar,
          progressContainer, secondCouponEditTextView, thirdCouponEditTextView, titleTextView,
          toolBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

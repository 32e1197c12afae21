/*
 * Wraps the activity_discount_coupon_list layout. inflate builds the view tree and hands its root
 * to bind. bind finds nine required child views by id and stores them, with the root, in final
 * fields of a new instance. Callers then reach the edit text, recycler view, toolbar container and
 * other views through these fields without their own lookups. The constructor is private, so every
 * instance comes from bind, and each held reference has passed bind's null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiscountCouponListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which is the view passed to bind after a cast. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDiscountCouponButton;

  @NonNull
  public final EditText addDiscountCouponEditText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView couponSubTitleTextView;

  @NonNull
  public final ConstraintLayout discountCouponNoticeContainer;

  @NonNull
  public final RecyclerView discountCouponRecyclerView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only bind calls this, once every argument has been checked as non-null.
   */
  private DiscountCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDiscountCouponButton, @NonNull EditText addDiscountCouponEditText,
      @NonNull ImageView backButton, @NonNull TextView couponSubTitleTextView,
      @NonNull ConstraintLayout discountCouponNoticeContainer,
      @NonNull RecyclerView discountCouponRecyclerView, @NonNull FrameLayout divider,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addDiscountCouponButton = addDiscountCouponButton;
    this.addDiscountCouponEditText = addDiscountCouponEditText;
    this.backButton = backButton;
    this.couponSubTitleTextView = couponSubTitleTextView;
    this.discountCouponNoticeContainer = discountCouponNoticeContainer;
    this.discountCouponRecyclerView = discountCouponRecyclerView;
    this.divider = divider;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached and the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only informs layout params. The view is
    // attached by hand below when attachToParent is true, and parent must then be non-null or the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_discount_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCouponListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // naming the missing view. Lookups run in field order and stop at the first null. For example,
    // if the recycler view is absent, five lookups succeed, id holds
    // R.id.discountCouponRecyclerView, and the last three are never tried.
    missingId: {
      id = R.id.addDiscountCouponButton;
      TextView addDiscountCouponButton = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountCouponButton == null) {
        break missingId;
      }

      id = R.id.addDiscountCouponEditText;
      EditText addDiscountCouponEditText = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountCouponEditText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponSubTitleTextView;
      TextView couponSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponSubTitleTextView == null) {
        break missingId;
      }

      id = R.id.discountCouponNoticeContainer;
      ConstraintLayout discountCouponNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponNoticeContainer == null) {
        break missingId;
      }

      id = R.id.discountCouponRecyclerView;
      RecyclerView discountCouponRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DiscountCouponListBinding((ConstraintLayout) rootView, addDiscountCouponButton,
          addDiscountCouponEditText, backButton, couponSubTitleTextView,
          discountCouponNoticeContainer, discountCouponRecyclerView, divider, titleTextView,
          toolBar);
    }
    // Turns the id left by the break into a resource name of the form package:id/entryName, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

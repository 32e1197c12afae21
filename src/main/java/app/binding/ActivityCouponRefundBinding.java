/*
 * Wraps the coupon refund screen's layout in one object that holds typed references to its root
 * ConstraintLayout and ten child views. Callers either inflate the layout, which inflates and then
 * binds, or bind a view tree that is already inflated. Both paths end in bind, which looks up
 * every child by id in a fixed order and builds the instance only when all of them are found. The
 * first absent id aborts with a NullPointerException naming that resource, and a root that is not
 * a ConstraintLayout fails the cast with a ClassCastException. After construction the references
 * never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityCouponRefundBinding implements ViewBinding {
  /**
   * Returned by getRoot, so callers reach the root only through the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView couponRecyclerView;

  @NonNull
  public final TextView couponRefundButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView refundNoticeTextView;

  @NonNull
  public final TextView refundTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView wonTextView;

  /**
   * Private, so bind is the only caller, and it passes views only after every lookup has returned
   * non-null; each public field is therefore a real view from the same tree.
   */
  private ActivityCouponRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView couponRecyclerView,
      @NonNull TextView couponRefundButton, @NonNull FrameLayout frameLayout,
      @NonNull TextView refundNoticeTextView, @NonNull TextView refundTextView,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull TextView wonTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.couponRecyclerView = couponRecyclerView;
    this.couponRefundButton = couponRefundButton;
    this.frameLayout = frameLayout;
    this.refundNoticeTextView = refundNoticeTextView;
    this.refundTextView = refundTextView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.wonTextView = wonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the layout root gets no
   * parent-specific layout params and stays detached until the caller places getRoot() somewhere.
   */
  @NonNull
  public static ActivityCouponRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // returning the layout's own root, not the parent, which is what bind needs; if attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_coupon_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponRefundBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id that was looked up.
    int id;
    // Example: if backButton is found but couponRecyclerView is not, id still holds
    // R.id.couponRecyclerView at the break, so the message names that entry and the remaining
    // eight lookups never run.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponRecyclerView;
      RecyclerView couponRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (couponRecyclerView == null) {
        break missingId;
      }

      id = R.id.couponRefundButton;
      TextView couponRefundButton = ViewBindings.findChildViewById(rootView, id);
      if (couponRefundButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.refundNoticeTextView;
      TextView refundNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundNoticeTextView == null) {
        break missingId;
      }

      id = R.id.refundTextView;
      TextView refundTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.wonTextView;
      TextView wonTextView = ViewBindings.findChildViewById(rootView, id);
      if (wonTextView == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the cast throws a ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ActivityCouponRefundBinding((ConstraintLayout) rootView, backButton,
          couponRecyclerView, couponRefundButton, frameLayout, refundNoticeTextView, refundTextView,
          scrollView, titleTextView, toolBar, wonTextView);
    }
    // Runs only after a break, since success returns inside the block; getResourceName gives the
    // full package:type/entry form, so the message identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout inflated from
 * R.layout.layout_book_detail_payment, so callers can reach them without repeated id lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by id, stops at the first one that is absent and throws an exception naming it.
 * Otherwise it passes all of them to the private constructor. The instance only stores those
 * references: getRoot returns the top ConstraintLayout, which is also exposed as paymentLayout,
 * and the banner is exposed as its own binding object rather than as a plain view.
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

/**
 * Every field is final and set once by the private constructor, so an instance always matches the
 * view tree it was bound to. To work with a fresh tree, call bind or inflate again rather than
 * reusing this instance.
 */
public final class BookDetailPaymentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires. It is the
   * same object as paymentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextView couponPriceTextView;

  @NonNull
  public final TextView couponPriceWonTextView;

  @NonNull
  public final TextView discountedAmountTextView;

  @NonNull
  public final TextView failReasonTextView;

  @NonNull
  public final ImageView failedImageView;

  /**
   * Not a View: bind wraps the view found under R.id.holeInOneEventBannerLayout with
   * HoleInOneEventBannerBinding.bind, and this field stores the resulting object.
   */
  @NonNull
  public final HoleInOneEventBannerBinding holeInOneEventBannerLayout;

  @NonNull
  public final TextView quaberexMoneyPriceTextView;

  @NonNull
  public final TextView quaberexMoneyPriceWonTextView;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final TextView paymentContentTextView;

  @NonNull
  public final ConstraintLayout paymentFailedContainer;

  @NonNull
  public final TextView paymentFailedTitleTextView;

  @NonNull
  public final LinearLayout paymentInfoContainer;

  /**
   * Refers to the root itself, not to a child. bind assigns it by casting rootView, so this field
   * and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final ImageView paymentNoticeImageView;

  @NonNull
  public final TextView paymentNoticeTextView;

  @NonNull
  public final TextView paymentPriceTextView;

  @NonNull
  public final ConstraintLayout paymentTitleContainer;

  @NonNull
  public final ImageView paymentTitleImageView;

  @NonNull
  public final TextView paymentTitleTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final TextView pointWonTextView;

  @NonNull
  public final FrameLayout postPaymentDivider;

  @NonNull
  public final ConstraintLayout postPaymentInfoContainer;

  /**
   * Typed as a LinearLayout, not an ImageView, because bind looks it up with that type. The layout
   * must therefore hold a LinearLayout or a subclass under R.id.postPaymentNotiImageView.
   */
  @NonNull
  public final LinearLayout postPaymentNotiImageView;

  @NonNull
  public final TextView postPaymentNotiTextView;

  @NonNull
  public final TextView postPaymentTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceWonTextView;

  @NonNull
  public final ConstraintLayout refundAmountContainer;

  @NonNull
  public final ConstraintLayout refundContainer;

  @NonNull
  public final ImageView refundImageView;

  @NonNull
  public final TextView refundNotiTextView;

  @NonNull
  public final TextView refundTextView;

  @NonNull
  public final TextView refundedAmountTextView;

  @NonNull
  public final TextView refundedAmountWonTextView;

  @NonNull
  public final TextView repaymentTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView totalWonTextView;

  @NonNull
  public final TextView wonTextView;

  /**
   * Private, so bind is the only way to create an instance, and bind has already found every
   * argument non-null. The argument order must match the call in bind exactly. Many parameters
   * share the TextView type, so swapping two of them there would still compile but would wire the
   * wrong views to these fields.
   */
  private BookDetailPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull LinearLayout couponContainer,
      @NonNull TextView couponPriceTextView, @NonNull TextView couponPriceWonTextView,
      @NonNull TextView discountedAmountTextView, @NonNull TextView failReasonTextView,
      @NonNull ImageView failedImageView,
      @NonNull HoleInOneEventBannerBinding holeInOneEventBannerLayout,
      @NonNull TextView quaberexMoneyPriceTextView,
      @NonNull TextView quaberexMoneyPriceWonTextView, @NonNull LinearLayout paymentContainer,
      @NonNull TextView paymentContentTextView, @NonNull ConstraintLayout paymentFailedContainer,
      @NonNull TextView paymentFailedTitleTextView, @NonNull LinearLayout paymentInfoContainer,
      @NonNull ConstraintLayout paymentLayout, @NonNull ImageView paymentNoticeImageView,
      @NonNull TextView paymentNoticeTextView, @NonNull TextView paymentPriceTextView,
      @NonNull ConstraintLayout paymentTitleContainer, @NonNull ImageView paymentTitleImageView,
      @NonNull TextView paymentTitleTextView, @NonNull TextView pointTextView,
      @NonNull TextView pointWonTextView, @NonNull FrameLayout postPaymentDivider,
      @NonNull ConstraintLayout postPaymentInfoContainer,
      @NonNull LinearLayout postPaymentNotiImageView, @NonNull TextView postPaymentNotiTextView,
      @NonNull TextView postPaymentTextView, @NonNull TextView priceTextView,
      @NonNull TextView priceWonTextView, @NonNull ConstraintLayout refundAmountContainer,
      @NonNull ConstraintLayout refundContainer, @NonNull ImageView refundImageView,
      @NonNull TextView refundNotiTextView, @NonNull TextView refundTextView,
      @NonNull TextView refundedAmountTextView, @NonNull TextView refundedAmountWonTextView,
      @NonNull TextView repaymentTextView, @NonNull TextView totalTextView,
      @NonNull TextView totalWonTextView, @NonNull TextView wonTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.couponContainer = couponContainer;
    this.couponPriceTextView = couponPriceTextView;
    this.couponPriceWonTextView = couponPriceWonTextView;
    this.discountedAmountTextView = discountedAmountTextView;
    this.failReasonTextView = failReasonTextView;
    this.failedImageView = failedImageView;
    this.holeInOneEventBannerLayout = holeInOneEventBannerLayout;
    this.quaberexMoneyPriceTextView = quaberexMoneyPriceTextView;
    this.quaberexMoneyPriceWonTextView = quaberexMoneyPriceWonTextView;
    this.paymentContainer = paymentContainer;
    this.paymentContentTextView = paymentContentTextView;
    this.paymentFailedContainer = paymentFailedContainer;
    this.paymentFailedTitleTextView = paymentFailedTitleTextView;
    this.paymentInfoContainer = paymentInfoContainer;
    this.paymentLayout = paymentLayout;
    this.paymentNoticeImageView = paymentNoticeImageView;
    this.paymentNoticeTextView = paymentNoticeTextView;
    this.paymentPriceTextView = paymentPriceTextView;
    this.paymentTitleContainer = paymentTitleContainer;
    this.paymentTitleImageView = paymentTitleImageView;
    this.paymentTitleTextView = paymentTitleTextView;
    this.pointTextView = pointTextView;
    this.pointWonTextView = pointWonTextView;
    this.postPaymentDivider = postPaymentDivider;
    this.postPaymentInfoContainer = postPaymentInfoContainer;
    this.postPaymentNotiImageView = postPaymentNotiImageView;
    this.postPaymentNotiTextView = postPaymentNotiTextView;
    this.postPaymentTextView = postPaymentTextView;
    this.priceTextView = priceTextView;
    this.priceWonTextView = priceWonTextView;
    this.refundAmountContainer = refundAmountContainer;
    this.refundContainer = refundContainer;
    this.refundImageView = refundImageView;
    this.refundNotiTextView = refundNotiTextView;
    this.refundTextView = refundTextView;
    this.refundedAmountTextView = refundedAmountTextView;
    this.refundedAmountWonTextView = refundedAmountWonTextView;
    this.repaymentTextView = repaymentTextView;
    this.totalTextView = totalTextView;
    this.totalWonTextView = totalWonTextView;
    this.wonTextView = wonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater builds no LayoutParams from a container for the
   * root's layout_ attributes. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static BookDetailPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater so that the root's LayoutParams are built for parent's type,
   * then attaches the root only when asked. In both cases the new root is bound and returned. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static BookDetailPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return parent instead of the new root, and bind
    // could not use it. For that reason false is passed here and addView is called separately
    // below.
    View root = inflater.inflate(R.layout.layout_book_detail_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding every required id, including a
   * tree inflated elsewhere. Lookups run in a fixed order and the first absent id ends the search.
   * For example, if couponContainer is missing, id still holds R.id.couponContainer when control
   * leaves the block, so the exception names that view and no later lookups run.
   */
  @NonNull
  public static BookDetailPaymentBinding bind(@NonNull View rootView) {
    // Written before each lookup and read after the labeled block, so it always holds the id whose
    // lookup just failed.
    int id;
    // The labeled block serves as a forward jump: each break skips the remaining lookups and the
    // return and lands on the error path below. Only the success path leaves through the return
    // inside the block.
    missingId: {
      id = R.id.amountTextView;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root, and returns null when no view has the id. The result is cast to the declared type,
      // so a view of another class under this id throws ClassCastException instead of the
      // missing-view exception.
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.couponContainer;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.couponPriceTextView;
      TextView couponPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceTextView == null) {
        break missingId;
      }

      id = R.id.couponPriceWonTextView;
      TextView couponPriceWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceWonTextView == null) {
        break missingId;
      }

      id = R.id.discountedAmountTextView;
      TextView discountedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedAmountTextView == null) {
        break missingId;
      }

      id = R.id.failReasonTextView;
      TextView failReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (failReasonTextView == null) {
        break missingId;
      }

      id = R.id.failedImageView;
      ImageView failedImageView = ViewBindings.findChildViewById(rootView, id);
      if (failedImageView == null) {
        break missingId;
      }

      id = R.id.holeInOneEventBannerLayout;
      // Looked up as a plain View because the field stores a binding object built from it, not a
      // widget type.
      View holeInOneEventBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (holeInOneEventBannerLayout == null) {
        break missingId;
      }
      // The banner is bound here, before the remaining lookups continue, so whatever
      // HoleInOneEventBannerBinding.bind does on failure happens ahead of any missing id further
      // down this list.
      HoleInOneEventBannerBinding binding_holeInOneEventBannerLayout = HoleInOneEventBannerBinding.bind(holeInOneEventBannerLayout);

      id = R.id.quaberexMoneyPriceTextView;
      TextView quaberexMoneyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexMoneyPriceTextView == null) {
        break missingId;
      }

      id = R.id.quaberexMoneyPriceWonTextView;
      TextView quaberexMoneyPriceWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexMoneyPriceWonTextView == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentContentTextView;
      TextView paymentContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentContentTextView == null) {
        break missingId;
      }

      id = R.id.paymentFailedContainer;
      ConstraintLayout paymentFailedContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedContainer == null) {
        break missingId;
      }

      id = R.id.paymentFailedTitleTextView;
      TextView paymentFailedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedTitleTextView == null) {
        break missingId;
      }

      id = R.id.paymentInfoContainer;
      LinearLayout paymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoContainer == null) {
        break missingId;
      }

      // No lookup is needed, because paymentLayout is the root itself and cannot be missing. The
      // cast throws ClassCastException if the tree's root is not a ConstraintLayout.
      ConstraintLayout paymentLayout = (ConstraintLayout) rootView;

      id = R.id.paymentNoticeImageView;
      ImageView paymentNoticeImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoticeImageView == null) {
        break missingId;
      }

      id = R.id.paymentNoticeTextView;
      TextView paymentNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoticeTextView == null) {
        break missingId;
      }

      id = R.id.paymentPriceTextView;
      TextView paymentPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceTextView == null) {
        break missingId;
      }

      id = R.id.paymentTitleContainer;
      ConstraintLayout paymentTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleContainer == null) {
        break missingId;
      }

      id = R.id.paymentTitleImageView;
      ImageView paymentTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleImageView == null) {
        break missingId;
      }

      id = R.id.paymentTitleTextView;
      TextView paymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.pointWonTextView;
      TextView pointWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointWonTextView == null) {
        break missingId;
      }

      id = R.id.postPaymentDivider;
      FrameLayout postPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentDivider == null) {
        break missingId;
      }

      id = R.id.postPaymentInfoContainer;
      ConstraintLayout postPaymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentInfoContainer == null) {
        break missingId;
      }

      id = R.id.postPaymentNotiImageView;
      LinearLayout postPaymentNotiImageView = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentNotiImageView == null) {
        break missingId;
      }

      id = R.id.postPaymentNotiTextView;
      TextView postPaymentNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentNotiTextView == null) {
        break missingId;
      }

      id = R.id.postPaymentTextView;
      TextView postPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceWonTextView;
      TextView priceWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTextView == null) {
        break missingId;
      }

      id = R.id.refundAmountContainer;
      ConstraintLayout refundAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountContainer == null) {
        break missingId;
      }

      id = R.id.refundContainer;
      ConstraintLayout refundContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundContainer == null) {
        break missingId;
      }

      id = R.id.refundImageView;
      ImageView refundImageView = ViewBindings.findChildViewById(rootView, id);
      if (refundImageView == null) {
        break missingId;
      }

      id = R.id.refundNotiTextView;
      TextView refundNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundNotiTextView == null) {
        break missingId;
      }

      id = R.id.refundTextView;
      TextView refundTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundTextView == null) {
        break missingId;
      }

      id = R.id.refundedAmountTextView;
      TextView refundedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundedAmountTextView == null) {
        break missingId;
      }

      id = R.id.refundedAmountWonTextView;
      TextView refundedAmountWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundedAmountWonTextView == null) {
        break missingId;
      }

      id = R.id.repaymentTextView;
      TextView repaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (repaymentTextView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      id = R.id.totalWonTextView;
      TextView totalWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalWonTextView == null) {
        break missingId;
      }

      id = R.id.wonTextView;
      TextView wonTextView = ViewBindings.findChildViewById(rootView, id);
      if (wonTextView == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again for the rootView parameter,
      // so rootView and paymentLayout end up as the same object.
      return new BookDetailPaymentBinding((ConstraintLayout) rootView, amountTextView,
          couponContainer, couponPriceTextView, couponPriceWonTextView, discountedAmountTextView,
          failReasonTextView, failedImageView, binding_holeInOneEventBannerLayout,
          quaberexMoneyPriceTextView, quaberexMoneyPriceWonTextView, paymentContainer,
          paymentContentTextView, paymentFailedContainer, paymentFailedTitleTextView,
          paymentInfoContainer, paymentLayout, paymentNoticeImageView, paymentNoticeTextView,
          paymentPriceTextView, paymentTitleContainer, paymentTitleImageView, paymentTitleTextView,
          pointTextView, pointWonTextView, postPaymentDivider, postPaymentInfoContainer,
          postPaymentNotiImageView, postPaymentNotiTextView, postPaymentTextView, priceTextView,
          priceWonTextView, refundAmountContainer, refundContainer, refundImageView,
          refundNotiTextView, refundTextView, refundedAmountTextView, refundedAmountWonTextView,
          repaymentTextView, totalTextView, totalWonTextView, wonTextView);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message
    // identifies the exact view. If id is not a valid resource, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the resource name. For example, if
    // totalTextView is the first absent view, the message ends in ":id/totalTextView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

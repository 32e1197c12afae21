/*
 * Wraps the inflated coupon-list screen layout in an object whose final fields point at its named
 * child views, so callers reach them without repeated lookups. Control enters through either
 * inflate overload, which inflates the layout and hands the root to bind, or through bind directly
 * when a view tree already exists. bind resolves every required child id in a fixed order and
 * nests a second binding for the event banner. Only then does it call the private constructor, so
 * an instance never holds a missing view. The first id that cannot be found stops the process with
 * a NullPointerException naming that resource.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * Implements ViewBinding by returning the ConstraintLayout that bind received from getRoot;
 * instances can only come from bind, either directly or through inflate.
 */
public final class ActivityCouponListBinding implements ViewBinding {
  /**
   * Root of the layout tree, kept private and exposed through getRoot; every public field below
   * refers to a view inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amounTextview;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView couponNoticeTextView;

  @NonNull
  public final TextView couponPriceTextView;

  @NonNull
  public final TextView couponPriceWonTextView;

  @NonNull
  public final RecyclerView couponRecyclerView;

  @NonNull
  public final TextView couponRefundButton;

  @NonNull
  public final TextView couponUseSubTextView;

  @NonNull
  public final TextView couponUseTextView;

  @NonNull
  public final LinearLayout creditPaymentInfoContainer;

  @NonNull
  public final TextView creditTextview;

  @NonNull
  public final TextView currentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds a nested binding object rather than a View, built by HoleInOneEventBannerBinding.bind
   * from the included banner's root, so the banner's contents are reached through that object.
   */
  @NonNull
  public final HoleInOneEventBannerBinding holeInOneEventBannerLayout;

  @NonNull
  public final TextView quaberexMoneyPriceTextView;

  @NonNull
  public final TextView quaberexMoneyPriceWonTextView;

  @NonNull
  public final LinearLayout paymentInfoContainer;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final TextView pointWonTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceWonTextView;

  /**
   * Typed as a LottieAnimationView rather than a platform progress widget, so code using this
   * field must go through that class's API.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ConstraintLayout refundAmountContainer;

  @NonNull
  public final LinearLayout refundNoticeContainer;

  @NonNull
  public final TextView refundNoticeTextView;

  @NonNull
  public final TextView refundedAmountTextView;

  @NonNull
  public final TextView refundedAmountWonTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout shopContainer;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView totalWonTextView;

  @NonNull
  public final LinearLayout warningNoticeContainer;

  /**
   * Private so that only bind can construct an instance, which means each argument has already
   * passed its null check. The parameter order must match the argument order in bind's call,
   * because many parameters share the type TextView and a swap would still compile.
   */
  private ActivityCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amounTextview, @NonNull ImageView backButton,
      @NonNull TextView couponNoticeTextView, @NonNull TextView couponPriceTextView,
      @NonNull TextView couponPriceWonTextView, @NonNull RecyclerView couponRecyclerView,
      @NonNull TextView couponRefundButton, @NonNull TextView couponUseSubTextView,
      @NonNull TextView couponUseTextView, @NonNull LinearLayout creditPaymentInfoContainer,
      @NonNull TextView creditTextview, @NonNull TextView currentTextView,
      @NonNull TextView dateTextView, @NonNull FrameLayout frameLayout,
      @NonNull HoleInOneEventBannerBinding holeInOneEventBannerLayout,
      @NonNull TextView quaberexMoneyPriceTextView,
      @NonNull TextView quaberexMoneyPriceWonTextView, @NonNull LinearLayout paymentInfoContainer,
      @NonNull TextView pointTextView, @NonNull TextView pointWonTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceWonTextView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull ConstraintLayout refundAmountContainer,
      @NonNull LinearLayout refundNoticeContainer, @NonNull TextView refundNoticeTextView,
      @NonNull TextView refundedAmountTextView, @NonNull TextView refundedAmountWonTextView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout shopContainer,
      @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView,
      @NonNull TextView titleTextView, @NonNull TextView totalTextView,
      @NonNull TextView totalWonTextView, @NonNull LinearLayout warningNoticeContainer) {
    // Plain assignments; the binding stores references only and never inflates or copies views
    // itself.
    this.rootView = rootView;
    this.amounTextview = amounTextview;
    this.backButton = backButton;
    this.couponNoticeTextView = couponNoticeTextView;
    this.couponPriceTextView = couponPriceTextView;
    this.couponPriceWonTextView = couponPriceWonTextView;
    this.couponRecyclerView = couponRecyclerView;
    this.couponRefundButton = couponRefundButton;
    this.couponUseSubTextView = couponUseSubTextView;
    this.couponUseTextView = couponUseTextView;
    this.creditPaymentInfoContainer = creditPaymentInfoContainer;
    this.creditTextview = creditTextview;
    this.currentTextView = currentTextView;
    this.dateTextView = dateTextView;
    this.frameLayout = frameLayout;
    this.holeInOneEventBannerLayout = holeInOneEventBannerLayout;
    this.quaberexMoneyPriceTextView = quaberexMoneyPriceTextView;
    this.quaberexMoneyPriceWonTextView = quaberexMoneyPriceWonTextView;
    this.paymentInfoContainer = paymentInfoContainer;
    this.pointTextView = pointTextView;
    this.pointWonTextView = pointWonTextView;
    this.priceTextView = priceTextView;
    this.priceWonTextView = priceWonTextView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.refundAmountContainer = refundAmountContainer;
    this.refundNoticeContainer = refundNoticeContainer;
    this.refundNoticeTextView = refundNoticeTextView;
    this.refundedAmountTextView = refundedAmountTextView;
    this.refundedAmountWonTextView = refundedAmountWonTextView;
    this.scrollView = scrollView;
    this.shopContainer = shopContainer;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.titleTextView = titleTextView;
    this.totalTextView = totalTextView;
    this.totalWonTextView = totalWonTextView;
    this.warningNoticeContainer = warningNoticeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received as rootView, so adding it to a window or container
    // shows every view held by the fields.
    return rootView;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment the root comes back detached, leaving the caller to add it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false for attachToRoot lets the inflater use parent to
    // build the root's layout parameters without attaching it. Attaching is done separately below,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_coupon_list, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because parent.addView
    // would otherwise throw a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a required id can already have been
    // added to parent by the time bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityCouponListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup sits inside this labelled block. A null result breaks out to the code after the
    // block, while full success returns from inside it, so the lines after the block run only on
    // failure. The label and the String declared after the block share a name without clashing,
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.amounTextview;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches. Its generic result takes the type of the variable it is assigned
      // to, so a view of another class under a matching id fails at this assignment with a
      // ClassCastException rather than returning null.
      TextView amounTextview = ViewBindings.findChildViewById(rootView, id);
      if (amounTextview == null) {
        // Leaving the block with id still set to this view's id is what lets the message below
        // name it. Checks run in declaration order, so only the first missing view is reported: if
        // both backButton and dateTextView were absent, the exception would name backButton.
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponNoticeTextView;
      TextView couponNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponNoticeTextView == null) {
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

      id = R.id.couponUseSubTextView;
      TextView couponUseSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponUseSubTextView == null) {
        break missingId;
      }

      id = R.id.couponUseTextView;
      TextView couponUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponUseTextView == null) {
        break missingId;
      }

      id = R.id.creditPaymentInfoContainer;
      LinearLayout creditPaymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditPaymentInfoContainer == null) {
        break missingId;
      }

      id = R.id.creditTextview;
      TextView creditTextview = ViewBindings.findChildViewById(rootView, id);
      if (creditTextview == null) {
        break missingId;
      }

      id = R.id.currentTextView;
      TextView currentTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.holeInOneEventBannerLayout;
      // The banner's root is fetched as a plain View because only its presence is checked here; it
      // is handed to HoleInOneEventBannerBinding.bind on the next line.
      View holeInOneEventBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (holeInOneEventBannerLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure raised inside
      // HoleInOneEventBannerBinding.bind surfaces ahead of a missing view that is checked later in
      // this block.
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

      id = R.id.paymentInfoContainer;
      LinearLayout paymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoContainer == null) {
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

      id = R.id.refundAmountContainer;
      ConstraintLayout refundAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountContainer == null) {
        break missingId;
      }

      id = R.id.refundNoticeContainer;
      LinearLayout refundNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundNoticeContainer == null) {
        break missingId;
      }

      id = R.id.refundNoticeTextView;
      TextView refundNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundNoticeTextView == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      LinearLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      // Last required lookup; reaching the return below means every lookup in this block found its
      // view.
      id = R.id.warningNoticeContainer;
      LinearLayout warningNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningNoticeContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root class
      // throws a ClassCastException here even though every child was found. Arguments are passed
      // by position, so their order must track the constructor's parameter list exactly.
      return new ActivityCouponListBinding((ConstraintLayout) rootView, amounTextview, backButton,
          couponNoticeTextView, couponPriceTextView, couponPriceWonTextView, couponRecyclerView,
          couponRefundButton, couponUseSubTextView, couponUseTextView, creditPaymentInfoContainer,
          creditTextview, currentTextView, dateTextView, frameLayout, binding_holeInOneEventBannerLayout,
          quaberexMoneyPriceTextView, quaberexMoneyPriceWonTextView, paymentInfoContainer,
          pointTextView, pointWonTextView, priceTextView, priceWonTextView, progressBar,
          progressContainer, refundAmountContainer, refundNoticeContainer, refundNoticeTextView,
          refundedAmountTextView, refundedAmountWonTextView, scrollView, shopContainer, shopImageView,
          shopNameTextView, titleTextView, totalTextView, totalWonTextView, warningNoticeContainer);
    }
    // Reached only after a break, with id holding the first lookup that failed; getResourceName
    // turns that numeric id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result true, so a returned binding
    // is always fully populated and callers need no null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to every required view of the activity_shop_detail layout by resolving each
 * ID once, up front, and keeping the result in a final field. Both inflate overloads load the
 * layout and pass its root to bind, which looks up each ID in a fixed order and stops at the first
 * one it cannot find. Four included sub-layouts, plus the one found under
 * shopDetailSkeletonLayout, are wrapped in their own binding objects. The instance holds only
 * references to views that already exist, so callers read the fields directly and never repeat a
 * lookup.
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

import com.airbnb.lottie.LottieAnimationView;
import com.amar.library.ui.StickyScrollView;
import com.opensooq.pluto.PlutoView;
import com.rd.PageIndicatorView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.KCDAutoScrollPager;

/**
 * Instances can only be made through bind, directly or through one of the inflate overloads,
 * because the constructor is private; this ensures every field was filled from a successful lookup
 * rather than left null.
 */
public final class ActivityShopDetailBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, returned by getRoot. It is the same object as the
   * container field, since bind casts the root once and passes it for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addPhotoButton;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final FrameLayout anchorWithWaiting;

  /**
   * Found by the ID background among the root's descendants, so it is a different view from
   * rootView and container, even though all three are ConstraintLayout instances.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView blackBackButtonOnDetail;

  @NonNull
  public final ImageView blackLikeButton;

  @NonNull
  public final ImageView blackShareButton;

  @NonNull
  public final TextView brandTextView;

  /**
   * Not looked up by ID: bind fills this by casting rootView itself, so container and getRoot()
   * always refer to the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView discountCouponBadgeImageView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout fakeLayoutBook;

  @NonNull
  public final TextView layoutBook;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final LottieAnimationView likeLottieView;

  @NonNull
  public final TextView mapButton;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ImageView pointExitButton;

  @NonNull
  public final ConstraintLayout pointNotiContainer;

  @NonNull
  public final TextView pointNotiTextView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ImageView saleImageView;

  /**
   * Typed as the StickyScrollView from the imported library; a view under this ID of an
   * incompatible class would fail with a ClassCastException inside bind rather than with the
   * missing-view exception.
   */
  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final PlutoView shopDetailBannerView;

  @NonNull
  public final ConstraintLayout shopDetailBottomContainer;

  @NonNull
  public final FrameLayout shopDetailBottomInfoContainer;

  @NonNull
  public final ImageView shopDetailImmediateBookImageView;

  @NonNull
  public final FrameLayout shopDetailImmediateBookIndicator;

  @NonNull
  public final ConstraintLayout shopDetailImmediateBookTabContainer;

  @NonNull
  public final TextView shopDetailImmediateBookTextView;

  @NonNull
  public final LinearLayout shopDetailImmediateTabContainer;

  @NonNull
  public final FrameLayout shopDetailInfoIndicator;

  @NonNull
  public final ConstraintLayout shopDetailInfoTabContainer;

  @NonNull
  public final TextView shopDetailInfoTextView;

  @NonNull
  public final FrameLayout shopDetailReviewIndicator;

  @NonNull
  public final ConstraintLayout shopDetailReviewTabContainer;

  @NonNull
  public final TextView shopDetailReviewTextView;

  /**
   * A nested binding, not a raw view. bind finds the included view under this ID and hands it to
   * ShopDetailSkeletonBinding.bind, so this object's fields reach into that sub-layout.
   */
  @NonNull
  public final ShopDetailSkeletonBinding shopDetailSkeletonLayout;

  @NonNull
  public final LinearLayout shopDetailTabLayout;

  @NonNull
  public final ConstraintLayout shopDiscountCouponContainer;

  @NonNull
  public final ImageView shopDiscountCouponDownloadImageView;

  @NonNull
  public final ImageView shopDiscountCouponLeftBadgeImageView;

  @NonNull
  public final TextView shopDiscountCouponTitleTextView;

  @NonNull
  public final ConstraintLayout shopEventContainer;

  @NonNull
  public final TextView shopEventTitleTextView;

  /**
   * Like the other three included layouts below, this comes from the included view's own binding
   * class, which bind calls right after finding the view and before any later lookup.
   */
  @NonNull
  public final ShopImmediateBookBinding shopImmediateBookLayout;

  @NonNull
  public final ShopInfoBinding shopInfoLayout;

  @NonNull
  public final TextView shopNameTextViewOnToolBar;

  @NonNull
  public final ShopReviewBinding shopReviewLayout;

  @NonNull
  public final ShopViewCountHiddenBinding shopViewCountLayout;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textPointCount;

  @NonNull
  public final TextView textShopName;

  /**
   * Typed as the app's own KCDAutoScrollPager; the lookup in bind only checks that some view has
   * the ID, and the assignment to this type carries the cast.
   */
  @NonNull
  public final KCDAutoScrollPager topBannerView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout welcomeCouponContainer;

  @NonNull
  public final ImageView welcomeCouponImageView;

  @NonNull
  public final TextView welcomeCouponTimeTextView;

  /**
   * Takes one argument per field, in the same order bind passes them; adding or removing a view
   * means keeping the fields, these parameters, the assignments and the call in bind all in step.
   */
  private ActivityShopDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addPhotoButton, @NonNull ImageView addressImageView,
      @NonNull FrameLayout anchorWithWaiting, @NonNull ConstraintLayout background,
      @NonNull ImageView blackBackButtonOnDetail, @NonNull ImageView blackLikeButton,
      @NonNull ImageView blackShareButton, @NonNull TextView brandTextView,
      @NonNull ConstraintLayout container, @NonNull ImageView discountCouponBadgeImageView,
      @NonNull FrameLayout divider, @NonNull FrameLayout fakeLayoutBook,
      @NonNull TextView layoutBook, @NonNull LinearLayout layoutCall,
      @NonNull LinearLayout layoutShare, @NonNull ImageView likeButton,
      @NonNull LottieAnimationView likeLottieView, @NonNull TextView mapButton,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ImageView pointExitButton,
      @NonNull ConstraintLayout pointNotiContainer, @NonNull TextView pointNotiTextView,
      @NonNull ConstraintLayout progressContainer, @NonNull ImageView saleImageView,
      @NonNull StickyScrollView scrollView, @NonNull PlutoView shopDetailBannerView,
      @NonNull ConstraintLayout shopDetailBottomContainer,
      @NonNull FrameLayout shopDetailBottomInfoContainer,
      @NonNull ImageView shopDetailImmediateBookImageView,
      @NonNull FrameLayout shopDetailImmediateBookIndicator,
      @NonNull ConstraintLayout shopDetailImmediateBookTabContainer,
      @NonNull TextView shopDetailImmediateBookTextView,
      @NonNull LinearLayout shopDetailImmediateTabContainer,
      @NonNull FrameLayout shopDetailInfoIndicator,
      @NonNull ConstraintLayout shopDetailInfoTabContainer,
      @NonNull TextView shopDetailInfoTextView, @NonNull FrameLayout shopDetailReviewIndicator,
      @NonNull ConstraintLayout shopDetailReviewTabContainer,
      @NonNull TextView shopDetailReviewTextView,
      @NonNull ShopDetailSkeletonBinding shopDetailSkeletonLayout,
      @NonNull LinearLayout shopDetailTabLayout,
      @NonNull ConstraintLayout shopDiscountCouponContainer,
      @NonNull ImageView shopDiscountCouponDownloadImageView,
      @NonNull ImageView shopDiscountCouponLeftBadgeImageView,
      @NonNull TextView shopDiscountCouponTitleTextView,
      @NonNull ConstraintLayout shopEventContainer, @NonNull TextView shopEventTitleTextView,
      @NonNull ShopImmediateBookBinding shopImmediateBookLayout,
      @NonNull ShopInfoBinding shopInfoLayout, @NonNull TextView shopNameTextViewOnToolBar,
      @NonNull ShopReviewBinding shopReviewLayout,
      @NonNull ShopViewCountHiddenBinding shopViewCountLayout, @NonNull ImageView starImageView,
      @NonNull ConstraintLayout tabLayout, @NonNull TextView textAddress,
      @NonNull TextView textPoint, @NonNull TextView textPointCount,
      @NonNull TextView textShopName, @NonNull KCDAutoScrollPager topBannerView,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout welcomeCouponContainer,
      @NonNull ImageView welcomeCouponImageView, @NonNull TextView welcomeCouponTimeTextView) {
    // Each parameter is stored unchanged, with no copying or checks; the non-null guarantee comes
    // from bind, which refuses to reach the constructor if any lookup came back null.
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addressImageView = addressImageView;
    this.anchorWithWaiting = anchorWithWaiting;
    this.background = background;
    this.blackBackButtonOnDetail = blackBackButtonOnDetail;
    this.blackLikeButton = blackLikeButton;
    this.blackShareButton = blackShareButton;
    this.brandTextView = brandTextView;
    this.container = container;
    this.discountCouponBadgeImageView = discountCouponBadgeImageView;
    this.divider = divider;
    this.fakeLayoutBook = fakeLayoutBook;
    this.layoutBook = layoutBook;
    this.layoutCall = layoutCall;
    this.layoutShare = layoutShare;
    this.likeButton = likeButton;
    this.likeLottieView = likeLottieView;
    this.mapButton = mapButton;
    this.pageIndicatorView = pageIndicatorView;
    this.pointExitButton = pointExitButton;
    this.pointNotiContainer = pointNotiContainer;
    this.pointNotiTextView = pointNotiTextView;
    this.progressContainer = progressContainer;
    this.saleImageView = saleImageView;
    this.scrollView = scrollView;
    this.shopDetailBannerView = shopDetailBannerView;
    this.shopDetailBottomContainer = shopDetailBottomContainer;
    this.shopDetailBottomInfoContainer = shopDetailBottomInfoContainer;
    this.shopDetailImmediateBookImageView = shopDetailImmediateBookImageView;
    this.shopDetailImmediateBookIndicator = shopDetailImmediateBookIndicator;
    this.shopDetailImmediateBookTabContainer = shopDetailImmediateBookTabContainer;
    this.shopDetailImmediateBookTextView = shopDetailImmediateBookTextView;
    this.shopDetailImmediateTabContainer = shopDetailImmediateTabContainer;
    this.shopDetailInfoIndicator = shopDetailInfoIndicator;
    this.shopDetailInfoTabContainer = shopDetailInfoTabContainer;
    this.shopDetailInfoTextView = shopDetailInfoTextView;
    this.shopDetailReviewIndicator = shopDetailReviewIndicator;
    this.shopDetailReviewTabContainer = shopDetailReviewTabContainer;
    this.shopDetailReviewTextView = shopDetailReviewTextView;
    this.shopDetailSkeletonLayout = shopDetailSkeletonLayout;
    this.shopDetailTabLayout = shopDetailTabLayout;
    this.shopDiscountCouponContainer = shopDiscountCouponContainer;
    this.shopDiscountCouponDownloadImageView = shopDiscountCouponDownloadImageView;
    this.shopDiscountCouponLeftBadgeImageView = shopDiscountCouponLeftBadgeImageView;
    this.shopDiscountCouponTitleTextView = shopDiscountCouponTitleTextView;
    this.shopEventContainer = shopEventContainer;
    this.shopEventTitleTextView = shopEventTitleTextView;
    this.shopImmediateBookLayout = shopImmediateBookLayout;
    this.shopInfoLayout = shopInfoLayout;
    this.shopNameTextViewOnToolBar = shopNameTextViewOnToolBar;
    this.shopReviewLayout = shopReviewLayout;
    this.shopViewCountLayout = shopViewCountLayout;
    this.starImageView = starImageView;
    this.tabLayout = tabLayout;
    this.textAddress = textAddress;
    this.textPoint = textPoint;
    this.textPointCount = textPointCount;
    this.textShopName = textShopName;
    this.topBannerView = topBannerView;
    this.topContainer = topContainer;
    this.welcomeCouponContainer = welcomeCouponContainer;
    this.welcomeCouponImageView = welcomeCouponImageView;
    this.welcomeCouponTimeTextView = welcomeCouponTimeTextView;
  }

  /**
   * Satisfies the ViewBinding contract by returning the stored root, which is the view to attach
   * to a window or parent; it never changes after construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflater gets a null root, so the top element's layout_
   * attributes get no parent-made layout params until the caller attaches the view somewhere.
   */
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; with false, parent is only used to build layout params and may be null.
   */
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated layout's own root
    // rather than the parent; bind needs that root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_shop_detail, parent, false);
    // Attaching after inflation keeps the layout params that inflate built from parent, and leaves
    // root pointing at the new view rather than the parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup and every check is left to bind, so both overloads fail the same way if the
    // layout lacks a required view.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView and builds the binding, or throws a
   * NullPointerException naming the first ID not found. rootView must be a ConstraintLayout; any
   * other type fails with a ClassCastException at the container cast, once all earlier lookups
   * have passed.
   */
  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View rootView) {
    // Shared holder for the four included layouts near the end, whose raw views are needed only
    // long enough to hand to their binding classes.
    View view;
    // Holds the ID currently being looked up; because it is set before each lookup, after a break
    // it names exactly the view that was missing.
    int id;
    // Labelled block: any failed lookup breaks out of it to the error path below, and the only
    // normal exit is the return at its end, so reaching the code after the block always means a
    // view was missing.
    missingId: {
      // The id assignment must come before the lookup; if it came after, a break would report the
      // ID of the previous, successfully found view instead.
      id = R.id.addPhotoButton;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches. The generic result is cast to
      // FrameLayout at this assignment.
      FrameLayout addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      // Null means the layout has no view with this ID; the remaining lookups are skipped and the
      // error path reports this ID.
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.anchorWithWaiting;
      FrameLayout anchorWithWaiting = ViewBindings.findChildViewById(rootView, id);
      if (anchorWithWaiting == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.blackBackButtonOnDetail;
      ImageView blackBackButtonOnDetail = ViewBindings.findChildViewById(rootView, id);
      if (blackBackButtonOnDetail == null) {
        break missingId;
      }

      id = R.id.blackLikeButton;
      ImageView blackLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (blackLikeButton == null) {
        break missingId;
      }

      id = R.id.blackShareButton;
      ImageView blackShareButton = ViewBindings.findChildViewById(rootView, id);
      if (blackShareButton == null) {
        break missingId;
      }

      id = R.id.brandTextView;
      TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so this step cannot break out of
      // the block, and id still holds brandTextView's ID at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups resume in the same pattern; a missing view here reports
      // discountCouponBadgeImageView's ID, because id is reassigned before the search.
      id = R.id.discountCouponBadgeImageView;
      ImageView discountCouponBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponBadgeImageView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fakeLayoutBook;
      FrameLayout fakeLayoutBook = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayoutBook == null) {
        break missingId;
      }

      id = R.id.layoutBook;
      TextView layoutBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeLottieView;
      LottieAnimationView likeLottieView = ViewBindings.findChildViewById(rootView, id);
      if (likeLottieView == null) {
        break missingId;
      }

      id = R.id.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.pointExitButton;
      ImageView pointExitButton = ViewBindings.findChildViewById(rootView, id);
      if (pointExitButton == null) {
        break missingId;
      }

      id = R.id.pointNotiContainer;
      ConstraintLayout pointNotiContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointNotiContainer == null) {
        break missingId;
      }

      id = R.id.pointNotiTextView;
      TextView pointNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointNotiTextView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.saleImageView;
      ImageView saleImageView = ViewBindings.findChildViewById(rootView, id);
      if (saleImageView == null) {
        break missingId;
      }

      // The search returns the first match it reaches, so if two descendants share this ID, only
      // that first one is bound.
      id = R.id.scrollView;
      StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shopDetailBannerView;
      PlutoView shopDetailBannerView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailBannerView == null) {
        break missingId;
      }

      id = R.id.shopDetailBottomContainer;
      ConstraintLayout shopDetailBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailBottomContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailBottomInfoContainer;
      FrameLayout shopDetailBottomInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailBottomInfoContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailImmediateBookImageView;
      ImageView shopDetailImmediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailImmediateBookImageView == null) {
        break missingId;
      }

      id = R.id.shopDetailImmediateBookIndicator;
      FrameLayout shopDetailImmediateBookIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailImmediateBookIndicator == null) {
        break missingId;
      }

      id = R.id.shopDetailImmediateBookTabContainer;
      ConstraintLayout shopDetailImmediateBookTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailImmediateBookTabContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailImmediateBookTextView;
      TextView shopDetailImmediateBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailImmediateBookTextView == null) {
        break missingId;
      }

      id = R.id.shopDetailImmediateTabContainer;
      LinearLayout shopDetailImmediateTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailImmediateTabContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailInfoIndicator;
      FrameLayout shopDetailInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailInfoIndicator == null) {
        break missingId;
      }

      id = R.id.shopDetailInfoTabContainer;
      ConstraintLayout shopDetailInfoTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailInfoTabContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailInfoTextView;
      TextView shopDetailInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailInfoTextView == null) {
        break missingId;
      }

      id = R.id.shopDetailReviewIndicator;
      FrameLayout shopDetailReviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailReviewIndicator == null) {
        break missingId;
      }

      id = R.id.shopDetailReviewTabContainer;
      ConstraintLayout shopDetailReviewTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailReviewTabContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailReviewTextView;
      TextView shopDetailReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailReviewTextView == null) {
        break missingId;
      }

      // This included layout gets its own local variable instead of the shared view holder; the
      // result is the same, as the raw view is used only for the bind call that follows.
      id = R.id.shopDetailSkeletonLayout;
      View shopDetailSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailSkeletonLayout == null) {
        break missingId;
      }
      // Runs only after the null check passed, so the nested bind always gets a real view; any
      // exception it throws for its own missing children propagates out of this method unchanged.
      ShopDetailSkeletonBinding binding_shopDetailSkeletonLayout = ShopDetailSkeletonBinding.bind(shopDetailSkeletonLayout);

      id = R.id.shopDetailTabLayout;
      LinearLayout shopDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponContainer;
      ConstraintLayout shopDiscountCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponContainer == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponDownloadImageView;
      ImageView shopDiscountCouponDownloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponDownloadImageView == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponLeftBadgeImageView;
      ImageView shopDiscountCouponLeftBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponLeftBadgeImageView == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponTitleTextView;
      TextView shopDiscountCouponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponTitleTextView == null) {
        break missingId;
      }

      id = R.id.shopEventContainer;
      ConstraintLayout shopEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopEventContainer == null) {
        break missingId;
      }

      id = R.id.shopEventTitleTextView;
      TextView shopEventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventTitleTextView == null) {
        break missingId;
      }

      // The four included layouts below reuse the shared view variable. Each one is wrapped at
      // once, before the next lookup overwrites it, so the order of find, check, bind matters.
      id = R.id.shopImmediateBookLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // The nested binding is built here, in the middle of the lookup sequence, so a missing child
      // inside this sub-layout stops bind before the later outer IDs such as shopInfoLayout are
      // checked.
      ShopImmediateBookBinding binding_shopImmediateBookLayout = ShopImmediateBookBinding.bind(view);

      id = R.id.shopInfoLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      ShopInfoBinding binding_shopInfoLayout = ShopInfoBinding.bind(view);

      // Plain view lookups resume between the included layouts; a miss here still reports this ID
      // through the shared id variable.
      id = R.id.shopNameTextViewOnToolBar;
      TextView shopNameTextViewOnToolBar = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextViewOnToolBar == null) {
        break missingId;
      }

      id = R.id.shopReviewLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      ShopReviewBinding binding_shopReviewLayout = ShopReviewBinding.bind(view);

      // Last of the four included layouts; after this the shared view variable is not used again.
      id = R.id.shopViewCountLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      ShopViewCountHiddenBinding binding_shopViewCountLayout = ShopViewCountHiddenBinding.bind(view);

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.textPointCount;
      TextView textPointCount = ViewBindings.findChildViewById(rootView, id);
      if (textPointCount == null) {
        break missingId;
      }

      id = R.id.textShopName;
      TextView textShopName = ViewBindings.findChildViewById(rootView, id);
      if (textShopName == null) {
        break missingId;
      }

      id = R.id.topBannerView;
      KCDAutoScrollPager topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.welcomeCouponContainer;
      ConstraintLayout welcomeCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponContainer == null) {
        break missingId;
      }

      id = R.id.welcomeCouponImageView;
      ImageView welcomeCouponImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponImageView == null) {
        break missingId;
      }

      // Final required lookup; passing this check is the only way to reach the constructor call
      // below.
      id = R.id.welcomeCouponTimeTextView;
      TextView welcomeCouponTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCouponTimeTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters exactly, and several share a type
      // (many TextView and ImageView arguments), so swapping two of the same type would compile
      // and bind the wrong views.
      return new ActivityShopDetailBinding((ConstraintLayout) rootView, addPhotoButton,
          addressImageView, anchorWithWaiting, background, blackBackButtonOnDetail,
          blackLikeButton, blackShareButton, brandTextView, container,
          discountCouponBadgeImageView, divider, fakeLayoutBook, layoutBook, layoutCall,
          layoutShare, likeButton, likeLottieView, mapButton, pageIndicatorView,
          pointExitButton, pointNotiContainer, pointNotiTextView, progressContainer,
          saleImageView, scrollView, shopDetailBannerView, shopDetailBottomContainer,
          shopDetailBottomInfoContainer, shopDetailImmediateBookImageView,
          shopDetailImmediateBookIndicator, shopDetailImmediateBookTabContainer,
          shopDetailImmediateBookTextView, shopDetailImmediateTabContainer,
          shopDetailInfoIndicator, shopDetailInfoTabContainer, shopDetailInfoTextView,
          shopDetailReviewIndicator, shopDetailReviewTabContainer, shopDetailReviewTextView,
          binding_shopDetailSkeletonLayout, shopDetailTabLayout, shopDiscountCouponContainer,
          shopDiscountCouponDownloadImageView, shopDiscountCouponLeftBadgeImageView,
          shopDiscountCouponTitleTextView, shopEventContainer, shopEventTitleTextView,
          binding_shopImmediateBookLayout, binding_shopInfoLayout, shopNameTextViewOnToolBar,
          binding_shopReviewLayout, binding_shopViewCountLayout, starImageView, tabLayout,
          textAddress, textPoint, textPointCount, textShopName, topBannerView, topContainer,
          welcomeCouponContainer, welcomeCouponImageView, welcomeCouponTimeTextView);
    }
    // Reached only by a break, so id holds the missing view's ID. getResourceName turns it into a
    // "package:type/entry" string, for example "<package>:id/divider" when the divider lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing ID in lookup order. If several views are absent,
    // fixing this one will reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

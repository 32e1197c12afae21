/*
 * Gives typed access to the views of the driving range detail layout. inflate builds the view tree
 * from R.layout.activity_driving_range_detail, attaches it to a parent if asked, and hands the
 * root to bind. bind finds every required id under that root, builds nested bindings for the three
 * included layouts, and passes the results to the private constructor. The resulting object holds
 * only final references set once, so nothing in it changes after bind returns. A required view
 * that cannot be found ends bind with a NullPointerException that names the first missing id in
 * lookup order.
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
import com.rd.PageIndicatorView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.KCDAutoScrollPager;

/**
 * Holds typed references to every view with an id in the driving range detail layout. Instances
 * come only from bind, so each field is non-null once constructed and points at a view inside
 * rootView.
 */
public final class DrivingRangeDetailBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, and read only through getRoot; it is the same object bind
   * received, after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, and bind looks them up in that same order,
   * which decides which id is reported when several are missing.
   */
  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView blackBackButtonOnDetail;

  /**
   * A separate ImageView from likeButton; bind requires both ids, so each must exist in the
   * layout, and updating one leaves the other unchanged.
   */
  @NonNull
  public final ImageView blackLikeButton;

  @NonNull
  public final ImageView blackShareButton;

  @NonNull
  public final ConstraintLayout bookContainer;

  /**
   * The book, info and review tabs each have three required views: a ConstraintLayout tab
   * container, a TextView label and a FrameLayout indicator. Code that updates one tab's three
   * views has matching fields under the other two tab names.
   */
  @NonNull
  public final FrameLayout drivingRangeBookIndicator;

  /**
   * This field and the other two binding-typed fields wrap an included layout. The view found
   * under the include's id becomes the root of that nested binding.
   */
  @NonNull
  public final DrivingRangeBookBinding drivingRangeBookLayout;

  @NonNull
  public final ConstraintLayout drivingRangeBookTabContainer;

  @NonNull
  public final TextView drivingRangeBookTextView;

  /**
   * drivingRangeDetailTabLayout and drivingRangeTabContainer are LinearLayouts, while
   * drivingRangeTabLayout is a ConstraintLayout, so the similar names do not imply the same type.
   */
  @NonNull
  public final LinearLayout drivingRangeDetailTabLayout;

  /**
   * Views inside the info include are reached through this object's own fields rather than through
   * this class.
   */
  @NonNull
  public final LayoutDrivingRangeInfoBinding drivingRangeInfoContainer;

  @NonNull
  public final FrameLayout drivingRangeInfoIndicator;

  @NonNull
  public final ConstraintLayout drivingRangeInfoTabContainer;

  @NonNull
  public final TextView drivingRangeInfoTextView;

  @NonNull
  public final LayoutDrivingRangeReviewBinding drivingRangeReviewContainer;

  @NonNull
  public final FrameLayout drivingRangeReviewIndicator;

  @NonNull
  public final ConstraintLayout drivingRangeReviewTabContainer;

  @NonNull
  public final TextView drivingRangeReviewTextView;

  @NonNull
  public final LinearLayout drivingRangeTabContainer;

  @NonNull
  public final ConstraintLayout drivingRangeTabLayout;

  /**
   * layoutBook is a TextView, while layoutCall and layoutShare are LinearLayouts, so code that
   * handles the three alike must use the View type they share.
   */
  @NonNull
  public final TextView layoutBook;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView machineTextView;

  /**
   * Declared as a TextView, so only TextView and View methods apply to it without a cast.
   */
  @NonNull
  public final TextView mapButton;

  /**
   * bind looks up pageIndicatorView and topBannerView independently and does not connect them; any
   * link between the indicator and the pager is made outside this class.
   */
  @NonNull
  public final PageIndicatorView pageIndicatorView;

  /**
   * Typed as a LottieAnimationView from the Lottie library, so ProgressBar methods are not
   * available on it.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * StickyScrollView comes from an external library; bind requires the view under this id to have
   * that class for the assignment to succeed.
   */
  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final FrameLayout shopDetailBottomInfoContainer;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopNameTextViewOnToolBar;

  @NonNull
  public final FrameLayout shopTypeDivider;

  @NonNull
  public final TextView shopTypeTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final com.melterio.quaberex.view.KCDAutoScrollPager topBannerView;

  /**
   * The constructor is private so that callers must go through bind, which checks every view
   * before any instance exists.
   */
  private DrivingRangeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addressImageView, @NonNull ConstraintLayout background,
      @NonNull ImageView blackBackButtonOnDetail, @NonNull ImageView blackLikeButton,
      @NonNull ImageView blackShareButton, @NonNull ConstraintLayout bookContainer,
      @NonNull FrameLayout drivingRangeBookIndicator,
      @NonNull DrivingRangeBookBinding drivingRangeBookLayout,
      @NonNull ConstraintLayout drivingRangeBookTabContainer,
      @NonNull TextView drivingRangeBookTextView,
      @NonNull LinearLayout drivingRangeDetailTabLayout,
      @NonNull LayoutDrivingRangeInfoBinding drivingRangeInfoContainer,
      @NonNull FrameLayout drivingRangeInfoIndicator,
      @NonNull ConstraintLayout drivingRangeInfoTabContainer,
      @NonNull TextView drivingRangeInfoTextView,
      @NonNull LayoutDrivingRangeReviewBinding drivingRangeReviewContainer,
      @NonNull FrameLayout drivingRangeReviewIndicator,
      @NonNull ConstraintLayout drivingRangeReviewTabContainer,
      @NonNull TextView drivingRangeReviewTextView,
      @NonNull LinearLayout drivingRangeTabContainer,
      @NonNull ConstraintLayout drivingRangeTabLayout, @NonNull TextView layoutBook,
      @NonNull LinearLayout layoutCall, @NonNull LinearLayout layoutShare,
      @NonNull ImageView likeButton, @NonNull TextView machineTextView,
      @NonNull TextView mapButton, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull StickyScrollView scrollView,
      @NonNull FrameLayout shopDetailBottomInfoContainer, @NonNull TextView shopNameTextView,
      @NonNull TextView shopNameTextViewOnToolBar, @NonNull FrameLayout shopTypeDivider,
      @NonNull TextView shopTypeTextView, @NonNull ImageView starImageView,
      @NonNull TextView textAddress, @NonNull TextView textPoint,
      @NonNull KCDAutoScrollPager topBannerView) {
    // Each argument is stored as given, in parameter order. Many parameters share a type, so
    // swapping two TextView or ConstraintLayout arguments in the call from bind would still
    // compile but would put views in the wrong fields.
    this.rootView = rootView;
    this.addressImageView = addressImageView;
    this.background = background;
    this.blackBackButtonOnDetail = blackBackButtonOnDetail;
    this.blackLikeButton = blackLikeButton;
    this.blackShareButton = blackShareButton;
    this.bookContainer = bookContainer;
    this.drivingRangeBookIndicator = drivingRangeBookIndicator;
    this.drivingRangeBookLayout = drivingRangeBookLayout;
    this.drivingRangeBookTabContainer = drivingRangeBookTabContainer;
    this.drivingRangeBookTextView = drivingRangeBookTextView;
    this.drivingRangeDetailTabLayout = drivingRangeDetailTabLayout;
    this.drivingRangeInfoContainer = drivingRangeInfoContainer;
    this.drivingRangeInfoIndicator = drivingRangeInfoIndicator;
    this.drivingRangeInfoTabContainer = drivingRangeInfoTabContainer;
    this.drivingRangeInfoTextView = drivingRangeInfoTextView;
    this.drivingRangeReviewContainer = drivingRangeReviewContainer;
    this.drivingRangeReviewIndicator = drivingRangeReviewIndicator;
    this.drivingRangeReviewTabContainer = drivingRangeReviewTabContainer;
    this.drivingRangeReviewTextView = drivingRangeReviewTextView;
    this.drivingRangeTabContainer = drivingRangeTabContainer;
    this.drivingRangeTabLayout = drivingRangeTabLayout;
    this.layoutBook = layoutBook;
    this.layoutCall = layoutCall;
    this.layoutShare = layoutShare;
    this.likeButton = likeButton;
    this.machineTextView = machineTextView;
    this.mapButton = mapButton;
    this.pageIndicatorView = pageIndicatorView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.scrollView = scrollView;
    this.shopDetailBottomInfoContainer = shopDetailBottomInfoContainer;
    this.shopNameTextView = shopNameTextView;
    this.shopNameTextViewOnToolBar = shopNameTextViewOnToolBar;
    this.shopTypeDivider = shopTypeDivider;
    this.shopTypeTextView = shopTypeTextView;
    this.starImageView = starImageView;
    this.textAddress = textAddress;
    this.textPoint = textPoint;
    this.topBannerView = topBannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Declared to return ConstraintLayout rather than View, a covariant override of
    // ViewBinding.getRoot, so callers get the layout type without a cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DrivingRangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller decides where to place getRoot
    // afterwards.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DrivingRangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. Parent still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_driving_range_detail, parent, false);
    // Adding the view after inflation attaches it as inflate would have, while keeping root as the
    // view that is returned.
    if (attachToParent) {
      // addView appends root as the parent's last child, and root already holds the layout
      // parameters that parent generated during inflation.
      parent.addView(root);
    }
    // bind runs after the attach, so if bind throws, root has already been added to parent and
    // stays there.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and fails on the first one that is absent. The
   * typed lookups do not check the class before assignment. A view of another class under one of
   * these ids therefore causes a ClassCastException at the assignment, not the missing-view error.
   */
  @NonNull
  public static DrivingRangeDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Every failed lookup breaks out of this block. Only the path where all views are found
    // returns from inside it.
    missingId: {
      // Example: if the layout lacks both background and textPoint, the break at background comes
      // first, so the message names background; textPoint is reported only on a later run, once
      // background is present.
      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is the only signal the break relies on.
      if (addressImageView == null) {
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

      id = R.id.bookContainer;
      ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeBookIndicator;
      FrameLayout drivingRangeBookIndicator = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeBookIndicator == null) {
        break missingId;
      }

      id = R.id.drivingRangeBookLayout;
      // Kept as a plain View with no cast at this point; it is handed straight to the nested bind.
      View drivingRangeBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeBookLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately and can throw for a view missing inside the included
      // layout. That happens before the later ids below are checked. The info and review includes
      // behave the same way.
      DrivingRangeBookBinding binding_drivingRangeBookLayout = DrivingRangeBookBinding.bind(drivingRangeBookLayout);

      id = R.id.drivingRangeBookTabContainer;
      ConstraintLayout drivingRangeBookTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeBookTabContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeBookTextView;
      TextView drivingRangeBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeBookTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeDetailTabLayout;
      LinearLayout drivingRangeDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.drivingRangeInfoContainer;
      View drivingRangeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeInfoContainer == null) {
        break missingId;
      }
      // As with the book include, only the nested binding reaches the constructor; the raw View
      // found under this id is not stored in a field of its own.
      LayoutDrivingRangeInfoBinding binding_drivingRangeInfoContainer = LayoutDrivingRangeInfoBinding.bind(drivingRangeInfoContainer);

      id = R.id.drivingRangeInfoIndicator;
      FrameLayout drivingRangeInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeInfoIndicator == null) {
        break missingId;
      }

      id = R.id.drivingRangeInfoTabContainer;
      ConstraintLayout drivingRangeInfoTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeInfoTabContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeInfoTextView;
      TextView drivingRangeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeInfoTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeReviewContainer;
      View drivingRangeReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeReviewContainer == null) {
        break missingId;
      }
      LayoutDrivingRangeReviewBinding binding_drivingRangeReviewContainer = LayoutDrivingRangeReviewBinding.bind(drivingRangeReviewContainer);

      id = R.id.drivingRangeReviewIndicator;
      FrameLayout drivingRangeReviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeReviewIndicator == null) {
        break missingId;
      }

      id = R.id.drivingRangeReviewTabContainer;
      ConstraintLayout drivingRangeReviewTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeReviewTabContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeReviewTextView;
      TextView drivingRangeReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeReviewTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeTabContainer;
      LinearLayout drivingRangeTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTabContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeTabLayout;
      ConstraintLayout drivingRangeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTabLayout == null) {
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

      id = R.id.machineTextView;
      TextView machineTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineTextView == null) {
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

      id = R.id.scrollView;
      StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shopDetailBottomInfoContainer;
      FrameLayout shopDetailBottomInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailBottomInfoContainer == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // A separate view from shopNameTextView; both are required, and setting the shop name on one
      // leaves the other unchanged.
      id = R.id.shopNameTextViewOnToolBar;
      TextView shopNameTextViewOnToolBar = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextViewOnToolBar == null) {
        break missingId;
      }

      id = R.id.shopTypeDivider;
      FrameLayout shopTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (shopTypeDivider == null) {
        break missingId;
      }

      id = R.id.shopTypeTextView;
      TextView shopTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTypeTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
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

      id = R.id.topBannerView;
      KCDAutoScrollPager topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        // Past this last check every local handed to the constructor is non-null, which is what
        // lets the fields carry @NonNull with no further checks.
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root makes
      // bind throw a ClassCastException here.
      return new DrivingRangeDetailBinding((ConstraintLayout) rootView, addressImageView,
          background, blackBackButtonOnDetail, blackLikeButton, blackShareButton, bookContainer,
          drivingRangeBookIndicator, binding_drivingRangeBookLayout, drivingRangeBookTabContainer,
          drivingRangeBookTextView, drivingRangeDetailTabLayout, binding_drivingRangeInfoContainer,
          drivingRangeInfoIndicator, drivingRangeInfoTabContainer, drivingRangeInfoTextView,
          binding_drivingRangeReviewContainer, drivingRangeReviewIndicator,
          drivingRangeReviewTabContainer, drivingRangeReviewTextView, drivingRangeTabContainer,
          drivingRangeTabLayout, layoutBook, layoutCall, layoutShare, likeButton, machineTextView,
          mapButton, pageIndicatorView, progressBar, progressContainer, scrollView,
          shopDetailBottomInfoContainer, shopNameTextView, shopNameTextViewOnToolBar, shopTypeDivider,
          shopTypeTextView, starImageView, textAddress, textPoint, topBannerView);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into a name such as package:id/textPoint for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, with that view's name. It does
    // not fail later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

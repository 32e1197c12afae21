/*
 * Finds a fixed set of views in the activity_book_detail layout by resource ID and holds them as
 * typed, non-null references. Callers either use inflate, which builds the layout and passes its
 * root to bind, or call bind directly on a view tree they already have. bind looks each ID up in a
 * fixed order and stops at the first one it cannot find, throwing with that ID's resource name.
 * Only when every lookup succeeds does it call the private constructor, which stores each
 * reference once. Two of the entries are bindings for included sub-layouts rather than plain
 * views, and getRoot hands back the layout's root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the passed view
   * to ConstraintLayout, so the layout's top-level element must be one, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds a reference to the actual view in the tree, not a copy, so
   * setting text, visibility or adapters through a field changes what is on screen.
   */
  @NonNull
  public final RecyclerView aroundShopRecyclerView;

  @NonNull
  public final TextView aroundShopTitleTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bannerView;

  @NonNull
  public final PlutoView bookDetailBannerView;

  @NonNull
  public final ConstraintLayout bookDetailBottomAddressContainer;

  @NonNull
  public final TextView bookDetailCopyAddressTextView;

  @NonNull
  public final TextView bookMapAddressTextView;

  /**
   * Holds the binding object for the view found under R.id.bookSkeletonContainer, not the view
   * itself. The views inside that sub-layout are reached through this object's own fields.
   */
  @NonNull
  public final LayoutBookDetailSkeletonBinding bookSkeletonContainer;

  @NonNull
  public final ImageView bookStateImageView;

  @NonNull
  public final TextView bookStateTextView;

  @NonNull
  public final TextView bookTimeTextView;

  @NonNull
  public final TextView bookingSuccessRateShopListTextView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final LinearLayout callContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView contentListTitleTextView;

  @NonNull
  public final RecyclerView contentsRecyclerView;

  @NonNull
  public final ConstraintLayout createPostContainer;

  @NonNull
  public final TextView createPostTitleTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout ddayContainer;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView durationImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ConstraintLayout dutchPayContainer;

  @NonNull
  public final TextView dutchPayPriceButton;

  @NonNull
  public final TextView dutchPayPriceTextView;

  @NonNull
  public final FrameLayout fakeLayout;

  @NonNull
  public final FrameLayout fakeRatingBar;

  @NonNull
  public final TextView hideBookButton;

  @NonNull
  public final TextView instructorListTitleTextView;

  @NonNull
  public final RecyclerView instructorRecyclerView;

  @NonNull
  public final TextView kakaoNameTextView;

  @NonNull
  public final TextView kakaoNoticeTextView;

  @NonNull
  public final CardView mapFragmentContainer;

  @NonNull
  public final ConstraintLayout memberContainer;

  @NonNull
  public final TextView memberTitleTextView;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final LinearLayout naviContainer;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final TextView newBookButton;

  @NonNull
  public final ConstraintLayout newBookContainer;

  @NonNull
  public final TextView notPartnerDutchNoticeTextView;

  @NonNull
  public final ConstraintLayout notPartnerDutchPayButton;

  @NonNull
  public final ConstraintLayout notPartnerDutchPayContainer;

  @NonNull
  public final TextView notPartnerDutchPayPriceButton;

  @NonNull
  public final TextView notPartnerDutchPayTotalPriceTextView;

  @NonNull
  public final TextView notPartnerDutchPriceTextView;

  @NonNull
  public final TextView ownerCommentTextView;

  @NonNull
  public final TextView ownerCommentTitleTextView;

  /**
   * Like bookSkeletonContainer, this holds a nested binding built from the view found under
   * R.id.paymentLayout. The parent binding does not look up that sub-layout's inner views itself.
   */
  @NonNull
  public final BookDetailPaymentBinding paymentLayout;

  @NonNull
  public final TextView personnelTextView;

  @NonNull
  public final LinearLayout phoneAndNaviContainer;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView reBookButton;

  @NonNull
  public final ConstraintLayout reBookContainer;

  @NonNull
  public final TextView reviewWrittableDdayTextView;

  @NonNull
  public final LinearLayout roadViewContainer;

  @NonNull
  public final RecyclerView roundingMemberRecyclerView;

  @NonNull
  public final ConstraintLayout routeContainer;

  @NonNull
  public final TextView routeTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shareBookButton;

  @NonNull
  public final ImageView sharedBookImageView;

  @NonNull
  public final TextView sharedBookTextView;

  @NonNull
  public final ConstraintLayout shopBookInfoContainer;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopNameTitleTextView;

  @NonNull
  public final ImageView simulatorImageView;

  @NonNull
  public final LinearLayout simulatorLoginContainer;

  @NonNull
  public final TextView simulatorLoginTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final LinearLayout trafficSelectContainer;

  /**
   * The parameter list is in the same alphabetical order as the fields, and many neighbouring
   * parameters share a type such as TextView. The single call site in bind passes arguments
   * positionally, so if the parameters are reordered or a view is added, that call must change in
   * step. A swap between two same-typed arguments still compiles but binds a field to the wrong
   * view.
   */
  private ActivityBookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aroundShopRecyclerView, @NonNull TextView aroundShopTitleTextView,
      @NonNull ImageView backButton, @NonNull ImageView bannerView,
      @NonNull PlutoView bookDetailBannerView,
      @NonNull ConstraintLayout bookDetailBottomAddressContainer,
      @NonNull TextView bookDetailCopyAddressTextView, @NonNull TextView bookMapAddressTextView,
      @NonNull LayoutBookDetailSkeletonBinding bookSkeletonContainer,
      @NonNull ImageView bookStateImageView, @NonNull TextView bookStateTextView,
      @NonNull TextView bookTimeTextView, @NonNull TextView bookingSuccessRateShopListTextView,
      @NonNull FrameLayout bottomDivider, @NonNull LinearLayout callContainer,
      @NonNull TextView cancelButton, @NonNull TextView commentTextView,
      @NonNull TextView contentListTitleTextView, @NonNull RecyclerView contentsRecyclerView,
      @NonNull ConstraintLayout createPostContainer, @NonNull TextView createPostTitleTextView,
      @NonNull TextView dateTextView, @NonNull LinearLayout ddayContainer,
      @NonNull FrameLayout divider, @NonNull ImageView durationImageView,
      @NonNull TextView durationTextView, @NonNull ConstraintLayout dutchPayContainer,
      @NonNull TextView dutchPayPriceButton, @NonNull TextView dutchPayPriceTextView,
      @NonNull FrameLayout fakeLayout, @NonNull FrameLayout fakeRatingBar,
      @NonNull TextView hideBookButton, @NonNull TextView instructorListTitleTextView,
      @NonNull RecyclerView instructorRecyclerView, @NonNull TextView kakaoNameTextView,
      @NonNull TextView kakaoNoticeTextView, @NonNull CardView mapFragmentContainer,
      @NonNull ConstraintLayout memberContainer, @NonNull TextView memberTitleTextView,
      @NonNull TextView nameTitleTextView, @NonNull LinearLayout naviContainer,
      @NonNull LinearLayout navigationContainer, @NonNull TextView newBookButton,
      @NonNull ConstraintLayout newBookContainer,
      @NonNull TextView notPartnerDutchNoticeTextView,
      @NonNull ConstraintLayout notPartnerDutchPayButton,
      @NonNull ConstraintLayout notPartnerDutchPayContainer,
      @NonNull TextView notPartnerDutchPayPriceButton,
      @NonNull TextView notPartnerDutchPayTotalPriceTextView,
      @NonNull TextView notPartnerDutchPriceTextView, @NonNull TextView ownerCommentTextView,
      @NonNull TextView ownerCommentTitleTextView,
      @NonNull BookDetailPaymentBinding paymentLayout, @NonNull TextView personnelTextView,
      @NonNull LinearLayout phoneAndNaviContainer, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull MaterialRatingBar ratingBar,
      @NonNull TextView reBookButton, @NonNull ConstraintLayout reBookContainer,
      @NonNull TextView reviewWrittableDdayTextView, @NonNull LinearLayout roadViewContainer,
      @NonNull RecyclerView roundingMemberRecyclerView,
      @NonNull ConstraintLayout routeContainer, @NonNull TextView routeTextView,
      @NonNull NestedScrollView scrollView, @NonNull TextView shareBookButton,
      @NonNull ImageView sharedBookImageView, @NonNull TextView sharedBookTextView,
      @NonNull ConstraintLayout shopBookInfoContainer, @NonNull TextView shopNameTextView,
      @NonNull TextView shopNameTitleTextView, @NonNull ImageView simulatorImageView,
      @NonNull LinearLayout simulatorLoginContainer, @NonNull TextView simulatorLoginTextView,
      @NonNull ConstraintLayout toolBar, @NonNull LinearLayout trafficSelectContainer) {
    // The first parameter is the root, which bind passes in as the cast rootView. The remaining
    // assignments copy each parameter into the field of the same name.
    this.rootView = rootView;
    this.aroundShopRecyclerView = aroundShopRecyclerView;
    this.aroundShopTitleTextView = aroundShopTitleTextView;
    this.backButton = backButton;
    this.bannerView = bannerView;
    this.bookDetailBannerView = bookDetailBannerView;
    this.bookDetailBottomAddressContainer = bookDetailBottomAddressContainer;
    this.bookDetailCopyAddressTextView = bookDetailCopyAddressTextView;
    this.bookMapAddressTextView = bookMapAddressTextView;
    // The value stored here is the nested binding that bind created for the included skeleton
    // layout, not a raw View.
    this.bookSkeletonContainer = bookSkeletonContainer;
    this.bookStateImageView = bookStateImageView;
    this.bookStateTextView = bookStateTextView;
    this.bookTimeTextView = bookTimeTextView;
    this.bookingSuccessRateShopListTextView = bookingSuccessRateShopListTextView;
    this.bottomDivider = bottomDivider;
    this.callContainer = callContainer;
    this.cancelButton = cancelButton;
    this.commentTextView = commentTextView;
    this.contentListTitleTextView = contentListTitleTextView;
    this.contentsRecyclerView = contentsRecyclerView;
    this.createPostContainer = createPostContainer;
    this.createPostTitleTextView = createPostTitleTextView;
    this.dateTextView = dateTextView;
    this.ddayContainer = ddayContainer;
    this.divider = divider;
    this.durationImageView = durationImageView;
    this.durationTextView = durationTextView;
    this.dutchPayContainer = dutchPayContainer;
    this.dutchPayPriceButton = dutchPayPriceButton;
    this.dutchPayPriceTextView = dutchPayPriceTextView;
    this.fakeLayout = fakeLayout;
    this.fakeRatingBar = fakeRatingBar;
    this.hideBookButton = hideBookButton;
    this.instructorListTitleTextView = instructorListTitleTextView;
    this.instructorRecyclerView = instructorRecyclerView;
    this.kakaoNameTextView = kakaoNameTextView;
    this.kakaoNoticeTextView = kakaoNoticeTextView;
    this.mapFragmentContainer = mapFragmentContainer;
    this.memberContainer = memberContainer;
    this.memberTitleTextView = memberTitleTextView;
    this.nameTitleTextView = nameTitleTextView;
    this.naviContainer = naviContainer;
    this.navigationContainer = navigationContainer;
    this.newBookButton = newBookButton;
    this.newBookContainer = newBookContainer;
    this.notPartnerDutchNoticeTextView = notPartnerDutchNoticeTextView;
    this.notPartnerDutchPayButton = notPartnerDutchPayButton;
    this.notPartnerDutchPayContainer = notPartnerDutchPayContainer;
    this.notPartnerDutchPayPriceButton = notPartnerDutchPayPriceButton;
    this.notPartnerDutchPayTotalPriceTextView = notPartnerDutchPayTotalPriceTextView;
    this.notPartnerDutchPriceTextView = notPartnerDutchPriceTextView;
    this.ownerCommentTextView = ownerCommentTextView;
    this.ownerCommentTitleTextView = ownerCommentTitleTextView;
    // The value stored here is the nested payment binding, set up in bind with the same pattern as
    // bookSkeletonContainer.
    this.paymentLayout = paymentLayout;
    this.personnelTextView = personnelTextView;
    this.phoneAndNaviContainer = phoneAndNaviContainer;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.ratingBar = ratingBar;
    this.reBookButton = reBookButton;
    this.reBookContainer = reBookContainer;
    this.reviewWrittableDdayTextView = reviewWrittableDdayTextView;
    this.roadViewContainer = roadViewContainer;
    this.roundingMemberRecyclerView = roundingMemberRecyclerView;
    this.routeContainer = routeContainer;
    this.routeTextView = routeTextView;
    this.scrollView = scrollView;
    this.shareBookButton = shareBookButton;
    this.sharedBookImageView = sharedBookImageView;
    this.sharedBookTextView = sharedBookTextView;
    this.shopBookInfoContainer = shopBookInfoContainer;
    this.shopNameTextView = shopNameTextView;
    this.shopNameTitleTextView = shopNameTitleTextView;
    this.simulatorImageView = simulatorImageView;
    this.simulatorLoginContainer = simulatorLoginContainer;
    this.simulatorLoginTextView = simulatorLoginTextView;
    this.toolBar = toolBar;
    this.trafficSelectContainer = trafficSelectContainer;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout rather than the plain View that
   * ViewBinding declares. An activity would normally pass this value to setContentView after
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Layout parameters in the layout's root element
   * that depend on a parent are therefore not resolved at this point; that is the usual case for
   * an activity, which sets the returned root as its content view.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree from R.layout.activity_book_detail and hands its root to bind, so the result
   * is the same as binding a tree built any other way. When attachToParent is true, parent.addView
   * is called, so parent must not be null in that case.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, whatever the caller asked for, so the returned View is the
    // layout's own root and not the parent. With true, inflate would return the parent, and bind
    // would then look for views and cast the wrong object. Attaching is done separately below when
    // it is requested.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    // Attaching only after inflating with parent still lets the inflater use parent to build
    // layout parameters for the root, while the root stays the value that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so inflate either returns a complete binding or
    // propagates that exception; the root may already have been added to parent by then.
    return bind(root);
  }

  /**
   * Walks the required IDs in alphabetical order of their names, which is also the field order.
   * Each lookup either yields a view or ends the walk through break. When every lookup succeeds,
   * the method returns from inside the labeled block and never reaches the throw below it. The
   * nested bindings are created as soon as their container view is found, so their own binds run
   * before the later lookups in this list.
   */
  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its value is still visible after a break. At that
    // point it holds the ID whose lookup has just failed, which is what the error message reports.
    int id;
    // The labeled block works like a forward goto. Every break missingId jumps to the first
    // statement after the block, which is the error path. The label shares a name with the String
    // local declared after the block; the two do not clash because a label and a variable live in
    // separate namespaces in Java.
    missingId: {
      // Every step writes id before its lookup so that, on failure, id names the view just
      // searched for. If, for example, the first two views are present and R.id.backButton is
      // absent, id equals R.id.backButton when the break runs, and the message names backButton.
      id = R.id.aroundShopRecyclerView;
      // findChildViewById is generic in its return type, so the declared type of the local fixes
      // the type that is expected. If a view with this ID exists but has an unrelated class, the
      // failure is a ClassCastException at this assignment, not a null, so the error path below
      // does not run for it.
      RecyclerView aroundShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aroundShopRecyclerView == null) {
        break missingId;
      }

      id = R.id.aroundShopTitleTextView;
      TextView aroundShopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (aroundShopTitleTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Same pattern for a library view type: the local's declared type PlutoView is the type
      // expected at this ID. Changing the element's class in the layout requires changing this
      // type and the matching field.
      id = R.id.bookDetailBannerView;
      PlutoView bookDetailBannerView = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailBannerView == null) {
        break missingId;
      }

      id = R.id.bookDetailBottomAddressContainer;
      ConstraintLayout bookDetailBottomAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailBottomAddressContainer == null) {
        break missingId;
      }

      id = R.id.bookDetailCopyAddressTextView;
      TextView bookDetailCopyAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailCopyAddressTextView == null) {
        break missingId;
      }

      id = R.id.bookMapAddressTextView;
      TextView bookMapAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookMapAddressTextView == null) {
        break missingId;
      }

      // This ID is an included sub-layout, so the view is fetched as a plain View with no narrower
      // type. The null check still comes first, so a missing include reports bookSkeletonContainer
      // itself through the usual error path.
      id = R.id.bookSkeletonContainer;
      View bookSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookSkeletonContainer == null) {
        break missingId;
      }
      // Builds the nested binding for the skeleton sub-layout from the view just found. That bind
      // does its own lookups and can throw its own exception for views missing inside the
      // sub-layout; such an exception leaves this method directly and does not pass through the
      // missingId path.
      LayoutBookDetailSkeletonBinding bookSkeletonBinding = LayoutBookDetailSkeletonBinding.bind(bookSkeletonContainer);

      id = R.id.bookStateImageView;
      ImageView bookStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateImageView == null) {
        break missingId;
      }

      id = R.id.bookStateTextView;
      TextView bookStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateTextView == null) {
        break missingId;
      }

      id = R.id.bookTimeTextView;
      TextView bookTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookTimeTextView == null) {
        break missingId;
      }

      id = R.id.bookingSuccessRateShopListTextView;
      TextView bookingSuccessRateShopListTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingSuccessRateShopListTextView == null) {
        break missingId;
      }

      // Divider views are bound as FrameLayout, so the layout must use that class, or a subclass
      // of it, for these IDs.
      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.callContainer;
      LinearLayout callContainer = ViewBindings.findChildViewById(rootView, id);
      if (callContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.contentListTitleTextView;
      TextView contentListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentListTitleTextView == null) {
        break missingId;
      }

      id = R.id.contentsRecyclerView;
      RecyclerView contentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.createPostContainer;
      ConstraintLayout createPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (createPostContainer == null) {
        break missingId;
      }

      id = R.id.createPostTitleTextView;
      TextView createPostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (createPostTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.ddayContainer;
      LinearLayout ddayContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddayContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.durationImageView;
      ImageView durationImageView = ViewBindings.findChildViewById(rootView, id);
      if (durationImageView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.dutchPayContainer;
      ConstraintLayout dutchPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dutchPayContainer == null) {
        break missingId;
      }

      id = R.id.dutchPayPriceButton;
      TextView dutchPayPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (dutchPayPriceButton == null) {
        break missingId;
      }

      id = R.id.dutchPayPriceTextView;
      TextView dutchPayPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dutchPayPriceTextView == null) {
        break missingId;
      }

      id = R.id.fakeLayout;
      FrameLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.fakeRatingBar;
      FrameLayout fakeRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeRatingBar == null) {
        break missingId;
      }

      id = R.id.hideBookButton;
      TextView hideBookButton = ViewBindings.findChildViewById(rootView, id);
      if (hideBookButton == null) {
        break missingId;
      }

      id = R.id.instructorListTitleTextView;
      TextView instructorListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorListTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorRecyclerView;
      RecyclerView instructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.kakaoNameTextView;
      TextView kakaoNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNameTextView == null) {
        break missingId;
      }

      id = R.id.kakaoNoticeTextView;
      TextView kakaoNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNoticeTextView == null) {
        break missingId;
      }

      // Bound as a CardView; only the container itself is looked up here, and whatever is placed
      // inside it at runtime is not part of this binding.
      id = R.id.mapFragmentContainer;
      CardView mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.memberContainer;
      ConstraintLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.memberTitleTextView;
      TextView memberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTextView == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.naviContainer;
      LinearLayout naviContainer = ViewBindings.findChildViewById(rootView, id);
      if (naviContainer == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.newBookButton;
      TextView newBookButton = ViewBindings.findChildViewById(rootView, id);
      if (newBookButton == null) {
        break missingId;
      }

      id = R.id.newBookContainer;
      ConstraintLayout newBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (newBookContainer == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchNoticeTextView;
      TextView notPartnerDutchNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchNoticeTextView == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchPayButton;
      ConstraintLayout notPartnerDutchPayButton = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchPayButton == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchPayContainer;
      ConstraintLayout notPartnerDutchPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchPayContainer == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchPayPriceButton;
      TextView notPartnerDutchPayPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchPayPriceButton == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchPayTotalPriceTextView;
      TextView notPartnerDutchPayTotalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchPayTotalPriceTextView == null) {
        break missingId;
      }

      id = R.id.notPartnerDutchPriceTextView;
      TextView notPartnerDutchPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDutchPriceTextView == null) {
        break missingId;
      }

      id = R.id.ownerCommentTextView;
      TextView ownerCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (ownerCommentTextView == null) {
        break missingId;
      }

      id = R.id.ownerCommentTitleTextView;
      TextView ownerCommentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ownerCommentTitleTextView == null) {
        break missingId;
      }

      // Second included sub-layout, handled the same way as bookSkeletonContainer: the view is
      // found as a plain View and checked for null before its nested binding is made.
      id = R.id.paymentLayout;
      View paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }
      // As with the skeleton, a failure inside BookDetailPaymentBinding.bind throws from there.
      // Because this call runs before the lookups for personnelTextView onward, a broken payment
      // sub-layout is reported even if later views are also missing.
      BookDetailPaymentBinding paymentBinding = BookDetailPaymentBinding.bind(paymentLayout);

      id = R.id.personnelTextView;
      TextView personnelTextView = ViewBindings.findChildViewById(rootView, id);
      if (personnelTextView == null) {
        break missingId;
      }

      id = R.id.phoneAndNaviContainer;
      LinearLayout phoneAndNaviContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneAndNaviContainer == null) {
        break missingId;
      }

      // The progress indicator is a Lottie animation view, not a platform ProgressBar, despite the
      // ID name, so code that uses this field must use Lottie's API.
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

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reBookButton;
      TextView reBookButton = ViewBindings.findChildViewById(rootView, id);
      if (reBookButton == null) {
        break missingId;
      }

      id = R.id.reBookContainer;
      ConstraintLayout reBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (reBookContainer == null) {
        break missingId;
      }

      id = R.id.reviewWrittableDdayTextView;
      TextView reviewWrittableDdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewWrittableDdayTextView == null) {
        break missingId;
      }

      id = R.id.roadViewContainer;
      LinearLayout roadViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (roadViewContainer == null) {
        break missingId;
      }

      id = R.id.roundingMemberRecyclerView;
      RecyclerView roundingMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberRecyclerView == null) {
        break missingId;
      }

      id = R.id.routeContainer;
      ConstraintLayout routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      // The scroll container is bound as the AndroidX NestedScrollView. A plain ScrollView with
      // this ID in the layout would fail the cast at this assignment.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareBookButton;
      TextView shareBookButton = ViewBindings.findChildViewById(rootView, id);
      if (shareBookButton == null) {
        break missingId;
      }

      id = R.id.sharedBookImageView;
      ImageView sharedBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharedBookImageView == null) {
        break missingId;
      }

      id = R.id.sharedBookTextView;
      TextView sharedBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedBookTextView == null) {
        break missingId;
      }

      id = R.id.shopBookInfoContainer;
      ConstraintLayout shopBookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopBookInfoContainer == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTitleTextView;
      TextView shopNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.simulatorImageView;
      ImageView simulatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorImageView == null) {
        break missingId;
      }

      id = R.id.simulatorLoginContainer;
      LinearLayout simulatorLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulatorLoginContainer == null) {
        break missingId;
      }

      id = R.id.simulatorLoginTextView;
      TextView simulatorLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorLoginTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Last lookup. After it succeeds, every local passed to the constructor below is known to be
      // non-null.
      id = R.id.trafficSelectContainer;
      LinearLayout trafficSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficSelectContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast to ConstraintLayout here, after
      // the lookups, so a root of another class fails only at this point. For the two included
      // layouts, their nested bindings are passed rather than the container Views.
      return new ActivityBookDetailBinding((ConstraintLayout) rootView, aroundShopRecyclerView,
          aroundShopTitleTextView, backButton, bannerView, bookDetailBannerView,
          bookDetailBottomAddressContainer, bookDetailCopyAddressTextView, bookMapAddressTextView,
          bookSkeletonBinding, bookStateImageView, bookStateTextView, bookTimeTextView,
          bookingSuccessRateShopListTextView, bottomDivider, callContainer, cancelButton,
          commentTextView, contentListTitleTextView, contentsRecyclerView, createPostContainer,
          createPostTitleTextView, dateTextView, ddayContainer, divider, durationImageView,
          durationTextView, dutchPayContainer, dutchPayPriceButton, dutchPayPriceTextView,
          fakeLayout, fakeRatingBar, hideBookButton, instructorListTitleTextView,
          instructorRecyclerView, kakaoNameTextView, kakaoNoticeTextView, mapFragmentContainer,
          memberContainer, memberTitleTextView, nameTitleTextView, naviContainer,
          navigationContainer, newBookButton, newBookContainer, notPartnerDutchNoticeTextView,
          notPartnerDutchPayButton, notPartnerDutchPayContainer, notPartnerDutchPayPriceButton,
          notPartnerDutchPayTotalPriceTextView, notPartnerDutchPriceTextView, ownerCommentTextView,
          ownerCommentTitleTextView, paymentBinding, personnelTextView, phoneAndNaviContainer,
          progressBar, progressContainer, ratingBar, reBookButton, reBookContainer,
          reviewWrittableDdayTextView, roadViewContainer, roundingMemberRecyclerView,
          routeContainer, routeTextView, scrollView, shareBookButton, sharedBookImageView,
          sharedBookTextView, shopBookInfoContainer, shopNameTextView, shopNameTitleTextView,
          simulatorImageView, simulatorLoginContainer, simulatorLoginTextView, toolBar,
          trafficSelectContainer);
    }
    // Runs only after a break. getResourceName turns the failing numeric ID into its full name in
    // the form package:id/entryName, so the message names the view. It throws
    // Resources.NotFoundException if the ID is unknown to the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException so that bind fails on a layout without the
    // required view instead of returning a binding with a null field. For the backButton case
    // above, the message reads "Missing required view with ID: " followed by the package-qualified
    // name ending in id/backButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

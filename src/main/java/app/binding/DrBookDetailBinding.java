/*
 * Binds the views of the activity_dr_book_detail layout to typed, non-null fields, so callers can
 * reach each child without their own findViewById calls. Callers either inflate the layout through
 * one of the inflate overloads, which build the view tree and hand it to bind, or call bind
 * directly on a tree they already have. bind looks up each required child by id in a fixed order.
 * It stops at the first one it cannot find and throws with that id's resource name; otherwise it
 * passes all found views to the private constructor. The resulting object holds nothing but these
 * final references, and one of them is a nested binding for the credit payment section.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Implements ViewBinding by returning the ConstraintLayout at the top of the bound tree from
 * getRoot; instances come only from bind, since the constructor is private.
 */
public final class DrBookDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, handed out by getRoot; bind passes the same object both here and as
   * main, so the two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bookDetailBottomAddressContainer;

  @NonNull
  public final TextView bookDetailCopyAddressTextView;

  @NonNull
  public final ConstraintLayout bookInfoContainer;

  @NonNull
  public final TextView bookMapAddressTextView;

  @NonNull
  public final ImageView bookStateImageView;

  @NonNull
  public final TextView bookStateTextView;

  @NonNull
  public final TextView bookTimeTextView;

  @NonNull
  public final ConstraintLayout bookingCommentContainer;

  @NonNull
  public final TextView bookingCommentTextView;

  @NonNull
  public final TextView bookingCommentTitleTextView;

  @NonNull
  public final TextView boxNameTextView;

  @NonNull
  public final LinearLayout callContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contentListTitleTextView;

  /**
   * Looked up and cast by bind only; this class sets no adapter or layout manager on it or on
   * instructorRecyclerView, so the caller has to configure both before any items show.
   */
  @NonNull
  public final RecyclerView contentsRecyclerView;

  @NonNull
  public final ConstraintLayout createPostContainer;

  @NonNull
  public final TextView createPostTitleTextView;

  /**
   * Not a plain view but a nested binding, which bind creates by passing the view found under id
   * creditPaymentContainer to LayoutBookDetailCreditPaymentBinding.bind.
   */
  @NonNull
  public final LayoutBookDetailCreditPaymentBinding creditPaymentContainer;

  @NonNull
  public final LinearLayout ddayContainer;

  @NonNull
  public final TextView dlBookDateTextView;

  @NonNull
  public final ConstraintLayout dlBookInfoContainer;

  @NonNull
  public final TextView dlCouponTextView;

  @NonNull
  public final TextView dlCouponTitleTextView;

  @NonNull
  public final TextView drCommentTextView;

  @NonNull
  public final TextView drCommentTitleTextView;

  @NonNull
  public final FrameLayout drDivider;

  @NonNull
  public final TextView drOwnerCommentTextView;

  @NonNull
  public final TextView drOwnerCommentTitleTextView;

  @NonNull
  public final ImageView durationImageView;

  @NonNull
  public final TextView durationTextView;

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
  public final TextView machineTextView;

  @NonNull
  public final TextView machineTitleTextView;

  /**
   * Same object as rootView; bind gets it by casting the root itself rather than by searching for
   * it among the children.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Declared as a CardView, so a view of any other class under mapFragmentContainer fails the
   * implicit cast in bind with ClassCastException instead of producing the missing-view error.
   */
  @NonNull
  public final CardView mapFragmentContainer;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final LinearLayout naviContainer;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final LinearLayout phoneAndNaviContainer;

  /**
   * Typed as the MaterialRatingBar library widget, so the view under id ratingBar must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView reviewWrittableDdayTextView;

  @NonNull
  public final LinearLayout roadViewContainer;

  @NonNull
  public final ConstraintLayout routeContainer;

  @NonNull
  public final TextView routeTextView;

  @NonNull
  public final TextView shareBookButton;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopNameTitleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final LinearLayout trafficSelectContainer;

  /**
   * Private so that bind is the only caller; bind reaches this call only after every lookup has
   * succeeded, so each field is non-null.
   */
  private DrBookDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout bookDetailBottomAddressContainer,
      @NonNull TextView bookDetailCopyAddressTextView, @NonNull ConstraintLayout bookInfoContainer,
      @NonNull TextView bookMapAddressTextView, @NonNull ImageView bookStateImageView,
      @NonNull TextView bookStateTextView, @NonNull TextView bookTimeTextView,
      @NonNull ConstraintLayout bookingCommentContainer, @NonNull TextView bookingCommentTextView,
      @NonNull TextView bookingCommentTitleTextView, @NonNull TextView boxNameTextView,
      @NonNull LinearLayout callContainer, @NonNull TextView cancelButton,
      @NonNull TextView contentListTitleTextView, @NonNull RecyclerView contentsRecyclerView,
      @NonNull ConstraintLayout createPostContainer, @NonNull TextView createPostTitleTextView,
      @NonNull LayoutBookDetailCreditPaymentBinding creditPaymentContainer,
      @NonNull LinearLayout ddayContainer, @NonNull TextView dlBookDateTextView,
      @NonNull ConstraintLayout dlBookInfoContainer, @NonNull TextView dlCouponTextView,
      @NonNull TextView dlCouponTitleTextView, @NonNull TextView drCommentTextView,
      @NonNull TextView drCommentTitleTextView, @NonNull FrameLayout drDivider,
      @NonNull TextView drOwnerCommentTextView, @NonNull TextView drOwnerCommentTitleTextView,
      @NonNull ImageView durationImageView, @NonNull TextView durationTextView,
      @NonNull FrameLayout fakeLayout, @NonNull FrameLayout fakeRatingBar,
      @NonNull TextView hideBookButton, @NonNull TextView instructorListTitleTextView,
      @NonNull RecyclerView instructorRecyclerView, @NonNull TextView kakaoNameTextView,
      @NonNull TextView machineTextView, @NonNull TextView machineTitleTextView,
      @NonNull ConstraintLayout main, @NonNull CardView mapFragmentContainer,
      @NonNull TextView nameTitleTextView, @NonNull LinearLayout naviContainer,
      @NonNull LinearLayout navigationContainer, @NonNull LinearLayout phoneAndNaviContainer,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView reviewWrittableDdayTextView,
      @NonNull LinearLayout roadViewContainer, @NonNull ConstraintLayout routeContainer,
      @NonNull TextView routeTextView, @NonNull TextView shareBookButton,
      @NonNull TextView shopNameTextView, @NonNull TextView shopNameTitleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull LinearLayout trafficSelectContainer) {
    // Each argument is stored as is in a final field; nothing is checked here, since bind has
    // already rejected nulls before calling.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookDetailBottomAddressContainer = bookDetailBottomAddressContainer;
    this.bookDetailCopyAddressTextView = bookDetailCopyAddressTextView;
    this.bookInfoContainer = bookInfoContainer;
    this.bookMapAddressTextView = bookMapAddressTextView;
    this.bookStateImageView = bookStateImageView;
    this.bookStateTextView = bookStateTextView;
    this.bookTimeTextView = bookTimeTextView;
    this.bookingCommentContainer = bookingCommentContainer;
    this.bookingCommentTextView = bookingCommentTextView;
    this.bookingCommentTitleTextView = bookingCommentTitleTextView;
    this.boxNameTextView = boxNameTextView;
    this.callContainer = callContainer;
    this.cancelButton = cancelButton;
    this.contentListTitleTextView = contentListTitleTextView;
    this.contentsRecyclerView = contentsRecyclerView;
    this.createPostContainer = createPostContainer;
    this.createPostTitleTextView = createPostTitleTextView;
    this.creditPaymentContainer = creditPaymentContainer;
    this.ddayContainer = ddayContainer;
    this.dlBookDateTextView = dlBookDateTextView;
    this.dlBookInfoContainer = dlBookInfoContainer;
    this.dlCouponTextView = dlCouponTextView;
    this.dlCouponTitleTextView = dlCouponTitleTextView;
    this.drCommentTextView = drCommentTextView;
    this.drCommentTitleTextView = drCommentTitleTextView;
    this.drDivider = drDivider;
    this.drOwnerCommentTextView = drOwnerCommentTextView;
    this.drOwnerCommentTitleTextView = drOwnerCommentTitleTextView;
    this.durationImageView = durationImageView;
    this.durationTextView = durationTextView;
    this.fakeLayout = fakeLayout;
    this.fakeRatingBar = fakeRatingBar;
    this.hideBookButton = hideBookButton;
    this.instructorListTitleTextView = instructorListTitleTextView;
    this.instructorRecyclerView = instructorRecyclerView;
    this.kakaoNameTextView = kakaoNameTextView;
    this.machineTextView = machineTextView;
    this.machineTitleTextView = machineTitleTextView;
    this.main = main;
    this.mapFragmentContainer = mapFragmentContainer;
    this.nameTitleTextView = nameTitleTextView;
    this.naviContainer = naviContainer;
    this.navigationContainer = navigationContainer;
    this.phoneAndNaviContainer = phoneAndNaviContainer;
    this.ratingBar = ratingBar;
    this.reviewWrittableDdayTextView = reviewWrittableDdayTextView;
    this.roadViewContainer = roadViewContainer;
    this.routeContainer = routeContainer;
    this.routeTextView = routeTextView;
    this.shareBookButton = shareBookButton;
    this.shopNameTextView = shopNameTextView;
    this.shopNameTitleTextView = shopNameTitleTextView;
    this.toolBar = toolBar;
    this.trafficSelectContainer = trafficSelectContainer;
  }

  /**
   * Returns the stored root, which is also the view the three-argument inflate places into a
   * parent when attachToParent is true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false); with no parent, the inflater cannot build
   * LayoutParams for the root, so the root's layout_ attributes take no effect until the caller
   * adds it to a container with its own params.
   */
  @NonNull
  public static DrBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent and can attach it; parent must be non-null whenever
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DrBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation passes false even when the caller asks to attach: the parent still gives the root
    // matching LayoutParams, and the inflater returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_dr_book_detail, parent, false);
    // Attaching by hand keeps the returned view as the layout root; for example, with a
    // LinearLayout parent and attachToParent true, root is appended as its last child and then
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DrBookDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed, which the code after the block turns into the error message.
    int id;
    // Labeled block used as a single exit for failures: each null lookup breaks out to the throw
    // below, and only the path where every view is found reaches the return inside.
    missingId: {
      // id is assigned before each lookup, so at the moment of any break it names the view that
      // was just searched for and not found.
      id = R.id.backButton;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id; its generic return type means a view of the wrong class fails here with
      // ClassCastException rather than taking the missing-id path.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.bookInfoContainer;
      ConstraintLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.bookMapAddressTextView;
      TextView bookMapAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookMapAddressTextView == null) {
        break missingId;
      }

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

      id = R.id.bookingCommentContainer;
      ConstraintLayout bookingCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingCommentContainer == null) {
        break missingId;
      }

      id = R.id.bookingCommentTextView;
      TextView bookingCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingCommentTextView == null) {
        break missingId;
      }

      id = R.id.bookingCommentTitleTextView;
      TextView bookingCommentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingCommentTitleTextView == null) {
        break missingId;
      }

      id = R.id.boxNameTextView;
      TextView boxNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (boxNameTextView == null) {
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

      // Looked up as a plain View because only its presence matters at this point; the typed
      // access comes from the nested binding built on the next line.
      id = R.id.creditPaymentContainer;
      View creditPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditPaymentContainer == null) {
        break missingId;
      }
      // The found view becomes the root passed to LayoutBookDetailCreditPaymentBinding.bind, and
      // that nested binding, not the View, is what the constructor receives.
      LayoutBookDetailCreditPaymentBinding binding_creditPaymentContainer = LayoutBookDetailCreditPaymentBinding.bind(creditPaymentContainer);

      id = R.id.ddayContainer;
      LinearLayout ddayContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddayContainer == null) {
        break missingId;
      }

      id = R.id.dlBookDateTextView;
      TextView dlBookDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dlBookDateTextView == null) {
        break missingId;
      }

      id = R.id.dlBookInfoContainer;
      ConstraintLayout dlBookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dlBookInfoContainer == null) {
        break missingId;
      }

      id = R.id.dlCouponTextView;
      TextView dlCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (dlCouponTextView == null) {
        break missingId;
      }

      id = R.id.dlCouponTitleTextView;
      TextView dlCouponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dlCouponTitleTextView == null) {
        break missingId;
      }

      id = R.id.drCommentTextView;
      TextView drCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (drCommentTextView == null) {
        break missingId;
      }

      id = R.id.drCommentTitleTextView;
      TextView drCommentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drCommentTitleTextView == null) {
        break missingId;
      }

      id = R.id.drDivider;
      FrameLayout drDivider = ViewBindings.findChildViewById(rootView, id);
      if (drDivider == null) {
        break missingId;
      }

      id = R.id.drOwnerCommentTextView;
      TextView drOwnerCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (drOwnerCommentTextView == null) {
        break missingId;
      }

      id = R.id.drOwnerCommentTitleTextView;
      TextView drOwnerCommentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drOwnerCommentTitleTextView == null) {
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

      id = R.id.machineTextView;
      TextView machineTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineTextView == null) {
        break missingId;
      }

      id = R.id.machineTitleTextView;
      TextView machineTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineTitleTextView == null) {
        break missingId;
      }

      // The root is used directly for main, with no lookup and no null check; if it is not a
      // ConstraintLayout, this cast throws ClassCastException after all the lookups above have
      // passed and before mapFragmentContainer is searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mapFragmentContainer;
      CardView mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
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

      id = R.id.phoneAndNaviContainer;
      LinearLayout phoneAndNaviContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneAndNaviContainer == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      id = R.id.shareBookButton;
      TextView shareBookButton = ViewBindings.findChildViewById(rootView, id);
      if (shareBookButton == null) {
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

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Last lookup in the fixed order; when several ids are absent, only the first one in this
      // sequence, counting from backButton, is reported.
      id = R.id.trafficSelectContainer;
      LinearLayout trafficSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficSelectContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, matching
      // main, and arguments must follow the constructor's parameter order exactly, since swapping
      // two of the same type would silently bind the wrong views.
      return new DrBookDetailBinding((ConstraintLayout) rootView, backButton,
          bookDetailBottomAddressContainer, bookDetailCopyAddressTextView, bookInfoContainer,
          bookMapAddressTextView, bookStateImageView, bookStateTextView, bookTimeTextView,
          bookingCommentContainer, bookingCommentTextView, bookingCommentTitleTextView,
          boxNameTextView, callContainer, cancelButton, contentListTitleTextView, contentsRecyclerView,
          createPostContainer, createPostTitleTextView, binding_creditPaymentContainer, ddayContainer,
          dlBookDateTextView, dlBookInfoContainer, dlCouponTextView, dlCouponTitleTextView,
          drCommentTextView, drCommentTitleTextView, drDivider, drOwnerCommentTextView,
          drOwnerCommentTitleTextView, durationImageView, durationTextView, fakeLayout, fakeRatingBar,
          hideBookButton, instructorListTitleTextView, instructorRecyclerView, kakaoNameTextView,
          machineTextView, machineTitleTextView, main, mapFragmentContainer, nameTitleTextView,
          naviContainer, navigationContainer, phoneAndNaviContainer, ratingBar,
          reviewWrittableDdayTextView, roadViewContainer, routeContainer, routeTextView,
          shareBookButton, shopNameTextView, shopNameTitleTextView, toolBar, trafficSelectContainer);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form; if
    // backButton were the first view missing, the message would end with id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports that a required view was absent; nothing catches it here, so
    // the caller's inflate or bind call fails and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

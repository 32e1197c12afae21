/*
 * Wraps the view tree of layout_chat_book_simple_shop in one object. Its final fields point at a
 * scroll view, a banner pager, a page indicator, a photo list, a web view, a map card and many
 * text, image and container views, all checked to exist when the object is made. Both inflate
 * overloads inflate that layout and pass its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each child by id in a fixed order and keeps the current id in
 * a local, so the first missing view ends the labeled block and is named in a
 * NullPointerException. Only a complete set of views reaches the private constructor, which stores
 * them as given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.rd.PageIndicatorView;
import com.melterio.quaberex.R;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

/**
 * Instances are immutable: every field is final and set once in the private constructor. bind is
 * therefore the only path that creates one, and no field can be pointed at another view later.
 */
public final class TalvaLixSimpleShopBinding implements ViewBinding {
  /**
   * Same object as talvaLixSimpleShopContainer; both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once the object exists, because bind returns only after every
   * lookup succeeds, so callers may use the fields without null checks.
   */
  @NonNull
  public final FrameLayout addPhotoButton;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final ConstraintLayout bookContainer;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final ImageView certificationImageView;

  @NonNull
  public final ConstraintLayout certificationTextContainer;

  /**
   * Filled from the root itself rather than by an id lookup, so it is not a descendant of the
   * root, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout talvaLixSimpleShopContainer;

  @NonNull
  public final ConstraintLayout googleMapContainer;

  @NonNull
  public final ImageView immediateBookImageView;

  @NonNull
  public final TextView introTitleTextView;

  @NonNull
  public final TextView layoutBook;

  @NonNull
  public final TextView machineCountTextView;

  @NonNull
  public final CardView mapCarView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView noOptionTextView;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final TextView optionTitleTextView;

  @NonNull
  public final ConstraintLayout ownerNoticeContainer;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TextView parkingInfoTextView;

  @NonNull
  public final TextView parkingInfoTitleTextView;

  @NonNull
  public final ConstraintLayout parkingLotInfoContainer;

  @NonNull
  public final TextView parkingPhotoTitleTextView;

  @NonNull
  public final OrientationAwareRecyclerView parkingPhotoView;

  @NonNull
  public final TextView parkingSubInfoTextView;

  @NonNull
  public final ConstraintLayout priceWebViewContainer;

  @NonNull
  public final ImageView saleImageView;

  @NonNull
  public final ConstraintLayout shareButton;

  @NonNull
  public final ScrollView shopDetailScrollView;

  @NonNull
  public final TextView shopOwnerNoticeTextView;

  @NonNull
  public final TextView shopReviewTextView;

  @NonNull
  public final ConstraintLayout shopTimeContainer;

  @NonNull
  public final TextView shopTimeTextView;

  @NonNull
  public final TextView shopTimeTitleTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textPointCount;

  @NonNull
  public final TextView textShopName;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AutoScrollViewPager topBannerView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final WebView wvPrice;

  /**
   * Arguments are positional and many share a type. Swapping two TextView or ConstraintLayout
   * parameters, here or in the call in bind, still compiles but binds the wrong view, so the order
   * must match on both sides.
   */
  private TalvaLixSimpleShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addPhotoButton, @NonNull TextView addressTitleTextView,
      @NonNull ConstraintLayout bookContainer, @NonNull FrameLayout bottomDivider,
      @NonNull TextView brandTextView, @NonNull ImageView certificationImageView,
      @NonNull ConstraintLayout certificationTextContainer,
      @NonNull ConstraintLayout talvaLixSimpleShopContainer,
      @NonNull ConstraintLayout googleMapContainer, @NonNull ImageView immediateBookImageView,
      @NonNull TextView introTitleTextView, @NonNull TextView layoutBook,
      @NonNull TextView machineCountTextView, @NonNull CardView mapCarView,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView noOptionTextView,
      @NonNull ConstraintLayout noticeContainer, @NonNull TextView optionTitleTextView,
      @NonNull ConstraintLayout ownerNoticeContainer,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull TextView parkingInfoTextView,
      @NonNull TextView parkingInfoTitleTextView,
      @NonNull ConstraintLayout parkingLotInfoContainer,
      @NonNull TextView parkingPhotoTitleTextView,
      @NonNull OrientationAwareRecyclerView parkingPhotoView,
      @NonNull TextView parkingSubInfoTextView,
      @NonNull ConstraintLayout priceWebViewContainer, @NonNull ImageView saleImageView,
      @NonNull ConstraintLayout shareButton, @NonNull ScrollView shopDetailScrollView,
      @NonNull TextView shopOwnerNoticeTextView, @NonNull TextView shopReviewTextView,
      @NonNull ConstraintLayout shopTimeContainer, @NonNull TextView shopTimeTextView,
      @NonNull TextView shopTimeTitleTextView, @NonNull ImageView starImageView,
      @NonNull TextView textPoint, @NonNull TextView textPointCount,
      @NonNull TextView textShopName, @NonNull TextView titleTextView,
      @NonNull AutoScrollViewPager topBannerView, @NonNull ConstraintLayout topContainer,
      @NonNull WebView wvPrice) {
    // These are plain stores with no checks; the @NonNull marks are not enforced at runtime, so
    // correctness rests on bind having already rejected nulls.
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addressTitleTextView = addressTitleTextView;
    this.bookContainer = bookContainer;
    this.bottomDivider = bottomDivider;
    this.brandTextView = brandTextView;
    this.certificationImageView = certificationImageView;
    this.certificationTextContainer = certificationTextContainer;
    this.talvaLixSimpleShopContainer = talvaLixSimpleShopContainer;
    this.googleMapContainer = googleMapContainer;
    this.immediateBookImageView = immediateBookImageView;
    this.introTitleTextView = introTitleTextView;
    this.layoutBook = layoutBook;
    this.machineCountTextView = machineCountTextView;
    this.mapCarView = mapCarView;
    this.mapContainer = mapContainer;
    this.noOptionTextView = noOptionTextView;
    this.noticeContainer = noticeContainer;
    this.optionTitleTextView = optionTitleTextView;
    this.ownerNoticeContainer = ownerNoticeContainer;
    this.pageIndicatorView = pageIndicatorView;
    this.parkingInfoTextView = parkingInfoTextView;
    this.parkingInfoTitleTextView = parkingInfoTitleTextView;
    this.parkingLotInfoContainer = parkingLotInfoContainer;
    this.parkingPhotoTitleTextView = parkingPhotoTitleTextView;
    this.parkingPhotoView = parkingPhotoView;
    this.parkingSubInfoTextView = parkingSubInfoTextView;
    this.priceWebViewContainer = priceWebViewContainer;
    this.saleImageView = saleImageView;
    this.shareButton = shareButton;
    this.shopDetailScrollView = shopDetailScrollView;
    this.shopOwnerNoticeTextView = shopOwnerNoticeTextView;
    this.shopReviewTextView = shopReviewTextView;
    this.shopTimeContainer = shopTimeContainer;
    this.shopTimeTextView = shopTimeTextView;
    this.shopTimeTitleTextView = shopTimeTitleTextView;
    this.starImageView = starImageView;
    this.textPoint = textPoint;
    this.textPointCount = textPointCount;
    this.textShopName = textShopName;
    this.titleTextView = titleTextView;
    this.topBannerView = topBannerView;
    this.topContainer = topContainer;
    this.wvPrice = wvPrice;
  }

  /**
   * Meets the ViewBinding contract by handing out the outermost view, the one bind received; a
   * caller shows the layout by adding this view, not any of the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params for the root from, so the
   * root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static TalvaLixSimpleShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Example: inflate(inflater, container, true) inflates the layout, appends its root as the last
   * child of container and returns a binding whose getRoot is that new child. With false,
   * container only shapes the root's layout params, and the caller must add the root itself.
   */
  @NonNull
  public static TalvaLixSimpleShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflate would otherwise return parent instead of
    // the new root, and bind needs the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_chat_book_simple_shop, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Preconditions: rootView is a ConstraintLayout, and every id below names a view under it of the
   * declared type. The lookups run in source order, so when several views are missing only the
   * first, counting from addPhotoButton, is reported.
   */
  @NonNull
  public static TalvaLixSimpleShopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the id that failed.
      // For example, with addPhotoButton present but addressTitleTextView absent, the second break
      // fires while id equals R.id.addressTitleTextView.
      id = R.id.addPhotoButton;
      // findChildViewById is generic, so the cast to the local's type happens at this assignment.
      // A view with the id but another class throws ClassCastException here, while an absent view
      // gives null and a break.
      FrameLayout addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = R.id.bookContainer;
      ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.brandTextView;
      TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }

      id = R.id.certificationImageView;
      ImageView certificationImageView = ViewBindings.findChildViewById(rootView, id);
      if (certificationImageView == null) {
        break missingId;
      }

      id = R.id.certificationTextContainer;
      ConstraintLayout certificationTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationTextContainer == null) {
        break missingId;
      }

      // The root is cast with no lookup and no change to id. If it is not a ConstraintLayout this
      // throws ClassCastException, not the NullPointerException below, and only after the seven
      // preceding lookups have succeeded.
      ConstraintLayout talvaLixSimpleShopContainer = (ConstraintLayout) rootView;

      id = R.id.googleMapContainer;
      ConstraintLayout googleMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleMapContainer == null) {
        break missingId;
      }

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = R.id.introTitleTextView;
      TextView introTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleTextView == null) {
        break missingId;
      }

      id = R.id.layoutBook;
      TextView layoutBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook == null) {
        break missingId;
      }

      id = R.id.machineCountTextView;
      TextView machineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineCountTextView == null) {
        break missingId;
      }

      id = R.id.mapCarView;
      CardView mapCarView = ViewBindings.findChildViewById(rootView, id);
      if (mapCarView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.noOptionTextView;
      TextView noOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noOptionTextView == null) {
        break missingId;
      }

      id = R.id.noticeContainer;
      ConstraintLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.optionTitleTextView;
      TextView optionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleTextView == null) {
        break missingId;
      }

      id = R.id.ownerNoticeContainer;
      ConstraintLayout ownerNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerNoticeContainer == null) {
        break missingId;
      }

      // The declared class comes from an imported library, so the view with this id must be an
      // instance of that class or a subclass for the assignment cast to pass.
      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.parkingInfoTextView;
      TextView parkingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView == null) {
        break missingId;
      }

      id = R.id.parkingInfoTitleTextView;
      TextView parkingInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.parkingLotInfoContainer;
      ConstraintLayout parkingLotInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingLotInfoContainer == null) {
        break missingId;
      }

      id = R.id.parkingPhotoTitleTextView;
      TextView parkingPhotoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPhotoTitleTextView == null) {
        break missingId;
      }

      // The same rule holds for this list: a plain RecyclerView with this id would fail the cast,
      // because the local asks for OrientationAwareRecyclerView.
      id = R.id.parkingPhotoView;
      OrientationAwareRecyclerView parkingPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPhotoView == null) {
        break missingId;
      }

      id = R.id.parkingSubInfoTextView;
      TextView parkingSubInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubInfoTextView == null) {
        break missingId;
      }

      id = R.id.priceWebViewContainer;
      ConstraintLayout priceWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceWebViewContainer == null) {
        break missingId;
      }

      id = R.id.saleImageView;
      ImageView saleImageView = ViewBindings.findChildViewById(rootView, id);
      if (saleImageView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ConstraintLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shopDetailScrollView;
      ScrollView shopDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailScrollView == null) {
        break missingId;
      }

      id = R.id.shopOwnerNoticeTextView;
      TextView shopOwnerNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopOwnerNoticeTextView == null) {
        break missingId;
      }

      id = R.id.shopReviewTextView;
      TextView shopReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewTextView == null) {
        break missingId;
      }

      id = R.id.shopTimeContainer;
      ConstraintLayout shopTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeContainer == null) {
        break missingId;
      }

      id = R.id.shopTimeTextView;
      TextView shopTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeTextView == null) {
        break missingId;
      }

      id = R.id.shopTimeTitleTextView;
      TextView shopTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // AutoScrollViewPager likewise must be the view's real class; the same id on a plain
      // ViewPager would throw here rather than break.
      id = R.id.topBannerView;
      AutoScrollViewPager topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every field has a non-null view
      // of the right type.
      id = R.id.wvPrice;
      WebView wvPrice = ViewBindings.findChildViewById(rootView, id);
      if (wvPrice == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor's parameter list one to one. Adding a view
      // means adding a field, a parameter, an assignment, a lookup and an argument in matching
      // places.
      return new TalvaLixSimpleShopBinding((ConstraintLayout) rootView, addPhotoButton,
          addressTitleTextView, bookContainer, bottomDivider, brandTextView, certificationImageView,
          certificationTextContainer, talvaLixSimpleShopContainer, googleMapContainer,
          immediateBookImageView, introTitleTextView, layoutBook, machineCountTextView, mapCarView,
          mapContainer, noOptionTextView, noticeContainer, optionTitleTextView,
          ownerNoticeContainer, pageIndicatorView, parkingInfoTextView, parkingInfoTitleTextView,
          parkingLotInfoContainer, parkingPhotoTitleTextView, parkingPhotoView,
          parkingSubInfoTextView, priceWebViewContainer, saleImageView, shareButton,
          shopDetailScrollView, shopOwnerNoticeTextView, shopReviewTextView, shopTimeContainer,
          shopTimeTextView, shopTimeTitleTextView, starImageView, textPoint, textPointCount,
          textShopName, titleTextView, topBannerView, topContainer, wvPrice);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name; for example, a missing wvPrice gives a message ending in
    // :id/wvPrice, which is what a reader of the stack trace sees.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate overloads declare it. A layout
    // that lacks any listed id fails at runtime on the first bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

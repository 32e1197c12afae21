/*
 * Gives typed, ready-to-use references to the child views of the activity_golf_club_detail layout,
 * so callers do not repeat findViewById calls. Both inflate methods build the layout and pass its
 * root to bind. bind looks up thirty-nine child views by id in a fixed order and only then calls
 * the private constructor. At the first missing id it stops and throws a NullPointerException that
 * names that id's resource, so any instance that is returned has every field filled. getRoot
 * returns the root ConstraintLayout that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amar.library.ui.StickyScrollView;
import com.rd.PageIndicatorView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.KCDAutoScrollPager;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; every field is final, so an instance never changes after bind creates it.
 */
public final class GolfClubDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which narrows the
   * interface's View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView blackBackButtonOnDetail;

  @NonNull
  public final ImageView blackShareButton;

  @NonNull
  public final RecyclerView dateRecyclerView;

  /**
   * The first, second and third tee-time groups each pair a RecyclerView with a TextView and a
   * ConstraintLayout title container; bind looks up each of the nine views separately, so all
   * three groups must exist in the layout.
   */
  @NonNull
  public final RecyclerView firstTimeTeeRecyclerView;

  @NonNull
  public final TextView firstTimeTextView;

  @NonNull
  public final ConstraintLayout firstTimeTitleContainer;

  /**
   * Typed as KCDAutoScrollPager, so the view with this id must be that class or a subclass; a view
   * of another class fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final KCDAutoScrollPager golfClubImagePager;

  @NonNull
  public final TextView golfClubInfoTextView;

  @NonNull
  public final TextView golfClubNameTextView;

  @NonNull
  public final TextView holeTextView;

  @NonNull
  public final LinearLayout joinFilterContainer;

  @NonNull
  public final TextView joinFilterTextView;

  @NonNull
  public final LinearLayout layoutHole;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView mapButton;

  @NonNull
  public final TextView maxTempTextView;

  @NonNull
  public final TextView minTempTextView;

  @NonNull
  public final TextView mkTextView;

  @NonNull
  public final RecyclerView nearGolfClubRecyclerView;

  @NonNull
  public final TextView noTeeTextView;

  /**
   * PageIndicatorView from a library; like every field here, only its presence and type are
   * checked, and nothing about its state is set.
   */
  @NonNull
  public final PageIndicatorView pageIndicatorView;

  /**
   * StickyScrollView from a library; the binding holds the reference only and does not configure
   * scrolling behaviour.
   */
  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final RecyclerView secondTimeTeeRecyclerView;

  @NonNull
  public final TextView secondTimeTextView;

  @NonNull
  public final ConstraintLayout secondTimeTitleContainer;

  @NonNull
  public final TextView shopNameTextViewOnToolBar;

  @NonNull
  public final LinearLayout starLinearLayout;

  @NonNull
  public final LinearLayout teeTimeContainer;

  @NonNull
  public final RecyclerView thirdTimeTeeRecyclerView;

  @NonNull
  public final TextView thirdTimeTextView;

  @NonNull
  public final ConstraintLayout thirdTimeTitleContainer;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final LinearLayout weatherInfoContainer;

  @NonNull
  public final RecyclerView weatherRecyclerView;

  @NonNull
  public final TextView weatherTitleTextView;

  private GolfClubDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addressImageView, @NonNull ConstraintLayout addressLayout,
      @NonNull TextView addressTextView, @NonNull ConstraintLayout background,
      @NonNull ImageView blackBackButtonOnDetail, @NonNull ImageView blackShareButton,
      @NonNull RecyclerView dateRecyclerView, @NonNull RecyclerView firstTimeTeeRecyclerView,
      @NonNull TextView firstTimeTextView, @NonNull ConstraintLayout firstTimeTitleContainer,
      @NonNull KCDAutoScrollPager golfClubImagePager, @NonNull TextView golfClubInfoTextView,
      @NonNull TextView golfClubNameTextView, @NonNull TextView holeTextView,
      @NonNull LinearLayout joinFilterContainer, @NonNull TextView joinFilterTextView,
      @NonNull LinearLayout layoutHole, @NonNull LinearLayout layoutShare,
      @NonNull TextView mapButton, @NonNull TextView maxTempTextView,
      @NonNull TextView minTempTextView, @NonNull TextView mkTextView,
      @NonNull RecyclerView nearGolfClubRecyclerView, @NonNull TextView noTeeTextView,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull StickyScrollView scrollView,
      @NonNull RecyclerView secondTimeTeeRecyclerView, @NonNull TextView secondTimeTextView,
      @NonNull ConstraintLayout secondTimeTitleContainer,
      @NonNull TextView shopNameTextViewOnToolBar, @NonNull LinearLayout starLinearLayout,
      @NonNull LinearLayout teeTimeContainer, @NonNull RecyclerView thirdTimeTeeRecyclerView,
      @NonNull TextView thirdTimeTextView, @NonNull ConstraintLayout thirdTimeTitleContainer,
      @NonNull RecyclerView timeRecyclerView, @NonNull LinearLayout weatherInfoContainer,
      @NonNull RecyclerView weatherRecyclerView, @NonNull TextView weatherTitleTextView) {
    // Plain field copies in parameter order; no view is configured here, so nothing in this class
    // sets listeners, adapters or text.
    this.rootView = rootView;
    this.addressImageView = addressImageView;
    this.addressLayout = addressLayout;
    this.addressTextView = addressTextView;
    this.background = background;
    this.blackBackButtonOnDetail = blackBackButtonOnDetail;
    this.blackShareButton = blackShareButton;
    this.dateRecyclerView = dateRecyclerView;
    this.firstTimeTeeRecyclerView = firstTimeTeeRecyclerView;
    this.firstTimeTextView = firstTimeTextView;
    this.firstTimeTitleContainer = firstTimeTitleContainer;
    this.golfClubImagePager = golfClubImagePager;
    this.golfClubInfoTextView = golfClubInfoTextView;
    this.golfClubNameTextView = golfClubNameTextView;
    this.holeTextView = holeTextView;
    this.joinFilterContainer = joinFilterContainer;
    this.joinFilterTextView = joinFilterTextView;
    this.layoutHole = layoutHole;
    this.layoutShare = layoutShare;
    this.mapButton = mapButton;
    this.maxTempTextView = maxTempTextView;
    this.minTempTextView = minTempTextView;
    this.mkTextView = mkTextView;
    this.nearGolfClubRecyclerView = nearGolfClubRecyclerView;
    this.noTeeTextView = noTeeTextView;
    this.pageIndicatorView = pageIndicatorView;
    this.scrollView = scrollView;
    this.secondTimeTeeRecyclerView = secondTimeTeeRecyclerView;
    this.secondTimeTextView = secondTimeTextView;
    this.secondTimeTitleContainer = secondTimeTitleContainer;
    this.shopNameTextViewOnToolBar = shopNameTextViewOnToolBar;
    this.starLinearLayout = starLinearLayout;
    this.teeTimeContainer = teeTimeContainer;
    this.thirdTimeTeeRecyclerView = thirdTimeTeeRecyclerView;
    this.thirdTimeTextView = thirdTimeTextView;
    this.thirdTimeTitleContainer = thirdTimeTitleContainer;
    this.timeRecyclerView = timeRecyclerView;
    this.weatherInfoContainer = weatherInfoContainer;
    this.weatherRecyclerView = weatherRecyclerView;
    this.weatherTitleTextView = weatherTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call; it is the view bind received, cast to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static GolfClubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into LayoutParams by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot; the parent is used only so the root receives
    // LayoutParams that suit it, and any attaching is done by the next step.
    View root = inflater.inflate(R.layout.activity_golf_club_detail, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the exception is thrown while the
    // root is already a child of the parent.
    return bind(root);
  }

  @NonNull
  public static GolfClubDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the code after the block can report it.
    int id;
    // Each break missingId skips the rest of the block and the return, and jumps to the error path
    // at the end; a normal pass through the block ends at the return.
    missingId: {
      // id is reassigned just before each lookup. If addressImageView is found but addressLayout
      // is not, the break leaves id equal to R.id.addressLayout, and that is the name the
      // exception reports.
      id = R.id.addressImageView;
      // findChildViewById is generic, so the declared local type selects the cast; it searches the
      // root's descendants and returns null when nothing has the id.
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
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

      id = R.id.blackShareButton;
      ImageView blackShareButton = ViewBindings.findChildViewById(rootView, id);
      if (blackShareButton == null) {
        break missingId;
      }

      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.firstTimeTeeRecyclerView;
      RecyclerView firstTimeTeeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTeeRecyclerView == null) {
        break missingId;
      }

      id = R.id.firstTimeTextView;
      TextView firstTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTextView == null) {
        break missingId;
      }

      id = R.id.firstTimeTitleContainer;
      ConstraintLayout firstTimeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitleContainer == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.golfClubImagePager;
      KCDAutoScrollPager golfClubImagePager = ViewBindings.findChildViewById(rootView, id);
      if (golfClubImagePager == null) {
        break missingId;
      }

      id = R.id.golfClubInfoTextView;
      TextView golfClubInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubInfoTextView == null) {
        break missingId;
      }

      id = R.id.golfClubNameTextView;
      TextView golfClubNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubNameTextView == null) {
        break missingId;
      }

      id = R.id.holeTextView;
      TextView holeTextView = ViewBindings.findChildViewById(rootView, id);
      if (holeTextView == null) {
        break missingId;
      }

      id = R.id.joinFilterContainer;
      LinearLayout joinFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinFilterContainer == null) {
        break missingId;
      }

      id = R.id.joinFilterTextView;
      TextView joinFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinFilterTextView == null) {
        break missingId;
      }

      id = R.id.layoutHole;
      LinearLayout layoutHole = ViewBindings.findChildViewById(rootView, id);
      if (layoutHole == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.maxTempTextView;
      TextView maxTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxTempTextView == null) {
        break missingId;
      }

      id = R.id.minTempTextView;
      TextView minTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (minTempTextView == null) {
        break missingId;
      }

      id = R.id.mkTextView;
      TextView mkTextView = ViewBindings.findChildViewById(rootView, id);
      if (mkTextView == null) {
        break missingId;
      }

      id = R.id.nearGolfClubRecyclerView;
      RecyclerView nearGolfClubRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearGolfClubRecyclerView == null) {
        break missingId;
      }

      id = R.id.noTeeTextView;
      TextView noTeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTeeTextView == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      // As with the other lookups, a view with this id but of a different class is not treated as
      // missing and fails with a cast error instead.
      id = R.id.scrollView;
      StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondTimeTeeRecyclerView;
      RecyclerView secondTimeTeeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeTeeRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondTimeTextView;
      TextView secondTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeTextView == null) {
        break missingId;
      }

      id = R.id.secondTimeTitleContainer;
      ConstraintLayout secondTimeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeTitleContainer == null) {
        break missingId;
      }

      id = R.id.shopNameTextViewOnToolBar;
      TextView shopNameTextViewOnToolBar = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextViewOnToolBar == null) {
        break missingId;
      }

      id = R.id.starLinearLayout;
      LinearLayout starLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLinearLayout == null) {
        break missingId;
      }

      id = R.id.teeTimeContainer;
      LinearLayout teeTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (teeTimeContainer == null) {
        break missingId;
      }

      id = R.id.thirdTimeTeeRecyclerView;
      RecyclerView thirdTimeTeeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTimeTeeRecyclerView == null) {
        break missingId;
      }

      id = R.id.thirdTimeTextView;
      TextView thirdTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTimeTextView == null) {
        break missingId;
      }

      id = R.id.thirdTimeTitleContainer;
      ConstraintLayout thirdTimeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdTimeTitleContainer == null) {
        break missingId;
      }

      id = R.id.timeRecyclerView;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      id = R.id.weatherInfoContainer;
      LinearLayout weatherInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherInfoContainer == null) {
        break missingId;
      }

      id = R.id.weatherRecyclerView;
      RecyclerView weatherRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weatherRecyclerView == null) {
        break missingId;
      }

      // Last of the thirty-nine checks; getting past it means every local is non-null and the
      // constructor can be called.
      id = R.id.weatherTitleTextView;
      TextView weatherTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (weatherTitleTextView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws. Arguments must follow the
      // constructor's parameter order, and many parameters share a type such as TextView or
      // RecyclerView, so swapping two of them would still compile but bind the wrong views.
      return new GolfClubDetailBinding((ConstraintLayout) rootView, addressImageView, addressLayout,
          addressTextView, background, blackBackButtonOnDetail, blackShareButton, dateRecyclerView,
          firstTimeTeeRecyclerView, firstTimeTextView, firstTimeTitleContainer, golfClubImagePager,
          golfClubInfoTextView, golfClubNameTextView, holeTextView, joinFilterContainer,
          joinFilterTextView, layoutHole, layoutShare, mapButton, maxTempTextView, minTempTextView,
          mkTextView, nearGolfClubRecyclerView, noTeeTextView, pageIndicatorView, scrollView,
          secondTimeTeeRecyclerView, secondTimeTextView, secondTimeTitleContainer,
          shopNameTextViewOnToolBar, starLinearLayout, teeTimeContainer, thirdTimeTeeRecyclerView,
          thirdTimeTextView, thirdTimeTitleContainer, timeRecyclerView, weatherInfoContainer,
          weatherRecyclerView, weatherTitleTextView);
    }
    // getResourceName returns the full package:type/entry name, so a missing addressLayout gives a
    // message ending in id/addressLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view as a NullPointerException at bind time, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

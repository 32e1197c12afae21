/*
 * Maps the item_lesson_driving_range_on_map_hidden layout, a ConstraintLayout root, to seventeen
 * typed public fields made of TextViews, ImageViews, layouts and a CardView. bind looks up sixteen
 * children by id in a fixed order. itemLessonDrivingRangeOnMap is taken from the root itself, so
 * it and the private rootView are one object. bind calls the private constructor only when every
 * lookup succeeds; the first missing view ends the search and its resource name goes into the
 * thrown exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class LessonDrivingRangeOnMapHiddenBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the same instance is also published as
   * itemLessonDrivingRangeOnMap.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout creditCalculatorContainer;

  @NonNull
  public final TextView creditCalculatorTextView;

  /**
   * A FrameLayout, matching its lookup type in bind.
   */
  @NonNull
  public final FrameLayout dividerBetweenScoreAndMachine;

  @NonNull
  public final ImageView immediateBookImageView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup, so changes
   * made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout itemLessonDrivingRangeOnMap;

  @NonNull
  public final TextView lessonTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView reviewCountTextView;

  @NonNull
  public final LinearLayout scoreContainer;

  /**
   * A CardView; bind looks it up with that type, so a different view class under this id fails
   * with ClassCastException.
   */
  @NonNull
  public final CardView shopContainer;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopPointTextView;

  @NonNull
  public final TextView simulatorTextView;

  @NonNull
  public final ImageView startImageView;

  @NonNull
  public final TextView subscribeTextView;

  /**
   * Private so only bind builds instances, and it does so after every child is confirmed non-null.
   * Parameter order must stay in step with the call in bind.
   */
  private LessonDrivingRangeOnMapHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout creditCalculatorContainer,
      @NonNull TextView creditCalculatorTextView,
      @NonNull FrameLayout dividerBetweenScoreAndMachine, @NonNull ImageView immediateBookImageView,
      @NonNull ConstraintLayout itemLessonDrivingRangeOnMap, @NonNull TextView lessonTextView,
      @NonNull ImageView logoImageView, @NonNull TextView priceTextView,
      @NonNull TextView reviewCountTextView, @NonNull LinearLayout scoreContainer,
      @NonNull CardView shopContainer, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView, @NonNull TextView shopPointTextView,
      @NonNull TextView simulatorTextView, @NonNull ImageView startImageView,
      @NonNull TextView subscribeTextView) {
    this.rootView = rootView;
    this.creditCalculatorContainer = creditCalculatorContainer;
    this.creditCalculatorTextView = creditCalculatorTextView;
    this.dividerBetweenScoreAndMachine = dividerBetweenScoreAndMachine;
    this.immediateBookImageView = immediateBookImageView;
    this.itemLessonDrivingRangeOnMap = itemLessonDrivingRangeOnMap;
    this.lessonTextView = lessonTextView;
    this.logoImageView = logoImageView;
    this.priceTextView = priceTextView;
    this.reviewCountTextView = reviewCountTextView;
    this.scoreContainer = scoreContainer;
    this.shopContainer = shopContainer;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.shopPointTextView = shopPointTextView;
    this.simulatorTextView = simulatorTextView;
    this.startImageView = startImageView;
    this.subscribeTextView = subscribeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated detached and without container layout params.
   */
  @NonNull
  public static LessonDrivingRangeOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonDrivingRangeOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. false defers attaching to
    // the explicit addView, so the root is never added twice.
    View root = inflater.inflate(R.layout.item_lesson_driving_range_on_map_hidden, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonDrivingRangeOnMapHiddenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first absent view.
    // For example, with the first four views found and lessonTextView absent, the message names
    // lessonTextView.
    missingId: {
      id = ViewIds.creditCalculatorContainer;
      ConstraintLayout creditCalculatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCalculatorContainer == null) {
        break missingId;
      }

      id = ViewIds.creditCalculatorTextView;
      TextView creditCalculatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCalculatorTextView == null) {
        break missingId;
      }

      id = ViewIds.dividerBetweenScoreAndMachine;
      FrameLayout dividerBetweenScoreAndMachine = ViewBindings.findChildViewById(rootView, id);
      if (dividerBetweenScoreAndMachine == null) {
        break missingId;
      }

      id = ViewIds.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own entry is taken by a
      // direct cast. id is not updated because no lookup happens, and a non-ConstraintLayout root
      // throws ClassCastException here.
      ConstraintLayout itemLessonDrivingRangeOnMap = (ConstraintLayout) rootView;

      id = ViewIds.lessonTextView;
      TextView lessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTextView == null) {
        break missingId;
      }

      id = ViewIds.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = ViewIds.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = ViewIds.shopContainer;
      CardView shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = ViewIds.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = ViewIds.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = ViewIds.shopPointTextView;
      TextView shopPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPointTextView == null) {
        break missingId;
      }

      id = ViewIds.simulatorTextView;
      TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      id = ViewIds.startImageView;
      ImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = ViewIds.subscribeTextView;
      TextView subscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTextView == null) {
        break missingId;
      }

      // All arguments are positional. The root appears twice, as rootView and again as
      // itemLessonDrivingRangeOnMap. Swapping same-typed arguments compiles but misbinds fields.
      return new LessonDrivingRangeOnMapHiddenBinding((ConstraintLayout) rootView,
          creditCalculatorContainer, creditCalculatorTextView,
          dividerBetweenScoreAndMachine, immediateBookImageView, itemLessonDrivingRangeOnMap,
          lessonTextView, logoImageView, priceTextView, reviewCountTextView, scoreContainer,
          shopContainer, shopImageView, shopNameTextView, shopPointTextView, simulatorTextView,
          startImageView, subscribeTextView);
    }
    // Reached only via break. getResourceName gives the package:type/name form of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

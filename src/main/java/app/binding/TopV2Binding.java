/*
 * Gives typed access to the layout_top_v2 screen. Its ConstraintLayout root holds containers,
 * image and text views, a PlutoView banner from the opensooq Pluto library, and two included
 * sub-layouts. inflate builds the tree and hands its root to bind, which resolves each child by id
 * in a fixed order and stops at the first one missing. The two includes are found as plain Views
 * and passed to RecentV2Binding.bind and TodayRoundingV2Binding.bind, so their inner views come
 * from those classes and are exposed here as nested holders. All public fields are final and set
 * once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

public final class TopV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drImageView;

  @NonNull
  public final TextView eventLogoTextView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final ConstraintLayout fieldContainer;

  @NonNull
  public final ImageView fieldImageView;

  @NonNull
  public final ConstraintLayout selteTecContainer;

  @NonNull
  public final ImageView selteTecImageView;

  @NonNull
  public final ImageView lessonImageView;

  @NonNull
  public final ConstraintLayout mainHoleInOneContainer;

  @NonNull
  public final ConstraintLayout nearDrivingRangeContainer;

  @NonNull
  public final ConstraintLayout nearLessonContainer;

  @NonNull
  public final ConstraintLayout nearShopContainer;

  /**
   * Nested holder built from the view found under R.id.recent_layout. Views inside that include
   * are reached through this object, not through fields of TopV2Binding.
   */
  @NonNull
  public final RecentV2Binding recentLayout;

  @NonNull
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final ImageView scoreImageView;

  @NonNull
  public final ImageView sgImageView;

  @NonNull
  public final ConstraintLayout swingAnalysisContainer;

  @NonNull
  public final ImageView swingAnalysisImageView;

  /**
   * Nested holder built from the view found under R.id.today_rounding_layout, so the included
   * layout's children are accessed through it.
   */
  @NonNull
  public final TodayRoundingV2Binding todayRoundingLayout;

  /**
   * This holder only stores the banner reference and sets nothing on it.
   */
  @NonNull
  public final PlutoView topBannerView;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up, so topContainer
   * and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final LinearLayout topScreenInstructorContainer;

  /**
   * Private, so instances come only from bind after every reference has passed its null check. The
   * parameter order must match the argument order bind uses.
   */
  private TopV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView drImageView,
      @NonNull TextView eventLogoTextView, @NonNull TextView eventTitleTextView,
      @NonNull ConstraintLayout fieldContainer, @NonNull ImageView fieldImageView,
      @NonNull ConstraintLayout selteTecContainer, @NonNull ImageView selteTecImageView,
      @NonNull ImageView lessonImageView, @NonNull ConstraintLayout mainHoleInOneContainer,
      @NonNull ConstraintLayout nearDrivingRangeContainer,
      @NonNull ConstraintLayout nearLessonContainer, @NonNull ConstraintLayout nearShopContainer,
      @NonNull RecentV2Binding recentLayout, @NonNull ConstraintLayout scoreContainer,
      @NonNull ImageView scoreImageView, @NonNull ImageView sgImageView,
      @NonNull ConstraintLayout swingAnalysisContainer, @NonNull ImageView swingAnalysisImageView,
      @NonNull TodayRoundingV2Binding todayRoundingLayout, @NonNull PlutoView topBannerView,
      @NonNull ConstraintLayout topContainer,
      @NonNull LinearLayout topScreenInstructorContainer) {
    this.rootView = rootView;
    this.drImageView = drImageView;
    this.eventLogoTextView = eventLogoTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.fieldContainer = fieldContainer;
    this.fieldImageView = fieldImageView;
    this.selteTecContainer = selteTecContainer;
    this.selteTecImageView = selteTecImageView;
    this.lessonImageView = lessonImageView;
    this.mainHoleInOneContainer = mainHoleInOneContainer;
    this.nearDrivingRangeContainer = nearDrivingRangeContainer;
    this.nearLessonContainer = nearLessonContainer;
    this.nearShopContainer = nearShopContainer;
    this.recentLayout = recentLayout;
    this.scoreContainer = scoreContainer;
    this.scoreImageView = scoreImageView;
    this.sgImageView = sgImageView;
    this.swingAnalysisContainer = swingAnalysisContainer;
    this.swingAnalysisImageView = swingAnalysisImageView;
    this.todayRoundingLayout = todayRoundingLayout;
    this.topBannerView = topBannerView;
    this.topContainer = topContainer;
    this.topScreenInstructorContainer = topScreenInstructorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor an attach is used, so the root's layout params come only from the
    // layout's own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params without attaching. A true
    // attachToParent then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_top_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow the field order. Because a break leaves id at the view that failed, a layout
    // missing both scoreContainer and topBannerView reports scoreContainer, the one checked first.
    missingId: {
      id = R.id.drImageView;
      ImageView drImageView = ViewBindings.findChildViewById(rootView, id);
      if (drImageView == null) {
        break missingId;
      }

      id = R.id.eventLogoTextView;
      TextView eventLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventLogoTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      TextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.fieldContainer;
      ConstraintLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.fieldImageView;
      ImageView fieldImageView = ViewBindings.findChildViewById(rootView, id);
      if (fieldImageView == null) {
        break missingId;
      }

      id = R.id.selteTecContainer;
      ConstraintLayout selteTecContainer = ViewBindings.findChildViewById(rootView, id);
      if (selteTecContainer == null) {
        break missingId;
      }

      id = R.id.selteTecImageView;
      ImageView selteTecImageView = ViewBindings.findChildViewById(rootView, id);
      if (selteTecImageView == null) {
        break missingId;
      }

      id = R.id.lessonImageView;
      ImageView lessonImageView = ViewBindings.findChildViewById(rootView, id);
      if (lessonImageView == null) {
        break missingId;
      }

      id = R.id.mainHoleInOneContainer;
      ConstraintLayout mainHoleInOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainHoleInOneContainer == null) {
        break missingId;
      }

      id = R.id.nearDrivingRangeContainer;
      ConstraintLayout nearDrivingRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearDrivingRangeContainer == null) {
        break missingId;
      }

      id = R.id.nearLessonContainer;
      ConstraintLayout nearLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearLessonContainer == null) {
        break missingId;
      }

      id = R.id.nearShopContainer;
      ConstraintLayout nearShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearShopContainer == null) {
        break missingId;
      }

      id = R.id.recent_layout;
      // Only the include's presence is checked here, so it is taken as a plain View. Its typed
      // children are resolved by RecentV2Binding.bind on the next line.
      View recent_layout = ViewBindings.findChildViewById(rootView, id);
      if (recent_layout == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so any exception it throws for a broken
      // include surfaces before the later children here are checked.
      RecentV2Binding recentLayout = RecentV2Binding.bind(recent_layout);

      id = R.id.scoreContainer;
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.scoreImageView;
      ImageView scoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoreImageView == null) {
        break missingId;
      }

      id = R.id.sgImageView;
      ImageView sgImageView = ViewBindings.findChildViewById(rootView, id);
      if (sgImageView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisContainer;
      ConstraintLayout swingAnalysisContainer = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.swingAnalysisImageView;
      ImageView swingAnalysisImageView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisImageView == null) {
        break missingId;
      }

      id = R.id.today_rounding_layout;
      // Like recent_layout, this include is only required to exist here. Its contents are resolved
      // by TodayRoundingV2Binding.bind, and any exception from that call leaves this method before
      // topBannerView is looked up.
      View today_rounding_layout = ViewBindings.findChildViewById(rootView, id);
      if (today_rounding_layout == null) {
        break missingId;
      }
      TodayRoundingV2Binding todayRoundingLayout = TodayRoundingV2Binding.bind(today_rounding_layout);

      id = R.id.topBannerView;
      PlutoView topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      // The root itself serves as topContainer, with no id lookup. The cast throws
      // ClassCastException for a root of another class, and because it sits before the last
      // lookup, such a root fails here even if topScreenInstructorContainer is also missing.
      ConstraintLayout topContainer = (ConstraintLayout) rootView;

      id = R.id.topScreenInstructorContainer;
      LinearLayout topScreenInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (topScreenInstructorContainer == null) {
        break missingId;
      }

      // rootView and topContainer receive the same root view, and the arguments line up one for
      // one with the constructor's parameters.
      return new TopV2Binding((ConstraintLayout) rootView, drImageView, eventLogoTextView,
          eventTitleTextView, fieldContainer, fieldImageView, selteTecContainer, selteTecImageView,
          lessonImageView, mainHoleInOneContainer, nearDrivingRangeContainer, nearLessonContainer,
          nearShopContainer, recentLayout, scoreContainer, scoreImageView, sgImageView,
          swingAnalysisContainer, swingAnalysisImageView, todayRoundingLayout, topBannerView,
          topContainer, topScreenInstructorContainer);
    }
    // The message uses the full resource name of the first missing view, e.g.
    // package:id/recent_layout when that include is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the bottom-section layout, whose root is a ConstraintLayout holding eight included
 * sub-layouts. Each sub-layout is exposed through its own binding object rather than as raw views.
 * inflate builds the tree and hands it to bind, which finds each included child by ID and passes
 * it to that sub-layout's bind. This object is constructed only after all eight children are
 * found, and the first missing one ends the lookups with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * layout_bottom 뷰바인딩
 * @property root ConstraintLayout
 */
public final class BottomLayoutBinding implements ViewBinding {
  /**
   * Same instance as bottomLayout: one reference serves the ViewBinding contract and the other is
   * a named public field.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Root view
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Binding for an included sub-layout; views inside it are reached through this object, not
   * through fields on this class.
   */
  @NonNull
  public final LayoutContentMain1Binding contentMain1Layout;

  @NonNull
  public final LayoutContentMain2Binding contentMain2Layout;

  @NonNull
  public final LayoutInstructorVideoListMainBinding instructorVideoListMainLayout;

  @NonNull
  public final QuaberexPassListBinding quaberexPassContainer;

  @NonNull
  public final RecentSection recentLayout;

  @NonNull
  public final RecommendedInstructorListByQuaberexBinding recommendedInstructorListByQuaberexLayout;

  @NonNull
  public final RecommendedShopListBinding recommendedShopListByQuaberexLayout;

  @NonNull
  public final TodayRoundingBinding todayRoundingLayout;

  private BottomLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout bottomLayout, @NonNull LayoutContentMain1Binding contentMain1Layout,
      @NonNull LayoutContentMain2Binding contentMain2Layout,
      @NonNull LayoutInstructorVideoListMainBinding instructorVideoListMainLayout,
      @NonNull QuaberexPassListBinding quaberexPassContainer, @NonNull RecentSection recentLayout,
      @NonNull RecommendedInstructorListByQuaberexBinding recommendedInstructorListByQuaberexLayout,
      @NonNull RecommendedShopListBinding recommendedShopListByQuaberexLayout,
      @NonNull TodayRoundingBinding todayRoundingLayout) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.contentMain1Layout = contentMain1Layout;
    this.contentMain2Layout = contentMain2Layout;
    this.instructorVideoListMainLayout = instructorVideoListMainLayout;
    this.quaberexPassContainer = quaberexPassContainer;
    this.recentLayout = recentLayout;
    this.recommendedInstructorListByQuaberexLayout = recommendedInstructorListByQuaberexLayout;
    this.recommendedShopListByQuaberexLayout = recommendedShopListByQuaberexLayout;
    this.todayRoundingLayout = todayRoundingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below is the only attachment, while a non-null parent
    // still lets the root's layout attributes become layout params.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLayoutBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child is searched.
    ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

    // Holds the ID of the current lookup; after an early break it still names the child that was
    // missing, and the throw below uses it.
    int id;
    // Labeled block used as an early exit: only a failed lookup reaches the code after it, because
    // success returns from inside.
    missingId: {
      id = R.id.content_main1_layout;
      // Fetched as a plain View because only its presence is checked here; interpreting its
      // contents is left to the sub-layout's bind.
      View contentMain1Layout = ViewBindings.findChildViewById(rootView, id);
      if (contentMain1Layout == null) {
        break missingId;
      }
      // Each child is bound right after it is found, so that sub-layout's binding is built before
      // the next sibling is looked up.
      LayoutContentMain1Binding binding_contentMain1Layout = LayoutContentMain1Binding.bind(contentMain1Layout);

      id = R.id.content_main2_layout;
      View contentMain2Layout = ViewBindings.findChildViewById(rootView, id);
      if (contentMain2Layout == null) {
        break missingId;
      }
      LayoutContentMain2Binding binding_contentMain2Layout = LayoutContentMain2Binding.bind(contentMain2Layout);

      id = R.id.instructor_video_list_main_layout;
      View instructorVideoListMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoListMainLayout == null) {
        break missingId;
      }
      LayoutInstructorVideoListMainBinding binding_instructorVideoListMainLayout = LayoutInstructorVideoListMainBinding.bind(instructorVideoListMainLayout);

      id = R.id.quaberexPassContainer;
      View quaberexPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassContainer == null) {
        break missingId;
      }
      QuaberexPassListBinding binding_quaberexPassContainer = QuaberexPassListBinding.bind(quaberexPassContainer);

      id = R.id.recent_layout;
      View recentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentLayout == null) {
        break missingId;
      }
      RecentSection binding_recentLayout = RecentSection.bind(recentLayout);

      id = R.id.recommended_instructor_list_by_quaberex_layout;
      View recommendedInstructorListByQuaberexLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedInstructorListByQuaberexLayout == null) {
        break missingId;
      }
      RecommendedInstructorListByQuaberexBinding binding_recommendedInstructorListByQuaberexLayout = RecommendedInstructorListByQuaberexBinding.bind(recommendedInstructorListByQuaberexLayout);

      id = R.id.recommended_shop_list_by_quaberex_layout;
      View recommendedShopListByQuaberexLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedShopListByQuaberexLayout == null) {
        break missingId;
      }
      RecommendedShopListBinding binding_recommendedShopListByQuaberexLayout = RecommendedShopListBinding.bind(recommendedShopListByQuaberexLayout);

      id = R.id.today_rounding_layout;
      View todayRoundingLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayRoundingLayout == null) {
        break missingId;
      }
      TodayRoundingBinding binding_todayRoundingLayout = TodayRoundingBinding.bind(todayRoundingLayout);

      // The same rootView instance is passed for both root and bottomLayout.
      return new BottomLayoutBinding((ConstraintLayout) rootView, bottomLayout, binding_contentMain1Layout, binding_contentMain2Layout, binding_instructorVideoListMainLayout, binding_quaberexPassContainer, binding_recentLayout, binding_recommendedInstructorListByQuaberexLayout, binding_recommendedShopListByQuaberexLayout, binding_todayRoundingLayout);
    }
    // Reached only through a break. Example: if recent_layout is absent, id still equals
    // R.id.recent_layout, and the message ends with its resource name of the form
    // package:id/recent_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_bottom_v2 layout, which is built mostly from included sub-layouts, and holds
 * one nested binding per include. bind finds each include's root by id and fails with a
 * NullPointerException naming the first missing one. Each found view goes to the matching
 * sub-binding's own bind, which checks that sub-layout's children in turn. The resulting tree lets
 * a caller reach a view inside an include through two field hops. The root ConstraintLayout
 * doubles as bottomLayout, so both fields refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutBottomV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposes the root under a named field. It is set straight from rootView in bind, because a
   * child lookup would never find the root itself.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Nested binding for the included content_main1_layout; its own fields give access to that
   * sub-layout's views.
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
  public final RecommendedInstructorListByQuaberexBinding recommendedInstructorListByQuaberexLayout;

  @NonNull
  public final RecommendedShopListBinding recommendedShopListByQuaberexLayout;

  private LayoutBottomV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LayoutContentMain1Binding contentMain1Layout,
      @NonNull LayoutContentMain2Binding contentMain2Layout,
      @NonNull LayoutInstructorVideoListMainBinding instructorVideoListMainLayout,
      @NonNull QuaberexPassListBinding quaberexPassContainer,
      @NonNull RecommendedInstructorListByQuaberexBinding recommendedInstructorListByQuaberexLayout,
      @NonNull RecommendedShopListBinding recommendedShopListByQuaberexLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentMain1Layout = contentMain1Layout;
    this.contentMain2Layout = contentMain2Layout;
    this.instructorVideoListMainLayout = instructorVideoListMainLayout;
    this.quaberexPassContainer = quaberexPassContainer;
    this.recommendedInstructorListByQuaberexLayout = recommendedInstructorListByQuaberexLayout;
    this.recommendedShopListByQuaberexLayout = recommendedShopListByQuaberexLayout;
  }


  @NonNull 
  public static LayoutBottomV2Binding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static LayoutBottomV2Binding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // needs; parent must be non-null when attachParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_v2, parent, false);
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  /**
   * Unlike the other bindings, this one casts the root first, so a root that is not a
   * ConstraintLayout throws ClassCastException before any include is searched.
   */
  @NonNull
  public static LayoutBottomV2Binding bind(@NonNull final View rootView) {
    // The root view itself is the bottom layout.
    final ConstraintLayout bottomLayout = (ConstraintLayout) rootView;
    // id tracks the include currently being searched, so missingId names it on failure.
    int id;

    id = R.id.content_main1_layout;
    // Looked up as a plain View because only the sub-binding knows the include's root type;
    // findChildViewById searches below rootView, not rootView itself.
    final View contentMain1Layout = ViewBindings.findChildViewById(rootView, id);
    if (contentMain1Layout == null)
      throw missingId(rootView, id);
    // Delegates to the sub-binding. A view missing inside the include therefore throws from
    // LayoutContentMain1Binding with that inner id, not from here.
    final LayoutContentMain1Binding layoutContentMain1Binding = LayoutContentMain1Binding.bind(contentMain1Layout);

    id = R.id.content_main2_layout;
    final View contentMain2Layout = ViewBindings.findChildViewById(rootView, id);
    if (contentMain2Layout == null)
      throw missingId(rootView, id);
    final LayoutContentMain2Binding layoutContentMain2Binding = LayoutContentMain2Binding.bind(contentMain2Layout);

    id = R.id.instructor_video_list_main_layout;
    final View instructorVideoListMainLayout = ViewBindings.findChildViewById(rootView, id);
    if (instructorVideoListMainLayout == null)
      throw missingId(rootView, id);
    final LayoutInstructorVideoListMainBinding layoutInstructorVideoListMainBinding = LayoutInstructorVideoListMainBinding.bind(instructorVideoListMainLayout);

    id = R.id.quaberexPassContainer;
    final View quaberexPassContainer = ViewBindings.findChildViewById(rootView, id);
    if (quaberexPassContainer == null)
      throw missingId(rootView, id);
    final QuaberexPassListBinding quaberexPassListBinding = QuaberexPassListBinding.bind(quaberexPassContainer);

    id = R.id.recommended_instructor_list_by_quaberex_layout;
    final View recommendedInstructorListByQuaberexLayout = ViewBindings.findChildViewById(rootView, id);
    if (recommendedInstructorListByQuaberexLayout == null)
      throw missingId(rootView, id);
    final RecommendedInstructorListByQuaberexBinding recommendedInstructorListByQuaberexBinding = RecommendedInstructorListByQuaberexBinding.bind(recommendedInstructorListByQuaberexLayout);

    id = R.id.recommended_shop_list_by_quaberex_layout;
    final View recommendedShopListByQuaberexLayout = ViewBindings.findChildViewById(rootView, id);
    if (recommendedShopListByQuaberexLayout == null)
      throw missingId(rootView, id);
    // This is the last include checked, and the composite is built only after it binds, so a
    // partly bound tree is never returned.
    final RecommendedShopListBinding recommendedShopListBinding = RecommendedShopListBinding.bind(recommendedShopListByQuaberexLayout);

    // bottomLayout is passed for both the rootView and bottomLayout parameters.
    return new LayoutBottomV2Binding(bottomLayout, bottomLayout,
      layoutContentMain1Binding, layoutContentMain2Binding, layoutInstructorVideoListMainBinding,
      quaberexPassListBinding, recommendedInstructorListByQuaberexBinding,
      recommendedShopListBinding);
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the bottomLayout field.
    return rootView;
  }


  @NonNull
  private static NullPointerException missingId(@NonNull final View rootView, final int id) {
    final String idName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

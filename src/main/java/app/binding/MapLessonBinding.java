/*
 * Binds the map lesson layout to final fields: two ConstraintLayout containers, two TextViews, and
 * two floating button includes wrapped in their own DetailFloatingButtonOnMapBinding. inflate
 * builds the tree and passes it to bind. bind looks each child up in order, wraps each include as
 * soon as it is found, and throws a NullPointerException naming the first missing id. The root
 * ConstraintLayout is kept twice, as the private rootView behind getRoot and as the public
 * mapLessonLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class MapLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customLessonContainer;

  @NonNull
  public final TextView customLessonTextView;

  /**
   * Holds the binding built from the included view rather than the raw view, so the include's
   * children are reached through this object.
   */
  @NonNull
  public final DetailFloatingButtonOnMapBinding instructorFloatingButtonContainer;

  @NonNull
  public final ConstraintLayout quaberexPassContainer;

  @NonNull
  public final TextView lessonDrivingRangeBannerTextView;

  @NonNull
  public final DetailFloatingButtonOnMapBinding lessonDrivingRangeFloatingButtonContainer;

  /**
   * Always the same object as rootView, since both come from the one cast in bind.
   */
  @NonNull
  public final ConstraintLayout mapLessonLayout;

  @NonNull
  public static MapLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done by addView, so bind always receives the
    // lesson layout's own root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_map_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLessonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so leaving this block by break tells the code below which
    // view was missing.
    missingId: {
      id = ViewIds.customLessonContainer;
      ConstraintLayout customLessonContainer = ViewBindings.findChildViewById(rootView, ViewIds.customLessonContainer);
      if (customLessonContainer == null) {
        break missingId;
      }

      id = ViewIds.customLessonTextView;
      TextView customLessonTextView = ViewBindings.findChildViewById(rootView, ViewIds.customLessonTextView);
      if (customLessonTextView == null) {
        break missingId;
      }

      id = ViewIds.instructorFloatingButtonContainer;
      // The include is first found as a plain View. A missing include is therefore reported
      // through this block, with its own id name, before any wrapping is tried.
      View instructorFloatingButtonContainer = ViewBindings.findChildViewById(rootView, ViewIds.instructorFloatingButtonContainer);
      if (instructorFloatingButtonContainer == null) {
        break missingId;
      }
      // Exceptions thrown by DetailFloatingButtonOnMapBinding.bind are not caught here. They leave
      // this method as they are, and the remaining lookups do not run.
      DetailFloatingButtonOnMapBinding binding_instructorFloatingButtonContainer = DetailFloatingButtonOnMapBinding.bind(instructorFloatingButtonContainer);

      id = ViewIds.quaberexPassContainer;
      ConstraintLayout quaberexPassContainer = ViewBindings.findChildViewById(rootView, ViewIds.quaberexPassContainer);
      if (quaberexPassContainer == null) {
        break missingId;
      }

      id = ViewIds.lessonDrivingRangeBannerTextView;
      TextView lessonDrivingRangeBannerTextView = ViewBindings.findChildViewById(rootView, ViewIds.lessonDrivingRangeBannerTextView);
      if (lessonDrivingRangeBannerTextView == null) {
        break missingId;
      }

      id = ViewIds.lessonDrivingRangeFloatingButtonContainer;
      View lessonDrivingRangeFloatingButtonContainer = ViewBindings.findChildViewById(rootView, ViewIds.lessonDrivingRangeFloatingButtonContainer);
      if (lessonDrivingRangeFloatingButtonContainer == null) {
        break missingId;
      }
      // Wrapped the same way as the first include, so each include gets its own binding instance.
      DetailFloatingButtonOnMapBinding binding_lessonDrivingRangeFloatingButtonContainer = DetailFloatingButtonOnMapBinding.bind(lessonDrivingRangeFloatingButtonContainer);

      // The root is not searched for, because findChildViewById looks only beneath rootView. The
      // cast throws ClassCastException if the layout root is another view type.
      ConstraintLayout mapLessonLayout = (ConstraintLayout) rootView;

      return new MapLessonBinding((ConstraintLayout) rootView, customLessonContainer,
          customLessonTextView, binding_instructorFloatingButtonContainer, quaberexPassContainer,
          lessonDrivingRangeBannerTextView, binding_lessonDrivingRangeFloatingButtonContainer,
          mapLessonLayout);
    }
    // Reached only through a break. For example, if the first three lookups and the first include
    // succeed but quaberexPassContainer is absent, id holds ViewIds.quaberexPassContainer and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after every lookup and both include wraps have
   * succeeded.
   */
  private MapLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customLessonContainer, @NonNull TextView customLessonTextView,
      @NonNull DetailFloatingButtonOnMapBinding instructorFloatingButtonContainer,
      @NonNull ConstraintLayout quaberexPassContainer,
      @NonNull TextView lessonDrivingRangeBannerTextView,
      @NonNull DetailFloatingButtonOnMapBinding lessonDrivingRangeFloatingButtonContainer,
      @NonNull ConstraintLayout mapLessonLayout) {
    this.rootView = rootView;
    this.customLessonContainer = customLessonContainer;
    this.customLessonTextView = customLessonTextView;
    this.instructorFloatingButtonContainer = instructorFloatingButtonContainer;
    this.quaberexPassContainer = quaberexPassContainer;
    this.lessonDrivingRangeBannerTextView = lessonDrivingRangeBannerTextView;
    this.lessonDrivingRangeFloatingButtonContainer = lessonDrivingRangeFloatingButtonContainer;
    this.mapLessonLayout = mapLessonLayout;
  }
}

/*
 * Binds the layout_map_instructor_top_bar layout. It holds eight looked-up children, one nested
 * binding for an included selector, and a second reference to the ConstraintLayout root. inflate
 * builds the tree and passes the root to bind. bind finds the eight plain children in order, then
 * finds the included layout's root and wraps it with LessonViewTypeSelectorBinding.bind. A missing
 * id among these lookups raises an exception naming that id. Otherwise an immutable binding is
 * returned whose root appears both through getRoot and through mapInstructorTopBarLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutMapInstructorTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout. The lookup in bind requires that type under this id.
   */
  @NonNull
  public final ConstraintLayout instructorCouponContainer;

  @NonNull
  public final TextView instructorCouponTextView;

  @NonNull
  public final ImageView instructorDeleteButton;

  @NonNull
  public final ImageView instructorKeyWordSearchButton;

  @NonNull
  public final TextView instructorKeyWordTextView;

  @NonNull
  public final TextView instructorNoKeyWordTextView;

  /**
   * Typed as ConstraintLayout, not a button class. The view under this id must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout instructorSearchButton;

  @NonNull
  public final ImageView instructorSearchImageView;

  /**
   * A nested binding rather than a view. Its children are reached through it, and it was built
   * from the included layout's root found in bind.
   */
  @NonNull
  public final LessonViewTypeSelectorBinding lessonViewTypeSelectorLayout;

  /**
   * The same object as rootView. It is taken from the root directly, not found by id, so it exists
   * whenever the root cast succeeds.
   */
  @NonNull
  public final ConstraintLayout mapInstructorTopBarLayout;

  /**
   * Private, so bind is the only caller. By then every lookup has succeeded and the nested binding
   * has been built.
   */
  private LayoutMapInstructorTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout instructorCouponContainer, @NonNull TextView instructorCouponTextView,
      @NonNull ImageView instructorDeleteButton, @NonNull ImageView instructorKeyWordSearchButton,
      @NonNull TextView instructorKeyWordTextView, @NonNull TextView instructorNoKeyWordTextView,
      @NonNull ConstraintLayout instructorSearchButton, @NonNull ImageView instructorSearchImageView,
      @NonNull LessonViewTypeSelectorBinding lessonViewTypeSelectorLayout,
      @NonNull ConstraintLayout mapInstructorTopBarLayout) {
    this.rootView = rootView;
    this.instructorCouponContainer = instructorCouponContainer;
    this.instructorCouponTextView = instructorCouponTextView;
    this.instructorDeleteButton = instructorDeleteButton;
    this.instructorKeyWordSearchButton = instructorKeyWordSearchButton;
    this.instructorKeyWordTextView = instructorKeyWordTextView;
    this.instructorNoKeyWordTextView = instructorNoKeyWordTextView;
    this.instructorSearchButton = instructorSearchButton;
    this.instructorSearchImageView = instructorSearchImageView;
    this.lessonViewTypeSelectorLayout = lessonViewTypeSelectorLayout;
    this.mapInstructorTopBarLayout = mapInstructorTopBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapInstructorTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapInstructorTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only on request. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_instructor_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapInstructorTopBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Eight plain lookups run first in field order, then the included selector. If both
    // instructorDeleteButton and instructorSearchImageView are missing, only
    // instructorDeleteButton is reported.
    missingId: {
      id = R.id.instructorCouponContainer;
      ConstraintLayout instructorCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponContainer == null) {
        break missingId;
      }

      id = R.id.instructorCouponTextView;
      TextView instructorCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponTextView == null) {
        break missingId;
      }

      id = R.id.instructorDeleteButton;
      ImageView instructorDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorDeleteButton == null) {
        break missingId;
      }

      id = R.id.instructorKeyWordSearchButton;
      ImageView instructorKeyWordSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorKeyWordSearchButton == null) {
        break missingId;
      }

      id = R.id.instructorKeyWordTextView;
      TextView instructorKeyWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorKeyWordTextView == null) {
        break missingId;
      }

      id = R.id.instructorNoKeyWordTextView;
      TextView instructorNoKeyWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNoKeyWordTextView == null) {
        break missingId;
      }

      id = R.id.instructorSearchButton;
      ConstraintLayout instructorSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorSearchButton == null) {
        break missingId;
      }

      id = R.id.instructorSearchImageView;
      ImageView instructorSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorSearchImageView == null) {
        break missingId;
      }

      id = R.id.lessonViewTypeSelectorLayout;
      // Found as a plain View, because only the nested binding's own bind needs its concrete type.
      View lessonViewTypeSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonViewTypeSelectorLayout == null) {
        break missingId;
      }
      // Runs only after the outer lookup found the included view. Any failure inside this call
      // comes from LessonViewTypeSelectorBinding.bind, not from the message built below.
      LessonViewTypeSelectorBinding binding_lessonViewTypeSelectorLayout = LessonViewTypeSelectorBinding.bind(lessonViewTypeSelectorLayout);

      // No id lookup here. The field reuses the root view, cast the same way as the first
      // constructor argument.
      ConstraintLayout mapInstructorTopBarLayout = (ConstraintLayout) rootView;

      return new LayoutMapInstructorTopBarBinding((ConstraintLayout) rootView,
          instructorCouponContainer, instructorCouponTextView, instructorDeleteButton,
          instructorKeyWordSearchButton, instructorKeyWordTextView, instructorNoKeyWordTextView,
          instructorSearchButton, instructorSearchImageView, binding_lessonViewTypeSelectorLayout,
          mapInstructorTopBarLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

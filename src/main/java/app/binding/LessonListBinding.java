/*
 * Binds the views of layout_lesson_list to typed final fields: three RecyclerViews, a
 * NestedScrollView and a few plain views. inflate builds the tree and hands its root to bind. bind
 * finds each child by id in field order and throws a NullPointerException naming the first one
 * missing. listLessonLayout is not a child but the root itself, so it and getRoot return the same
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LessonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final FrameLayout instructorFilterDivider;

  @NonNull
  public final NestedScrollView instructorFilterNestedScrollView;

  @NonNull
  public final RecyclerView instructorFilterRecyclerView;

  @NonNull
  public final RecyclerView instructorListRecyclerView;

  @NonNull
  public final RecyclerView instructorOrderingRecyclerView;

  /**
   * Same object as rootView; bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout listLessonLayout;

  @NonNull
  public final TextView noShopCountTextView;

  /**
   * Private; only bind calls it, once every lookup has returned non-null.
   */
  private LessonListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull FrameLayout instructorFilterDivider,
      @NonNull NestedScrollView instructorFilterNestedScrollView,
      @NonNull RecyclerView instructorFilterRecyclerView,
      @NonNull RecyclerView instructorListRecyclerView,
      @NonNull RecyclerView instructorOrderingRecyclerView,
      @NonNull ConstraintLayout listLessonLayout, @NonNull TextView noShopCountTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.instructorFilterDivider = instructorFilterDivider;
    this.instructorFilterNestedScrollView = instructorFilterNestedScrollView;
    this.instructorFilterRecyclerView = instructorFilterRecyclerView;
    this.instructorListRecyclerView = instructorListRecyclerView;
    this.instructorOrderingRecyclerView = instructorOrderingRecyclerView;
    this.listLessonLayout = listLessonLayout;
    this.noShopCountTextView = noShopCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places the returned root.
   */
  @NonNull
  public static LessonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind receives the layout's own root and not the parent.
    // Attachment, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. For example, if the first three lookups succeed but
   * instructorFilterRecyclerView is absent, the fourth check breaks out and the exception names
   * that id.
   */
  @NonNull
  public static LessonListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Labeled block: a break skips the return and lands on the throw, with id holding the id just
    // tried.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.instructorFilterDivider;
      FrameLayout instructorFilterDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorFilterDivider == null) {
        break missingId;
      }

      id = R.id.instructorFilterNestedScrollView;
      // The generic result is assigned straight to the declared type, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      NestedScrollView instructorFilterNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (instructorFilterNestedScrollView == null) {
        break missingId;
      }

      id = R.id.instructorFilterRecyclerView;
      RecyclerView instructorFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.instructorListRecyclerView;
      RecyclerView instructorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorListRecyclerView == null) {
        break missingId;
      }

      id = R.id.instructorOrderingRecyclerView;
      RecyclerView instructorOrderingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorOrderingRecyclerView == null) {
        break missingId;
      }

      // Nothing is looked up here, so id is not updated and no break can happen at this step.
      ConstraintLayout listLessonLayout = (ConstraintLayout) rootView;

      id = R.id.noShopCountTextView;
      TextView noShopCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (noShopCountTextView == null) {
        break missingId;
      }

      // The root is cast twice to the same type; both casts yield one object, stored as rootView
      // and listLessonLayout.
      return new LessonListBinding((ConstraintLayout) rootView, arrowImageView,
          instructorFilterDivider, instructorFilterNestedScrollView, instructorFilterRecyclerView,
          instructorListRecyclerView, instructorOrderingRecyclerView, listLessonLayout,
          noShopCountTextView);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

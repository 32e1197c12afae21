/*
 * Binds the instructor review section layout: a title, a create-review text button, a review
 * RecyclerView and a "more" text button, plus an empty-state group made of a container, an image
 * and two labels. Both inflate overloads inflate the same layout detached and pass the root to
 * bind. bind walks the children in a fixed order and either builds a complete binding or throws
 * naming the first absent view. The root view doubles as instructorDetailReviewContainer, so
 * changes to that field's view affect getRoot's view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InstructorReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createReviewTextView;

  /**
   * Same object as the root. bind assigns it from rootView rather than looking it up among the
   * children.
   */
  @NonNull
  public final ConstraintLayout instructorDetailReviewContainer;

  @NonNull
  public final RecyclerView instructorReviewRecyclerView;

  @NonNull
  public final TextView moreInstructorReviewTextView;

  @NonNull
  public final ImageView noItemImageView;

  @NonNull
  public final ConstraintLayout noReviewContainer;

  @NonNull
  public final TextView noReviewNoticeTextView;

  @NonNull
  public final TextView noReviewTextView;

  @NonNull
  public final TextView reviewTitleTextView;

  private InstructorReviewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView createReviewTextView,
      @NonNull final ConstraintLayout instructorDetailReviewContainer,
      @NonNull final RecyclerView instructorReviewRecyclerView,
      @NonNull final TextView moreInstructorReviewTextView,
      @NonNull final ImageView noItemImageView,
      @NonNull final ConstraintLayout noReviewContainer,
      @NonNull final TextView noReviewNoticeTextView, @NonNull final TextView noReviewTextView,
      @NonNull final TextView reviewTitleTextView) {
    this.rootView = rootView;
    this.createReviewTextView = createReviewTextView;
    this.instructorDetailReviewContainer = instructorDetailReviewContainer;
    this.instructorReviewRecyclerView = instructorReviewRecyclerView;
    this.moreInstructorReviewTextView = moreInstructorReviewTextView;
    this.noItemImageView = noItemImageView;
    this.noReviewContainer = noReviewContainer;
    this.noReviewNoticeTextView = noReviewNoticeTextView;
    this.noReviewTextView = noReviewTextView;
    this.reviewTitleTextView = reviewTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorReviewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorReviewBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, not the parent. Attaching is
    // done by hand below and fails if attachToParent is true while parent is null.
    final View root = inflater.inflate(R.layout.layout_instructor_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorReviewBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There are eight lookups in order. If createReviewTextView and instructorReviewRecyclerView
    // are found but moreInstructorReviewTextView is not, the break leaves id equal to
    // R.id.moreInstructorReviewTextView, and the five later views are never searched.
    missingId: {
      id = R.id.createReviewTextView;
      final TextView createReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (createReviewTextView == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing createReviewTextView is reported first, and a
      // root that is not a ConstraintLayout throws ClassCastException only after that view was
      // found.
      final ConstraintLayout instructorDetailReviewContainer = (ConstraintLayout) rootView;

      id = R.id.instructorReviewRecyclerView;
      final RecyclerView instructorReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorReviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreInstructorReviewTextView;
      final TextView moreInstructorReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreInstructorReviewTextView == null) {
        break missingId;
      }

      id = R.id.noItemImageView;
      final ImageView noItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (noItemImageView == null) {
        break missingId;
      }

      id = R.id.noReviewContainer;
      final ConstraintLayout noReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (noReviewContainer == null) {
        break missingId;
      }

      id = R.id.noReviewNoticeTextView;
      final TextView noReviewNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noReviewNoticeTextView == null) {
        break missingId;
      }

      id = R.id.noReviewTextView;
      final TextView noReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (noReviewTextView == null) {
        break missingId;
      }

      id = R.id.reviewTitleTextView;
      final TextView reviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitleTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as
      // instructorDetailReviewContainer.
      return new InstructorReviewBinding((ConstraintLayout) rootView, createReviewTextView,
          instructorDetailReviewContainer, instructorReviewRecyclerView, moreInstructorReviewTextView,
          noItemImageView, noReviewContainer, noReviewNoticeTextView, noReviewTextView,
          reviewTitleTextView);
    }
    // Only a break reaches here, so id names the lookup that returned null. The id becomes its
    // resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a review item with eighteen child views. They include reviewer and instructor profile
 * images, name, score, time and review texts, a comment area, two more-buttons, a FlowLayout of
 * tags and an OrientationAwareRecyclerView of photos. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind resolves every child by ID in field order and builds
 * the binding only when all are present, throwing otherwise with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view field is final and non-null, set once by the private constructor, so code holding an
 * instance can use any field without a null check.
 */
public final class ItemInstructorReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final ConstraintLayout commentContainer;

  @NonNull
  public final TextView commentCreateButton;

  @NonNull
  public final TextView commentInstructorNameTextView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView fullScoreTextView;

  @NonNull
  public final CircleImageView instructorProfileImageView;

  @NonNull
  public final ImageView moreCommentImageView;

  @NonNull
  public final ImageView moreReviewImageView;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final OrientationAwareRecyclerView reviewPhotoView;

  @NonNull
  public final TextView reviewTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final FlowLayout tagView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Arguments come in the same order as the lookups in bind; the constructor only stores them and
   * checks nothing.
   */
  private ItemInstructorReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull ConstraintLayout commentContainer,
      @NonNull TextView commentCreateButton, @NonNull TextView commentInstructorNameTextView,
      @NonNull TextView commentTextView, @NonNull TextView fullScoreTextView,
      @NonNull CircleImageView instructorProfileImageView,
      @NonNull ImageView moreCommentImageView, @NonNull ImageView moreReviewImageView,
      @NonNull CircleImageView profileImageView,
      @NonNull OrientationAwareRecyclerView reviewPhotoView, @NonNull TextView reviewTextView,
      @NonNull TextView scoreTextView, @NonNull ImageView starImageView,
      @NonNull FlowLayout tagView, @NonNull TextView timeStampTextView,
      @NonNull TextView timeTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.commentContainer = commentContainer;
    this.commentCreateButton = commentCreateButton;
    this.commentInstructorNameTextView = commentInstructorNameTextView;
    this.commentTextView = commentTextView;
    this.fullScoreTextView = fullScoreTextView;
    this.instructorProfileImageView = instructorProfileImageView;
    this.moreCommentImageView = moreCommentImageView;
    this.moreReviewImageView = moreReviewImageView;
    this.profileImageView = profileImageView;
    this.reviewPhotoView = reviewPhotoView;
    this.reviewTextView = reviewTextView;
    this.scoreTextView = scoreTextView;
    this.starImageView = starImageView;
    this.tagView = tagView;
    this.timeStampTextView = timeStampTextView;
    this.timeTextView = timeTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root view gets no container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so layout parameters come from the parent while addView
    // below decides attachment. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_instructor_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If, for example, both tagView and userNameTextView are absent, id ends as R.id.tagView after
    // the fifteenth check and the three later lookups do not run.
    missingId: {
      // Each lookup searches the views below the root, not the root itself, so a required view
      // nested at any depth below it is found.
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottomDivider);
      if (bottomDivider == null) {
        id = R.id.bottomDivider;
        break missingId;
      }

      // commentContainer is a child layout looked up by its own ID; it is a separate view from the
      // root.
      ConstraintLayout commentContainer = ViewBindings.findChildViewById(rootView, R.id.commentContainer);
      if (commentContainer == null) {
        id = R.id.commentContainer;
        break missingId;
      }

      TextView commentCreateButton = ViewBindings.findChildViewById(rootView, R.id.commentCreateButton);
      if (commentCreateButton == null) {
        id = R.id.commentCreateButton;
        break missingId;
      }

      TextView commentInstructorNameTextView = ViewBindings.findChildViewById(rootView, R.id.commentInstructorNameTextView);
      if (commentInstructorNameTextView == null) {
        id = R.id.commentInstructorNameTextView;
        break missingId;
      }

      TextView commentTextView = ViewBindings.findChildViewById(rootView, R.id.commentTextView);
      if (commentTextView == null) {
        id = R.id.commentTextView;
        break missingId;
      }

      TextView fullScoreTextView = ViewBindings.findChildViewById(rootView, R.id.fullScoreTextView);
      if (fullScoreTextView == null) {
        id = R.id.fullScoreTextView;
        break missingId;
      }

      CircleImageView instructorProfileImageView = ViewBindings.findChildViewById(rootView, R.id.instructorProfileImageView);
      if (instructorProfileImageView == null) {
        id = R.id.instructorProfileImageView;
        break missingId;
      }

      ImageView moreCommentImageView = ViewBindings.findChildViewById(rootView, R.id.moreCommentImageView);
      if (moreCommentImageView == null) {
        id = R.id.moreCommentImageView;
        break missingId;
      }

      ImageView moreReviewImageView = ViewBindings.findChildViewById(rootView, R.id.moreReviewImageView);
      if (moreReviewImageView == null) {
        id = R.id.moreReviewImageView;
        break missingId;
      }

      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, R.id.profileImageView);
      if (profileImageView == null) {
        id = R.id.profileImageView;
        break missingId;
      }

      // The photo list is typed as OrientationAwareRecyclerView; a layout declaring a different
      // class under this ID would fail the assignment with ClassCastException.
      OrientationAwareRecyclerView reviewPhotoView = ViewBindings.findChildViewById(rootView, R.id.reviewPhotoView);
      if (reviewPhotoView == null) {
        id = R.id.reviewPhotoView;
        break missingId;
      }

      TextView reviewTextView = ViewBindings.findChildViewById(rootView, R.id.reviewTextView);
      if (reviewTextView == null) {
        id = R.id.reviewTextView;
        break missingId;
      }

      TextView scoreTextView = ViewBindings.findChildViewById(rootView, R.id.scoreTextView);
      if (scoreTextView == null) {
        id = R.id.scoreTextView;
        break missingId;
      }

      ImageView starImageView = ViewBindings.findChildViewById(rootView, R.id.starImageView);
      if (starImageView == null) {
        id = R.id.starImageView;
        break missingId;
      }

      // The tag list is typed as FlowLayout, so the XML element under R.id.tagView must be that
      // class or a subclass.
      FlowLayout tagView = ViewBindings.findChildViewById(rootView, R.id.tagView);
      if (tagView == null) {
        id = R.id.tagView;
        break missingId;
      }

      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, R.id.timeStampTextView);
      if (timeStampTextView == null) {
        id = R.id.timeStampTextView;
        break missingId;
      }

      TextView timeTextView = ViewBindings.findChildViewById(rootView, R.id.timeTextView);
      if (timeTextView == null) {
        id = R.id.timeTextView;
        break missingId;
      }

      // Last of eighteen checks; reaching the return below means every field argument is non-null.
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, R.id.userNameTextView);
      if (userNameTextView == null) {
        id = R.id.userNameTextView;
        break missingId;
      }

      // The root cast is unchecked and happens only after all lookups succeed, so a wrong root
      // type surfaces here rather than as a missing-view error.
      return new ItemInstructorReviewBinding((ConstraintLayout) rootView, bottomDivider,
          commentContainer, commentCreateButton, commentInstructorNameTextView, commentTextView,
          fullScoreTextView, instructorProfileImageView, moreCommentImageView, moreReviewImageView,
          profileImageView, reviewPhotoView, reviewTextView, scoreTextView, starImageView, tagView,
          timeStampTextView, timeTextView, userNameTextView);
    }
    // getResourceName yields the "package:id/entry" form, so a missing star icon gives a message
    // ending in ":id/starImageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the lesson proposal detail layout in one object holding a typed reference to each of
 * sixteen views found by ID, plus the root ConstraintLayout. Both inflate methods end in bind, and
 * a caller that already has an inflated root can call bind directly. bind looks every view up in
 * the order the fields are declared. It builds the object only once all of them are found;
 * otherwise it stops at the first absent ID and throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, and every public field a caller
 * reads was checked non-null at lookup time.
 */
public final class CustomLessonProposalDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView createdTimeTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView proposeButton;

  @NonNull
  public final TextView proposedInstructorCountTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final SquareImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final CircleImageView userProfileImageView;

  @NonNull
  public final ConstraintLayout videoContainer;

  /**
   * Only stores views that bind has already checked; it does no lookups or null checks of its own.
   */
  private CustomLessonProposalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull TextView contentTextView, @NonNull TextView createdTimeTextView,
      @NonNull TextView locationTextView, @NonNull ImageView moreButton,
      @NonNull TextView proposeButton, @NonNull TextView proposedInstructorCountTextView,
      @NonNull TextView stateTextView, @NonNull RecyclerView tagRecyclerView,
      @NonNull SquareImageView thumbnailImageView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull TextView userNameTextView,
      @NonNull CircleImageView userProfileImageView, @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.contentTextView = contentTextView;
    this.createdTimeTextView = createdTimeTextView;
    this.locationTextView = locationTextView;
    this.moreButton = moreButton;
    this.proposeButton = proposeButton;
    this.proposedInstructorCountTextView = proposedInstructorCountTextView;
    this.stateTextView = stateTextView;
    this.tagRecyclerView = tagRecyclerView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout parameters are not built against any container
   * and nothing is attached.
   */
  @NonNull
  public static CustomLessonProposalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLessonProposalDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters here;
    // the add is the separate step below.
    View root = inflater.inflate(R.layout.activity_custom_lesson_proposal_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view from rootView by ID and fails on the first one not found. rootView
   * must be a ConstraintLayout, or the cast at construction throws ClassCastException after all
   * lookups have passed.
   */
  @NonNull
  public static CustomLessonProposalDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the error below.
    int id;
    // Checking stops at the first break, so only one missing ID is reported even when several
    // views are absent.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.createdTimeTextView;
      TextView createdTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (createdTimeTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.proposeButton;
      TextView proposeButton = ViewBindings.findChildViewById(rootView, id);
      if (proposeButton == null) {
        break missingId;
      }

      id = R.id.proposedInstructorCountTextView;
      TextView proposedInstructorCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (proposedInstructorCountTextView == null) {
        break missingId;
      }

      // For example, if no view with ID stateTextView exists, id still holds R.id.stateTextView
      // when the break runs, so the message ends with a name of the form package:id/stateTextView.
      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      SquareImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userProfileImageView;
      CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new CustomLessonProposalDetailBinding((ConstraintLayout) rootView, backButton,
          bottomContainer, contentTextView, createdTimeTextView, locationTextView, moreButton,
          proposeButton, proposedInstructorCountTextView, stateTextView, tagRecyclerView,
          thumbnailImageView, titleTextView, toolBar, userNameTextView, userProfileImageView,
          videoContainer);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message names
    // the layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

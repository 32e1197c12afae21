/*
 * Wraps an inflated activity_instructor_invitation_by_instructor layout and keeps typed references
 * to twelve views found under its ConstraintLayout root. Either inflate overload leads to bind,
 * which looks up each required id in a fixed order. It then either builds the binding from all
 * twelve views or throws an exception naming the first id that was not found. The references are
 * set once in the constructor, so the binding reflects the view tree as it was at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * A view binding class for the layout file R.layout.activity_instructor_invitation_by_instructor.
 */
public final class InstructorInvitationByInstructorBinding implements ViewBinding {
  /**
   * The root view that you get when you call the getRoot() method.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView copyInvitationCodeTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout copyMyCodeLinkButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView firstTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView instructorInvitationNoticeRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView invitationCodeImageView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView invitationNoticeTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView myCodeTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView shareMyCodeLinkButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Five parameters are TextViews, so the argument order in bind must match this list exactly,
   * because swapping two of them would still compile.
   */
  private InstructorInvitationByInstructorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull TextView copyInvitationCodeTextView, @NonNull ConstraintLayout copyMyCodeLinkButton,
      @NonNull TextView firstTextView,
      @NonNull RecyclerView instructorInvitationNoticeRecyclerView,
      @NonNull ImageView invitationCodeImageView, @NonNull TextView invitationNoticeTextView,
      @NonNull TextView myCodeTextView, @NonNull TextView shareMyCodeLinkButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    // The root is the view passed to bind, cast to ConstraintLayout, not a view found by id.
    this.root = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.copyInvitationCodeTextView = copyInvitationCodeTextView;
    this.copyMyCodeLinkButton = copyMyCodeLinkButton;
    this.firstTextView = firstTextView;
    this.instructorInvitationNoticeRecyclerView = instructorInvitationNoticeRecyclerView;
    this.invitationCodeImageView = invitationCodeImageView;
    this.invitationNoticeTextView = invitationNoticeTextView;
    this.myCodeTextView = myCodeTextView;
    this.shareMyCodeLinkButton = shareMyCodeLinkButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes have no parent to build
   * layout params from, and the result is not attached anywhere.
   */
  @NonNull
  public static InstructorInvitationByInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorInvitationByInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_instructor_invitation_by_instructor, parent, false);
    // Attaching is done here by hand instead of through inflate; with attachToParent true the
    // parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so if an id is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's children and their
   * descendants, so the root's own id is never matched.
   */
  @NonNull
  public static InstructorInvitationByInstructorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Any null lookup breaks out of the block and skips the return; for example, if
    // bottomContainer is absent, id stays R.id.bottomContainer and the ten later lookups never
    // run.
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

      id = R.id.copyInvitationCodeTextView;
      TextView copyInvitationCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyInvitationCodeTextView == null) {
        break missingId;
      }

      id = R.id.copyMyCodeLinkButton;
      ConstraintLayout copyMyCodeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyMyCodeLinkButton == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.instructorInvitationNoticeRecyclerView;
      RecyclerView instructorInvitationNoticeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorInvitationNoticeRecyclerView == null) {
        break missingId;
      }

      id = R.id.invitationCodeImageView;
      ImageView invitationCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeImageView == null) {
        break missingId;
      }

      id = R.id.invitationNoticeTextView;
      TextView invitationNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationNoticeTextView == null) {
        break missingId;
      }

      id = R.id.myCodeTextView;
      TextView myCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (myCodeTextView == null) {
        break missingId;
      }

      id = R.id.shareMyCodeLinkButton;
      TextView shareMyCodeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMyCodeLinkButton == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown even though every child was found.
      return new InstructorInvitationByInstructorBinding((ConstraintLayout) rootView, backButton,
          bottomContainer, copyInvitationCodeTextView, copyMyCodeLinkButton, firstTextView,
          instructorInvitationNoticeRecyclerView, invitationCodeImageView, invitationNoticeTextView,
          myCodeTextView, shareMyCodeLinkButton, titleTextView, toolBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the block was left through a break, so callers get an exception
    // instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates activity_instructor_review_list and binds seven of its views as final typed fields,
 * among them an EditText and a RecyclerView. Both inflate overloads delegate to bind. bind looks
 * the views up in declaration order and either returns a fully populated instance or throws
 * NullPointerException naming the first absent id. getRoot hands back the ConstraintLayout root
 * that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InstructorReviewListBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the layout root to that type before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCommentTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ConstraintLayout createCommentContainer;

  @NonNull
  public final RecyclerView instructorReviewRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private InstructorReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCommentTextView, @NonNull ImageView backButton,
      @NonNull EditText commentEditText, @NonNull ConstraintLayout createCommentContainer,
      @NonNull RecyclerView instructorReviewRecyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addCommentTextView = addCommentTextView;
    this.backButton = backButton;
    this.commentEditText = commentEditText;
    this.createCommentContainer = createCommentContainer;
    this.instructorReviewRecyclerView = instructorReviewRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no container, the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static InstructorReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater read parent's layout params
    // without returning parent, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_instructor_review_list, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorReviewListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id naming the missing view. The
    // block's only normal exit is the return, so code after it runs only when a view was absent.
    missingId: {
      id = R.id.addCommentTextView;
      TextView addCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCommentTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      // The found view must be an EditText or a subclass; otherwise the assignment throws
      // ClassCastException rather than the missing-view error.
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.createCommentContainer;
      ConstraintLayout createCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (createCommentContainer == null) {
        break missingId;
      }

      id = R.id.instructorReviewRecyclerView;
      RecyclerView instructorReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorReviewRecyclerView == null) {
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

      // The root cast happens only after all seven lookups pass, so a missing view is reported
      // before a wrong root type.
      return new InstructorReviewListBinding((ConstraintLayout) rootView, addCommentTextView,
          backButton, commentEditText, createCommentContainer, instructorReviewRecyclerView,
          titleTextView, toolBar);
    }
    // Resolving the name uses the root's Resources; the message then states which required id was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

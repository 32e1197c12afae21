/*
 * Gives typed access to a chat answer item layout whose root is a ConstraintLayout, by inflating
 * the layout or binding a tree that already exists. bind resolves eight children by id, each cast
 * to its declared class at assignment, including the custom SquareImageView and the library
 * CircleImageView. It throws, naming the first missing id, if any lookup returns null.
 * answerContainer is the root itself, not a looked-up child, so it and getRoot refer to one
 * object.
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

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInquiryChatAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCommentTextView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout answerContainer;

  @NonNull
  public final SquareImageView answerImageView;

  @NonNull
  public final TextView answerNameTextView;

  @NonNull
  public final CircleImageView answerProfileImageView;

  @NonNull
  public final TextView answerTimeStampTextView;

  @NonNull
  public final ImageView answerVideoStartImageView;

  @NonNull
  public final FrameLayout fakeFrameLayout;

  @NonNull
  public final TextView imageAnswerTimeStampTextView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup passed its
   * null check.
   */
  private ItemInquiryChatAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCommentTextView, @NonNull ConstraintLayout answerContainer,
      @NonNull SquareImageView answerImageView, @NonNull TextView answerNameTextView,
      @NonNull CircleImageView answerProfileImageView, @NonNull TextView answerTimeStampTextView,
      @NonNull ImageView answerVideoStartImageView, @NonNull FrameLayout fakeFrameLayout,
      @NonNull TextView imageAnswerTimeStampTextView) {
    this.rootView = rootView;
    this.answerCommentTextView = answerCommentTextView;
    this.answerContainer = answerContainer;
    this.answerImageView = answerImageView;
    this.answerNameTextView = answerNameTextView;
    this.answerProfileImageView = answerProfileImageView;
    this.answerTimeStampTextView = answerTimeStampTextView;
    this.answerVideoStartImageView = answerVideoStartImageView;
    this.fakeFrameLayout = fakeFrameLayout;
    this.imageAnswerTimeStampTextView = imageAnswerTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInquiryChatAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquiryChatAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, since it would then return the parent and bind
    // would search and cast the wrong root. The parent only supplies layout params here and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_inquiry_chat_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquiryChatAnswerBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    // id is updated before each lookup so that a break carries the missing view's id out of the
    // block. Example: if answerCommentTextView, answerImageView and answerNameTextView resolve but
    // answerProfileImageView does not, id is R.id.answerProfileImageView when the error is built.
    missingId: {
      id = R.id.answerCommentTextView;
      TextView answerCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerCommentTextView == null) {
        break missingId;
      }

      // Needs no lookup or null check, only this cast, which throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout answerContainer = (ConstraintLayout) rootView;

      id = R.id.answerImageView;
      // The generic lookup is cast to SquareImageView here, so a view of another class under this
      // id throws ClassCastException instead of reaching the missing-view error.
      SquareImageView answerImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerImageView == null) {
        break missingId;
      }

      id = R.id.answerNameTextView;
      TextView answerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerNameTextView == null) {
        break missingId;
      }

      id = R.id.answerProfileImageView;
      // The same applies here: the declared CircleImageView type is enforced at this assignment.
      CircleImageView answerProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerProfileImageView == null) {
        break missingId;
      }

      id = R.id.answerTimeStampTextView;
      TextView answerTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.answerVideoStartImageView;
      ImageView answerVideoStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerVideoStartImageView == null) {
        break missingId;
      }

      id = R.id.fakeFrameLayout;
      FrameLayout fakeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeFrameLayout == null) {
        break missingId;
      }

      id = R.id.imageAnswerTimeStampTextView;
      TextView imageAnswerTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageAnswerTimeStampTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is passed as both rootView and
      // answerContainer.
      return new ItemInquiryChatAnswerBinding((ConstraintLayout) rootView, answerCommentTextView,
          answerContainer, answerImageView, answerNameTextView, answerProfileImageView,
          answerTimeStampTextView, answerVideoStartImageView, fakeFrameLayout,
          imageAnswerTimeStampTextView);
    }
    // Converts the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

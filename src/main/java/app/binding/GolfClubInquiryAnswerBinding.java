package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GolfClubInquiryAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCommentTextView;

  /**
   * This is not a child lookup: bind stores the cast root here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout answerContainer;

  @NonNull
  public final TextView answerNameTextView;

  @NonNull
  public final TextView answerTimeStampTextView;

  @NonNull
  public final FrameLayout fakeFrameLayout;

  private GolfClubInquiryAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCommentTextView, @NonNull ConstraintLayout answerContainer,
      @NonNull TextView answerNameTextView, @NonNull TextView answerTimeStampTextView,
      @NonNull FrameLayout fakeFrameLayout) {
    this.rootView = rootView;
    this.answerCommentTextView = answerCommentTextView;
    this.answerContainer = answerContainer;
    this.answerNameTextView = answerNameTextView;
    this.answerTimeStampTextView = answerTimeStampTextView;
    this.fakeFrameLayout = fakeFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubInquiryAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubInquiryAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params while still leaving it detached;
    // adding the view is done manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_club_inquiry_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubInquiryAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run comment, name, timestamp, then frame. The answerContainer step between them is
      // a cast and never yields null, so only these four ids can appear in the error.
      TextView answerCommentTextView = ViewBindings.findChildViewById(rootView, R.id.answerCommentTextView);
      if (answerCommentTextView == null) {
        id = R.id.answerCommentTextView;
        break missingId;
      }

      ConstraintLayout answerContainer = (ConstraintLayout) rootView;

      TextView answerNameTextView = ViewBindings.findChildViewById(rootView, R.id.answerNameTextView);
      if (answerNameTextView == null) {
        id = R.id.answerNameTextView;
        break missingId;
      }

      TextView answerTimeStampTextView = ViewBindings.findChildViewById(rootView, R.id.answerTimeStampTextView);
      if (answerTimeStampTextView == null) {
        id = R.id.answerTimeStampTextView;
        break missingId;
      }

      // The found view is assigned to a FrameLayout variable, so a different view type at this id
      // fails with a cast error, not the missing-view exception.
      FrameLayout fakeFrameLayout = ViewBindings.findChildViewById(rootView, R.id.fakeFrameLayout);
      if (fakeFrameLayout == null) {
        id = R.id.fakeFrameLayout;
        break missingId;
      }

      return new GolfClubInquiryAnswerBinding((ConstraintLayout) rootView, answerCommentTextView,
          answerContainer, answerNameTextView, answerTimeStampTextView, fakeFrameLayout);
    }
    // getResourceName gives the id's package:type/name form, so the message says which view is
    // missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

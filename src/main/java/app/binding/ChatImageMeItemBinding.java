/*
 * Holds typed references to the views of the item_chat_image_me layout. The layout reaches bind
 * either through one of the two inflate overloads or as a view tree the caller inflated itself.
 * bind finds each required child once, in a fixed order, and the private constructor stores them
 * in final fields, so an instance never holds a null view.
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
import com.melterio.quaberex.view.SquareImageView;

public final class ChatImageMeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView commentImageView;

  @NonNull
  public final TextView imageQuestionTimeStampTextView;

  private ChatImageMeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView commentImageView,
      @NonNull TextView imageQuestionTimeStampTextView) {
    this.rootView = rootView;
    this.commentImageView = commentImageView;
    this.imageQuestionTimeStampTextView = imageQuestionTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImageMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because parent only supplies layout parameters. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_image_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageMeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.commentImageView;
      SquareImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageView == null) {
        break missingId;
      }

      id = R.id.imageQuestionTimeStampTextView;
      TextView imageQuestionTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestionTimeStampTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's top view is a ConstraintLayout.
      return new ChatImageMeItemBinding((ConstraintLayout) rootView, commentImageView,
          imageQuestionTimeStampTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

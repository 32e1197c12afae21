/*
 * Binds the owner-comment item layout and gives typed access to comment text, writer name, owner
 * profile image and time text. inflate hands the inflated root to bind, which looks up the four
 * children in order and calls the private constructor only if all are found. A missing child
 * throws a NullPointerException with that view's resource name, and the root must be a
 * ConstraintLayout.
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

public final class ItemReviewOwnerCommentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView commentWriterTextView;

  @NonNull
  public final ImageView ownerProfileImageView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private; bind is the only caller, so every field it sets has already been checked as non-null.
   */
  private ItemReviewOwnerCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentTextView, @NonNull TextView commentWriterTextView,
      @NonNull ImageView ownerProfileImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.commentWriterTextView = commentWriterTextView;
    this.ownerProfileImageView = ownerProfileImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOwnerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOwnerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_review_owner_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOwnerCommentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so on break it identifies exactly the view that came
    // back null.
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.commentWriterTextView;
      TextView commentWriterTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentWriterTextView == null) {
        break missingId;
      }

      id = R.id.ownerProfileImageView;
      ImageView ownerProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (ownerProfileImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ItemReviewOwnerCommentBinding((ConstraintLayout) rootView, commentTextView,
          commentWriterTextView, ownerProfileImageView, timeTextView);
    }
    // For example, with commentTextView present and commentWriterTextView absent, the message
    // carries the resource name of R.id.commentWriterTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_chat_video_me layout. inflate builds the view tree, bind finds the three required
 * child views by id, and the private constructor keeps them in final fields next to the
 * ConstraintLayout root. Both inflate paths end in bind, which either returns a complete binding
 * or throws an exception naming the first missing view.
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
import com.melterio.quaberex.view.SquareImageView;

public final class ItemChatVideoMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView commentVideoImageView;

  @NonNull
  public final ImageView commentVideoStartImageView;

  @NonNull
  public final TextView videoTimeStampTextView;

  /**
   * Private, so each instance comes from bind with every child already checked for null.
   */
  private ItemChatVideoMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView commentVideoImageView, @NonNull ImageView commentVideoStartImageView,
      @NonNull TextView videoTimeStampTextView) {
    this.rootView = rootView;
    this.commentVideoImageView = commentVideoImageView;
    this.commentVideoStartImageView = commentVideoStartImageView;
    this.videoTimeStampTextView = videoTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVideoMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a non-null parent only supplies layout params
    // here. attachToParent true needs such a parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_video_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run in field order: image, start icon, then timestamp. The first null skips the rest,
    // so if only videoTimeStampTextView is absent, the two earlier lookups succeed and its id is
    // the one reported.
    missingId: {
      id = R.id.commentVideoImageView;
      SquareImageView commentVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentVideoImageView == null) {
        break missingId;
      }

      id = R.id.commentVideoStartImageView;
      ImageView commentVideoStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentVideoStartImageView == null) {
        break missingId;
      }

      id = R.id.videoTimeStampTextView;
      TextView videoTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeStampTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemChatVideoMeBinding((ConstraintLayout) rootView, commentVideoImageView,
          commentVideoStartImageView, videoTimeStampTextView);
    }
    // Only reached by a break. id still holds the failed lookup, and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

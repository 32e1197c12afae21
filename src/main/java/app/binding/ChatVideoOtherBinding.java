/*
 * Holds typed references to the six required child views of item_chat_video_other: an ImageView, a
 * nickname label, a circular user image, name and timestamp labels, and a SquareImageView. Callers
 * inflate or bind once and then reach these views through the public final fields. bind checks the
 * ids in a fixed order and throws on the first missing one, so a partly filled binding is never
 * returned.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatVideoOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentVideoStartImageView;

  @NonNull
  public final TextView otherVideoUserNickNameTextView;

  @NonNull
  public final CircleImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userTimeStampTextView;

  @NonNull
  public final SquareImageView userVideoImageView;

  /**
   * Only bind calls this, passing arguments in the order of the fields. Swapping two TextView
   * arguments would still compile but point the fields at the wrong views.
   */
  private ChatVideoOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentVideoStartImageView,
      @NonNull TextView otherVideoUserNickNameTextView, @NonNull CircleImageView userImageView,
      @NonNull TextView userNameTextView, @NonNull TextView userTimeStampTextView,
      @NonNull SquareImageView userVideoImageView) {
    this.rootView = rootView;
    this.commentVideoStartImageView = commentVideoStartImageView;
    this.otherVideoUserNickNameTextView = otherVideoUserNickNameTextView;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userTimeStampTextView = userTimeStampTextView;
    this.userVideoImageView = userVideoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only for layout parameters. Attaching is done afterwards with
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static ChatVideoOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_video_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatVideoOtherBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.commentVideoStartImageView;
      ImageView commentVideoStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentVideoStartImageView == null) {
        break missingId;
      }

      id = R.id.otherVideoUserNickNameTextView;
      TextView otherVideoUserNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherVideoUserNickNameTextView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      // The result type is inferred from the variable, so a view with this id that is not a
      // CircleImageView fails with ClassCastException here rather than giving null.
      CircleImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userTimeStampTextView;
      TextView userTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.userVideoImageView;
      SquareImageView userVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (userVideoImageView == null) {
        break missingId;
      }

      return new ChatVideoOtherBinding((ConstraintLayout) rootView, commentVideoStartImageView,
          otherVideoUserNickNameTextView, userImageView, userNameTextView, userTimeStampTextView,
          userVideoImageView);
    }
    // Example: if userTimeStampTextView is missing, the four earlier lookups succeeded and id
    // equals R.id.userTimeStampTextView. getResourceName turns it into the
    // package:id/userTimeStampTextView text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

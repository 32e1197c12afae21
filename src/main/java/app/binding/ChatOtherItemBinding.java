/*
 * Wraps the chat row layout for another user's message, so callers reach its root and five child
 * views through typed final fields instead of repeated lookups. Either inflate overload builds the
 * view tree from the layout resource and passes it to bind. bind looks up every child by ID and
 * then calls the private constructor. bind can also be called directly on a tree that already
 * exists. Once built, the object holds fixed references and has no mutable state.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatOtherItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
   * bind cast the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView otherUserNickNameTextView;

  @NonNull
  public final TextView userChatTextView;

  @NonNull
  public final CircleImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userTimeStampTextView;

  private ChatOtherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherUserNickNameTextView, @NonNull TextView userChatTextView,
      @NonNull CircleImageView userImageView, @NonNull TextView userNameTextView,
      @NonNull TextView userTimeStampTextView) {
    this.rootView = rootView;
    this.otherUserNickNameTextView = otherUserNickNameTextView;
    this.userChatTextView = userChatTextView;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userTimeStampTextView = userTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and attaching
    // happens by hand below; attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOtherItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so if both userChatTextView and
    // userNameTextView are absent, the exception names only userChatTextView.
    missingId: {
      id = R.id.otherUserNickNameTextView;
      TextView otherUserNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherUserNickNameTextView == null) {
        break missingId;
      }

      id = R.id.userChatTextView;
      TextView userChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (userChatTextView == null) {
        break missingId;
      }

      id = R.id.userImageView;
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after all
      // five children were found.
      return new ChatOtherItemBinding((ConstraintLayout) rootView, otherUserNickNameTextView,
          userChatTextView, userImageView, userNameTextView, userTimeStampTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_chat_member layout: a ConstraintLayout root plus a TextView and a CircleImageView
 * found beneath it. The root is exposed twice, through getRoot and as chatMemberContainer. bind
 * looks up only the two child ids, so a missing-view error can only name nickNameTextView or
 * profileImageView.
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

public final class ItemChatMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout chatMemberContainer;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  private ItemChatMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatMemberContainer, @NonNull TextView nickNameTextView,
      @NonNull CircleImageView profileImageView) {
    this.rootView = rootView;
    this.chatMemberContainer = chatMemberContainer;
    this.nickNameTextView = nickNameTextView;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root itself, which bind then casts and wraps.
    View root = inflater.inflate(R.layout.item_chat_member, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMemberBinding bind(@NonNull View rootView) {
    int id;
    // The root cast below runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before the missing-view checks.
    missingId: {
      // The root layout itself serves as the member container
      ConstraintLayout chatMemberContainer = (ConstraintLayout) rootView;

      id = R.id.nickNameTextView;
      TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root and once for chatMemberContainer.
      return new ItemChatMemberBinding((ConstraintLayout) rootView, chatMemberContainer,
          nickNameTextView, profileImageView);
    }
    // Only the two child ids can reach this line; the message gives the resource name of whichever
    // was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

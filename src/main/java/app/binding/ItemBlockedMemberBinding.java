/*
 * Holds direct references to the views of the item_blocked_member layout, so a caller can fill one
 * row without looking views up again. Either inflate overload creates the layout and passes its
 * root to bind. bind finds the delete button, name, nickname and profile image views below that
 * root, and it throws if any of them is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBlockedMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteBlockedMemberButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  private ItemBlockedMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteBlockedMemberButton, @NonNull TextView nameTextView,
      @NonNull TextView nickNameTextView, @NonNull CircleImageView profileImageView) {
    this.rootView = rootView;
    this.deleteBlockedMemberButton = deleteBlockedMemberButton;
    this.nameTextView = nameTextView;
    this.nickNameTextView = nickNameTextView;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout params declared on the layout's top element are ignored, and the
    // returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, not the parent, which
    // is the view bind needs. The parent is still passed so the root gets layout params built for
    // it.
    View root = inflater.inflate(R.layout.item_blocked_member, parent, false);
    // Setting attachToParent to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedMemberBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the first missing view in check order.
    // For example, if nameTextView and profileImageView are both absent, the message names
    // nameTextView.
    int id;
    missingId: {
      id = R.id.deleteBlockedMemberButton;
      TextView deleteBlockedMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteBlockedMemberButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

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

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemBlockedMemberBinding((ConstraintLayout) rootView, deleteBlockedMemberButton,
          nameTextView, nickNameTextView, profileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

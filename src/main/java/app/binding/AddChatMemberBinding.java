/*
 * Wraps the item_add_chat_member layout in a typed holder. inflate expands the layout resource and
 * passes its root to bind, which finds the nickname TextView and the CircleImageView by ID and
 * keeps them in final fields. A missing ID produces a NullPointerException that names it, so a
 * returned binding never holds a null view. The root ConstraintLayout is used twice: both
 * getRoot() and addChatMemberContainer return that one view.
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

public final class AddChatMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addChatMemberContainer;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  private AddChatMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addChatMemberContainer, @NonNull TextView nickNameTextView,
      @NonNull CircleImageView profileImageView) {
    this.rootView = rootView;
    this.addChatMemberContainer = addChatMemberContainer;
    this.nickNameTextView = nickNameTextView;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be applied, but attachToParent is forced to
    // false so that the inflater returns the layout's own root, which bind needs. The view is
    // attached afterwards, and only when asked, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_add_chat_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChatMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its ID so it can be reported below.
    int id;
    missingId: {
      // The container is not looked up: it is the root itself. This cast throws
      // ClassCastException, not the missing-ID error, when the layout's top view is not a
      // ConstraintLayout.
      ConstraintLayout addChatMemberContainer = (ConstraintLayout) rootView;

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

      return new AddChatMemberBinding((ConstraintLayout) rootView, addChatMemberContainer,
          nickNameTextView, profileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

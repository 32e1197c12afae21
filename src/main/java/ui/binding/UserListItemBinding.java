/*
 * Gives typed access to a user list row: a ConstraintLayout root with a checkbox, a cover image
 * and a nickname label. The inflate overloads create the row and always end in bind. bind finds
 * the three children by id in order and throws an exception naming the first one missing, while
 * vgUserItem is the root itself, obtained by a cast, so it always matches getRoot().
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbUserPreview;

  @NonNull
  public final ChannelCoverView ivUserCover;

  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * The row container is the root view, not a child, so it holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout vgUserItem;

  /**
   * Private, and called only from bind after all three lookups succeed.
   */
  private UserListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbUserPreview, @NonNull ChannelCoverView ivUserCover,
      @NonNull AppCompatTextView tvNickname, @NonNull ConstraintLayout vgUserItem) {
    this.rootView = rootView;
    this.cbUserPreview = cbUserPreview;
    this.ivUserCover = ivUserCover;
    this.tvNickname = tvNickname;
    this.vgUserItem = vgUserItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, for example when the caller adds the row later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw with id still set; for example, a row without a
    // nickname label stops at the third lookup and reports tvNickname.
    missingId: {
      id = ViewIds.cbUserPreview;
      // findChildViewById searches only below rootView; if rootView is not a ViewGroup, it returns
      // null and cbUserPreview is the view reported missing.
      AppCompatCheckBox cbUserPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbUserPreview == null) {
        break missingId;
      }

      id = ViewIds.ivUserCover;
      ChannelCoverView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast runs only after the three children are found, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout vgUserItem = (ConstraintLayout) rootView;

      return new UserListItemBinding((ConstraintLayout) rootView, cbUserPreview, ivUserCover,
          tvNickname, vgUserItem);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

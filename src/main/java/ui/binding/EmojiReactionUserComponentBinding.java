/*
 * Binds a layout whose ConstraintLayout root holds a ChannelCoverView and an AppCompatTextView.
 * bind looks up both children by id in a fixed order and returns a binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first missing id. The inflate overloads
 * only inflate the layout and hand its root to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiReactionUserComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ChannelCoverView ivUserCover;

  @NonNull
  public final AppCompatTextView tvNickname;

  private EmojiReactionUserComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelCoverView ivUserCover, @NonNull AppCompatTextView tvNickname) {
    this.root = rootView;
    this.ivUserCover = ivUserCover;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmojiReactionUserComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionUserComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, since attaching is done in the next step.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_emoji_reaction_user_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserComponentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so reaching the code after it means a
    // lookup returned null and id still holds that lookup's id. Example: if ivUserCover is found
    // but tvNickname is not, id equals ViewIds.tvNickname when the break runs.
    missingId: {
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

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // raises ClassCastException at this point.
      return new EmojiReactionUserComponentBinding((ConstraintLayout) rootView, ivUserCover, tvNickname);
    }
    // getResourceName returns the full package:type/entry form, so the message names the view
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

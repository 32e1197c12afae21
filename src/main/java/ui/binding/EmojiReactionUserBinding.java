/*
 * Wraps a layout whose root view is itself an EmojiReactionUserView and gives typed access to it.
 * Both inflate overloads end in bind, which does no child lookups and only casts the root, so the
 * binding holds one view under two fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.reactions.EmojiReactionUserView;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class EmojiReactionUserBinding implements ViewBinding {
  @NonNull
  private final EmojiReactionUserView root;

  @NonNull
  public final EmojiReactionUserView userViewHolder;

  private EmojiReactionUserBinding(@NonNull EmojiReactionUserView rootView,
      @NonNull EmojiReactionUserView userViewHolder) {
    this.root = rootView;
    this.userViewHolder = userViewHolder;
  }

  @Override
  @NonNull
  public EmojiReactionUserView getRoot() {
    return root;
  }

  @NonNull
  public static EmojiReactionUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds matching LayoutParams. attachToRoot stays
    // false and attaching happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_emoji_reaction_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    EmojiReactionUserView userViewHolder = (EmojiReactionUserView) rootView;

    return new EmojiReactionUserBinding((EmojiReactionUserView) rootView, userViewHolder);
  }
}

/*
 * Binds a layout whose single view is an EmojiReactionView serving as its own root, so bind only
 * checks for null and casts. The inflate overloads inflate the layout without attaching,
 * optionally add it to the parent, and then pass it to bind. The binding's getRoot and
 * emojiReactionView return one shared object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.reactions.EmojiReactionView;

public final class EmojiReactionBinding implements ViewBinding {
  private final EmojiReactionView rootView;

  /**
   * Set from the same cast as rootView, so it is never a different view from getRoot().
   */
  @NonNull
  public final EmojiReactionView emojiReactionView;

  private EmojiReactionBinding(EmojiReactionView rootView,
      EmojiReactionView emojiReactionView) {
    this.rootView = rootView;
    this.emojiReactionView = emojiReactionView;
  }

  @Override
  @NonNull
  public EmojiReactionView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is given false here, so the parent supplies layout params but is not joined
    // until the addView step. That step is skipped when attachToParent is false.
    View root = inflater.inflate(LayoutIds.sb_view_emoji_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not an EmojiReactionView, this cast throws ClassCastException before
    // any binding exists.
    EmojiReactionView emojiReactionView = (EmojiReactionView) rootView;

    return new EmojiReactionBinding((EmojiReactionView) rootView, emojiReactionView);
  }
}

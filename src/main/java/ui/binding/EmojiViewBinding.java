/*
 * Wraps a layout whose root is itself an EmojiView, so binding is a cast with no child lookups.
 * Both stored references point to the same object, and the inflate overloads only decide whether
 * the new view is added to a parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import com.sendbird.uikit.internal.ui.reactions.EmojiView;
import androidx.viewbinding.ViewBinding;

public final class EmojiViewBinding implements ViewBinding {
  @NonNull
  private final EmojiView rootView;

  @NonNull
  public final EmojiView emojiView;

  private EmojiViewBinding(@NonNull EmojiView rootView, @NonNull EmojiView emojiView) {
    this.rootView = rootView;
    this.emojiView = emojiView;
  }

  @Override
  @NonNull
  public EmojiView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind receives the inflated EmojiView rather than the parent.
    View root = inflater.inflate(LayoutIds.sb_view_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a binding with null fields would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type as root throws ClassCastException here.
    EmojiView emojiView = (EmojiView) rootView;

    return new EmojiViewBinding((EmojiView) rootView, emojiView);
  }
}

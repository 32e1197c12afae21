/*
 * Wraps a layout whose root view is itself the ThemeableRecyclerView, so binding is just a cast of
 * that root with no child lookups. Both inflate overloads end in bind, which rejects a null view
 * and returns an object whose getRoot and rvEmojiList refer to the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

public final class EmojiListBinding implements ViewBinding {
  private final ThemeableRecyclerView rootView;

  /**
   * Not found among children: it is the root view reached through a second name.
   */
  @NonNull
  public final ThemeableRecyclerView rvEmojiList;

  private EmojiListBinding(ThemeableRecyclerView rootView,
      ThemeableRecyclerView rvEmojiList) {
    this.rootView = rootView;
    this.rvEmojiList = rvEmojiList;
  }

  @Override
  @NonNull
  public ThemeableRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params. The optional attach
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_emoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not a ThemeableRecyclerView fails here with ClassCastException.
    ThemeableRecyclerView rvEmojiList = (ThemeableRecyclerView) rootView;

    return new EmojiListBinding((ThemeableRecyclerView) rootView, rvEmojiList);
  }
}

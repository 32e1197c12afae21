/*
 * Gives typed access to the views of one inflated emoji layout so callers avoid repeated lookups.
 * Both inflate overloads end in bind, which checks the one required child and builds the holder.
 * The layout's root doubles as the emojiPanel reference, and a missing child ends in a
 * NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emojiPanel;

  @NonNull
  public final AppCompatImageView ivEmoji;

  private EmojiComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emojiPanel, @NonNull AppCompatImageView ivEmoji) {
    this.rootView = rootView;
    this.emojiPanel = emojiPanel;
    this.ivEmoji = ivEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the return value as the layout's root; inflating
    // with attach true would return the parent, which bind cannot use. parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutIds.sb_view_emoji_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiComponentBinding bind(@NonNull View rootView) {
    // Taken from the root by cast, since the child search matches descendants only and not the
    // root itself; a root that is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout emojiPanel = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.ivEmoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      return new EmojiComponentBinding((ConstraintLayout) rootView, emojiPanel, ivEmoji);
    }
    // id still holds the ID whose lookup failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is itself the OpenChannelVideoFileMessageView, so binding needs no
 * child lookups and only checks and casts the inflated root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelVideoFileMessageView;

import app.res.LayoutIds;

public final class OpenChannelVideoFileMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelVideoFileMessageView rootView;

  /**
   * Holds the same object as rootView; both name the layout root.
   */
  @NonNull
  public final OpenChannelVideoFileMessageView openChannelVideoFileMessageView;

  private OpenChannelVideoFileMessageBinding(@NonNull OpenChannelVideoFileMessageView rootView,
      @NonNull OpenChannelVideoFileMessageView openChannelVideoFileMessageView) {
    this.rootView = rootView;
    this.openChannelVideoFileMessageView = openChannelVideoFileMessageView;
  }

  @Override
  @NonNull
  public OpenChannelVideoFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_file_video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelVideoFileMessageBinding bind(@NonNull View rootView) {
    // An explicit check, since the cast below lets null through and the binding would then hold
    // null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other view type.
    OpenChannelVideoFileMessageView openChannelVideoFileMessageView = (OpenChannelVideoFileMessageView) rootView;

    return new OpenChannelVideoFileMessageBinding((OpenChannelVideoFileMessageView) rootView, openChannelVideoFileMessageView);
  }
}

/*
 * Wraps a layout whose top-level view is itself a ChannelPreview, so the binding's root and its
 * single public field are the same object. The inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and then hand the view to bind, which checks
 * for null and casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.channels.ChannelPreview;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class ChannelPreviewBinding implements ViewBinding {
  @NonNull
  private final ChannelPreview rootView;

  @NonNull
  public final ChannelPreview channelPreview;

  private ChannelPreviewBinding(@NonNull ChannelPreview rootView,
      @NonNull ChannelPreview channelPreview) {
    this.rootView = rootView;
    this.channelPreview = channelPreview;
  }

  @Override
  @NonNull
  public ChannelPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it. Attaching is done
    // separately by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ChannelPreview channelPreview = (ChannelPreview) rootView;

    return new ChannelPreviewBinding((ChannelPreview) rootView, channelPreview);
  }
}

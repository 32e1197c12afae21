/*
 * Binds a layout whose top-level view is an OpenChannelPreview, so the binding's root and its
 * channelPreview field are one object. Inflation never attaches directly. When attachToParent is
 * true the view is added to the parent, which must then be non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.channels.OpenChannelPreview;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class OpenChannelPreviewBinding implements ViewBinding {
  @NonNull
  private final OpenChannelPreview rootView;

  @NonNull
  public final OpenChannelPreview channelPreview;

  private OpenChannelPreviewBinding(@NonNull OpenChannelPreview rootView,
      @NonNull OpenChannelPreview channelPreview) {
    this.rootView = rootView;
    this.channelPreview = channelPreview;
  }

  @Override
  @NonNull
  public OpenChannelPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelPreviewBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView instead of
    // relying on the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws a ClassCastException here.
    OpenChannelPreview channelPreview = (OpenChannelPreview) rootView;

    return new OpenChannelPreviewBinding((OpenChannelPreview) rootView, channelPreview);
  }
}

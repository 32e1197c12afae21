/*
 * Binds a layout whose root is an OpenChannelImageFileMessageView. getRoot and the
 * openChannelImageFileMessageView field return that same object, and bind only checks and casts
 * the root, with no child lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelImageFileMessageView;

public final class OpenChannelImageFileMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelImageFileMessageView rootView;

  @NonNull
  public final OpenChannelImageFileMessageView openChannelImageFileMessageView;

  private OpenChannelImageFileMessageBinding(
      @NonNull OpenChannelImageFileMessageView rootView,
      @NonNull OpenChannelImageFileMessageView openChannelImageFileMessageView) {
    this.rootView = rootView;
    this.openChannelImageFileMessageView = openChannelImageFileMessageView;
  }

  @Override
  @NonNull
  public OpenChannelImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelImageFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelImageFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_open_channel_file_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelImageFileMessageBinding bind(@NonNull View rootView) {
    // This runtime guard is needed because @NonNull alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is any other view type, so bind fails
    // instead of returning a mistyped binding.
    OpenChannelImageFileMessageView openChannelImageFileMessageView = (OpenChannelImageFileMessageView) rootView;

    return new OpenChannelImageFileMessageBinding((OpenChannelImageFileMessageView) rootView,
        openChannelImageFileMessageView);
  }
}

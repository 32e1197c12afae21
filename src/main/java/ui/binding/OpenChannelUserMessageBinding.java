/*
 * Wraps a layout whose root element is an OpenChannelUserMessageView, giving that single view as
 * both getRoot and the otherMessageView field. inflate builds the tree from the layout resource
 * and passes it to bind, which checks for null and casts without any child lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class OpenChannelUserMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelUserMessageView rootView;

  /**
   * Refers to the same instance as the root, not to a child view.
   */
  @NonNull
  public final OpenChannelUserMessageView otherMessageView;

  private OpenChannelUserMessageBinding(@NonNull OpenChannelUserMessageView rootView,
      @NonNull OpenChannelUserMessageView otherMessageView) {
    this.rootView = rootView;
    this.otherMessageView = otherMessageView;
  }

  @Override
  @NonNull
  public OpenChannelUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelUserMessageBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView; without this check, the cast below would
    // accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    OpenChannelUserMessageView otherMessageView = (OpenChannelUserMessageView) rootView;
    return new OpenChannelUserMessageBinding((OpenChannelUserMessageView) rootView, otherMessageView);
  }
}

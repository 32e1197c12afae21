/*
 * Wraps a layout whose root is itself an OpenChannelAdminMessageView. bind does no child lookups;
 * it checks for null and casts the root, so the two fields refer to one object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.messages.OpenChannelAdminMessageView;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class OpenChannelAdminMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelAdminMessageView root;

  /**
   * Same instance as root, since bind passes rootView for both.
   */
  @NonNull
  public final OpenChannelAdminMessageView openChannelAdminMessageView;

  private OpenChannelAdminMessageBinding(
      @NonNull OpenChannelAdminMessageView rootView,
      @NonNull OpenChannelAdminMessageView openChannelAdminMessageView) {
    this.root = rootView;
    this.openChannelAdminMessageView = openChannelAdminMessageView;
  }

  @Override
  @NonNull
  public OpenChannelAdminMessageView getRoot() {
    return root;
  }

  @NonNull
  public static OpenChannelAdminMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelAdminMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, with attachToRoot false. The manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_admin_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelAdminMessageBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, bind would build a binding
    // whose @NonNull fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    OpenChannelAdminMessageView openChannelAdminMessageView = (OpenChannelAdminMessageView) rootView;

    return new OpenChannelAdminMessageBinding((OpenChannelAdminMessageView) rootView,
        openChannelAdminMessageView);
  }
}

/*
 * Wraps a layout whose root is itself a ChatNotificationView and exposes that one view both as the
 * binding root and as the chatNotification field. The inflate overloads create the view and always
 * finish in bind, and bind can also wrap a view that was inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.ChatNotificationView;

public final class ChatNotificationBinding implements ViewBinding {
  @NonNull
  private final ChatNotificationView rootView;

  @NonNull
  public final ChatNotificationView chatNotification;

  private ChatNotificationBinding(@NonNull ChatNotificationView rootView,
      @NonNull ChatNotificationView chatNotification) {
    this.rootView = rootView;
    this.chatNotification = chatNotification;
  }

  @Override
  @NonNull
  public ChatNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and the adding
    // happens by hand below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_chat_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNotificationBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null view fails with the message "rootView" rather than at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ChatNotificationView; the root and this field
    // end up as the same object.
    ChatNotificationView chatNotification = (ChatNotificationView) rootView;

    return new ChatNotificationBinding((ChatNotificationView) rootView, chatNotification);
  }
}

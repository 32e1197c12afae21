/*
 * Binds a layout whose root is itself a FeedNotificationView, so getRoot and the feedNotification
 * field return the same object and no child lookup is needed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.FeedNotificationView;

public final class FeedNotificationBinding implements ViewBinding {
  @NonNull
  private final FeedNotificationView rootView;

  @NonNull
  public final FeedNotificationView feedNotification;

  private FeedNotificationBinding(@NonNull FeedNotificationView rootView,
      @NonNull FeedNotificationView feedNotification) {
    this.rootView = rootView;
    this.feedNotification = feedNotification;
  }

  @Override
  @NonNull
  public FeedNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; addView does that when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_feed_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNotificationBinding bind(@NonNull View rootView) {
    // This guard is needed at runtime because @NonNull alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FeedNotificationView.
    FeedNotificationView feedNotification = (FeedNotificationView) rootView;

    return new FeedNotificationBinding((FeedNotificationView) rootView,
        feedNotification);
  }
}

/*
 * Binds a layout whose top-level view is a TimelineMessageView, so the binding's root and its
 * timelineMessageView field are the same object. inflate creates the view detached, adds it to the
 * parent only when attachToParent is true, then calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.messages.TimelineMessageView;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class TimelineMessageBinding implements ViewBinding {
  @NonNull
  private final TimelineMessageView rootView;

  @NonNull
  public final TimelineMessageView timelineMessageView;

  private TimelineMessageBinding(@NonNull TimelineMessageView rootView,
      @NonNull TimelineMessageView timelineMessageView) {
    this.rootView = rootView;
    this.timelineMessageView = timelineMessageView;
  }

  @Override
  @NonNull
  public TimelineMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. With attachToParent true addView is
    // called on it, so it must be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_time_line_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineMessageBinding bind(@NonNull View rootView) {
    // A null input fails here with the message rootView. A non-null view that is not a
    // TimelineMessageView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TimelineMessageView timelineMessageView = (TimelineMessageView) rootView;

    return new TimelineMessageBinding((TimelineMessageView) rootView, timelineMessageView);
  }
}

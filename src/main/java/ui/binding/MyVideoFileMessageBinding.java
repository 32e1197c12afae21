/*
 * Binds a layout whose root view is itself a MyVideoFileMessageView. bind does no child lookups:
 * it checks for null, casts the root, and stores that one view in both fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import com.sendbird.uikit.internal.ui.messages.MyVideoFileMessageView;

public final class MyVideoFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyVideoFileMessageView rootView;

  @NonNull
  public final MyVideoFileMessageView myVideoFileMessageView;

  private MyVideoFileMessageBinding(@NonNull MyVideoFileMessageView rootView,
      @NonNull MyVideoFileMessageView myVideoFileMessageView) {
    this.rootView = rootView;
    this.myVideoFileMessageView = myVideoFileMessageView;
  }

  @NonNull
  public static MyVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public MyVideoFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the view is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_my_file_video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoFileMessageBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView even when a caller ignores the NonNull
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; rootView and
    // myVideoFileMessageView end up as the same object.
    MyVideoFileMessageView myVideoFileMessageView = (MyVideoFileMessageView) rootView;
    return new MyVideoFileMessageBinding((MyVideoFileMessageView) rootView, myVideoFileMessageView);
  }
}

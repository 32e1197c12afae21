/*
 * Wraps a layout whose top element is itself a MyImageFileMessageView, exposing that view both as
 * the root and as the public field. There are no children to look up, so bind only checks for null
 * and casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.messages.MyImageFileMessageView;

import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class MyImageFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyImageFileMessageView rootView;

  /**
   * Same object as the root; the layout has nothing else to bind.
   */
  @NonNull
  public final MyImageFileMessageView myImageFileMessageView;

  private MyImageFileMessageBinding(@NonNull MyImageFileMessageView rootView,
      @NonNull MyImageFileMessageView myImageFileMessageView) {
    this.rootView = rootView;
    this.myImageFileMessageView = myImageFileMessageView;
  }

  @Override
  @NonNull
  public MyImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyImageFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyImageFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_my_file_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyImageFileMessageBinding bind(@NonNull View rootView) {
    // Throws with the message rootView at this point. Without the check, a null would pass the
    // cast below and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a MyImageFileMessageView.
    MyImageFileMessageView myImageFileMessageView = (MyImageFileMessageView) rootView;
    return new MyImageFileMessageBinding((MyImageFileMessageView) rootView, myImageFileMessageView);
  }
}

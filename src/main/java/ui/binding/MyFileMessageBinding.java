package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.MyFileMessageView;

/**
 * Binding for a layout whose root is itself the MyFileMessageView, so rootView and
 * myFileMessageView always hold the same object.
 */
public final class MyFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyFileMessageView rootView;

  @NonNull
  public final MyFileMessageView myFileMessageView;

  private MyFileMessageBinding(@NonNull MyFileMessageView rootView,
      @NonNull MyFileMessageView myFileMessageView) {
    this.rootView = rootView;
    this.myFileMessageView = myFileMessageView;
  }

  @Override
  @NonNull
  public MyFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. Attaching is done below, and
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.sb_view_my_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null from Java callers fails here with a named
    // message instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MyFileMessageView myFileMessageView = (MyFileMessageView) rootView;

    return new MyFileMessageBinding((MyFileMessageView) rootView, myFileMessageView);
  }
}

/*
 * Gives typed access to a layout made of one MyUserMessageView, which is both the root and the
 * only bound view. Inflating runs through bind, which throws on null and otherwise casts the root
 * once. As a result, getRoot and myUserMessage return the same instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

public final class MyUserMessageBinding implements ViewBinding {
  private final MyUserMessageView rootView;

  /**
   * Alias of the root view, filled in by the cast in bind.
   */
  @NonNull
  public final MyUserMessageView myUserMessage;

  private MyUserMessageBinding(MyUserMessageView rootView,
      MyUserMessageView myUserMessage) {
    this.rootView = rootView;
    this.myUserMessage = myUserMessage;
  }

  @Override
  @NonNull
  public MyUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attach, so the view gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_my_user_message, parent, false);
    // Attaching is left to this call because inflate was asked not to do it; a null parent here
    // fails with attachToParent true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUserMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout's root is some other view type.
    MyUserMessageView myUserMessage = (MyUserMessageView) rootView;

    return new MyUserMessageBinding((MyUserMessageView) rootView, myUserMessage);
  }
}

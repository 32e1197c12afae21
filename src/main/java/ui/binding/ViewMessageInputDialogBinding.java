/*
 * Wraps a layout whose root is a FrameLayout and exposes that root a second time as
 * messageInputPanel, so both fields refer to one object. Both inflate overloads pass the root to
 * bind, which casts it without any child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class ViewMessageInputDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout messageInputPanel;

  @NonNull
  public static ViewMessageInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.sb_view_message_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewMessageInputDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout messageInputPanel) {
    this.rootView = rootView;
    this.messageInputPanel = messageInputPanel;
  }

  @NonNull
  public static ViewMessageInputDialogBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and yield a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout messageInputPanel = (FrameLayout) rootView;

    return new ViewMessageInputDialogBinding((FrameLayout) rootView, messageInputPanel);
  }
}

/*
 * Binds a layout made of a single OtherUserMessageView that is also its root, so bind has no
 * children to find. Both inflate overloads build the view, attach it only when asked, and return
 * bind's result. bind throws for a null view and casts it once more, so getRoot and
 * otherMessageView are the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

public final class OtherUserMessageBinding implements ViewBinding {
  private final OtherUserMessageView rootView;

  /**
   * Shares its object with rootView; no separate view is looked up.
   */
  @NonNull
  public final OtherUserMessageView otherMessageView;

  private OtherUserMessageBinding(OtherUserMessageView rootView,
      OtherUserMessageView otherMessageView) {
    this.rootView = rootView;
    this.otherMessageView = otherMessageView;
  }

  @Override
  @NonNull
  public OtherUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does it when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_other_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUserMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be an OtherUserMessageView, otherwise this throws ClassCastException.
    OtherUserMessageView otherMessageView = (OtherUserMessageView) rootView;

    return new OtherUserMessageBinding((OtherUserMessageView) rootView, otherMessageView);
  }
}

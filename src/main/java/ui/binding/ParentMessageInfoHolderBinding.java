/*
 * Wraps a layout whose root is itself a ParentMessageInfoView. bind only checks the root for null
 * and casts it, so the binding exposes that single object both as root and as
 * parentMessageInfoView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class ParentMessageInfoHolderBinding implements ViewBinding {
  @NonNull
  private final ParentMessageInfoView root;

  /**
   * Same instance as root, because bind passes rootView for both parameters.
   */
  @NonNull
  public final ParentMessageInfoView parentMessageInfoView;

  private ParentMessageInfoHolderBinding(@NonNull ParentMessageInfoView rootView,
      @NonNull ParentMessageInfoView parentMessageInfoView) {
    this.root = rootView;
    this.parentMessageInfoView = parentMessageInfoView;
  }

  @Override
  @NonNull
  public ParentMessageInfoView getRoot() {
    return root;
  }

  @NonNull
  public static ParentMessageInfoHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentMessageInfoHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. With attachToRoot false, attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_parent_message_info_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentMessageInfoHolderBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently in Java, so this check keeps a null root from producing
    // a binding with null @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here.
    ParentMessageInfoView parentMessageInfoView = (ParentMessageInfoView) rootView;

    return new ParentMessageInfoHolderBinding((ParentMessageInfoView) rootView,
        parentMessageInfoView);
  }
}

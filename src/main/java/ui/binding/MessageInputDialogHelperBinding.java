/*
 * Binds the message input dialog helper layout, a ConstraintLayout root holding two required
 * FrameLayouts found by id. inflate builds the tree and calls bind, which either returns a binding
 * holding all three views or throws, naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class MessageInputDialogHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout pillarView;

  private MessageInputDialogHelperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentView, @NonNull FrameLayout pillarView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.pillarView = pillarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputDialogHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInputDialogHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so it only supplies layout params. Attaching
    // is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_message_input_dialog_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInputDialogHelperBinding bind(@NonNull View rootView) {
    int id;
    // contentView is checked before pillarView, so when both are absent the error names
    // contentView.
    missingId: {
      id = ViewIds.contentView;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.pillarView;
      FrameLayout pillarView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pillarView == null) {
        break missingId;
      }

      return new MessageInputDialogHelperBinding((ConstraintLayout) rootView, contentView,
          pillarView);
    }
    // id still holds the id of the failed lookup here and is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

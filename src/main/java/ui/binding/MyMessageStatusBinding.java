/*
 * Binds the message status layout, whose FrameLayout root holds an image and a progress view.
 * inflate creates the layout and passes its root to bind, which looks up both children in order
 * and constructs the holder only when both are present. The first missing child stops binding with
 * a NullPointerException that names its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.widgets.MessageProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyMessageStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final MessageProgressView mpvProgressStatus;

  private MyMessageStatusBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull MessageProgressView mpvProgressStatus) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.mpvProgressStatus = mpvProgressStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMessageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMessageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when attachToParent is false; with true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.sb_view_my_message_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMessageStatusBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives the break and
    // identifies the failing lookup.
    int id;
    missingId: {
      id = ViewIds.ivStatus;
      // The lookup searches the root's descendants; with duplicate IDs, the first child subtree
      // holding the ID wins.
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // Reassigned before each lookup; if both children are absent, the message names ivStatus
      // because the block exits at the first failure.
      id = ViewIds.mpvProgressStatus;
      MessageProgressView mpvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (mpvProgressStatus == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root of the wrong type with
      // missing children reports the missing ID rather than a ClassCastException.
      return new MyMessageStatusBinding((FrameLayout) rootView, ivStatus, mpvProgressStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

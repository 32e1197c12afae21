/*
 * Binds a layout whose root view is itself an OtherFileMessageView. bind does no child lookups: it
 * checks for null, casts the root, and stores that one view in both fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import com.sendbird.uikit.internal.ui.messages.OtherFileMessageView;

public final class OtherFileMessageBinding implements ViewBinding {
  @NonNull
  private final OtherFileMessageView rootView;

  @NonNull
  public final OtherFileMessageView otherFileMessageView;

  private OtherFileMessageBinding(@NonNull OtherFileMessageView rootView,
      @NonNull OtherFileMessageView otherFileMessageView) {
    this.rootView = rootView;
    this.otherFileMessageView = otherFileMessageView;
  }

  @NonNull
  public static OtherFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public OtherFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the view is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_other_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFileMessageBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView even when a caller ignores the NonNull
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; both fields end up as the same
    // object.
    OtherFileMessageView otherFileMessageView = (OtherFileMessageView) rootView;
    return new OtherFileMessageBinding((OtherFileMessageView) rootView, otherFileMessageView);
  }
}

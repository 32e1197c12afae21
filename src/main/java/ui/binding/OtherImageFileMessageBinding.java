/*
 * Binds a layout whose root is itself an OtherImageFileMessageView, so the binding holds no child
 * lookups and stores that single view twice, as the root and as a public field. The inflate
 * overloads create the view and always pass it to bind, and bind also accepts a view that was
 * inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.OtherImageFileMessageView;

public final class OtherImageFileMessageBinding implements ViewBinding {
  @NonNull
  private final OtherImageFileMessageView rootView;

  @NonNull
  public final OtherImageFileMessageView otherImageFileMessageView;

  private OtherImageFileMessageBinding(@NonNull OtherImageFileMessageView rootView,
      @NonNull OtherImageFileMessageView otherImageFileMessageView) {
    this.rootView = rootView;
    this.otherImageFileMessageView = otherImageFileMessageView;
  }

  @Override
  @NonNull
  public OtherImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherImageFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherImageFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by hand below, so parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_other_file_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherImageFileMessageBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view type; the root and this field are
    // the same object.
    OtherImageFileMessageView otherImageFileMessageView = (OtherImageFileMessageView) rootView;

    return new OtherImageFileMessageBinding((OtherImageFileMessageView) rootView,
        otherImageFileMessageView);
  }
}

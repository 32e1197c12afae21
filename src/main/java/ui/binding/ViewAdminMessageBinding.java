/*
 * Wraps a layout whose root is itself an AdminMessageView, so rootView and adminMessageView always
 * refer to the same object. Both inflate overloads end in bind, which casts the root without any
 * child lookup and passes it to the private constructor twice.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.AdminMessageView;

public final class ViewAdminMessageBinding implements ViewBinding {
  @NonNull
  private final AdminMessageView rootView;

  @NonNull
  public final AdminMessageView adminMessageView;

  @NonNull
  public static ViewAdminMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public AdminMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdminMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_admin_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewAdminMessageBinding(@NonNull AdminMessageView rootView,
      @NonNull AdminMessageView adminMessageView) {
    this.rootView = rootView;
    this.adminMessageView = adminMessageView;
  }

  @NonNull
  public static ViewAdminMessageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AdminMessageView adminMessageView = (AdminMessageView) rootView;

    return new ViewAdminMessageBinding((AdminMessageView) rootView, adminMessageView);
  }
}

/*
 * Holds typed references to a layout whose ConstraintLayout root contains one required text view,
 * tvMessage. Both inflate overloads hand the inflated root to bind, which looks the child up by id
 * and builds the instance through the private constructor, or throws if the child is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ViewAdminMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public static ViewAdminMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdminMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_admin_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewAdminMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ViewAdminMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still holding the id that was not found.
    missingId: {
      id = ViewIds.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ViewAdminMessageComponentBinding((ConstraintLayout) rootView, tvMessage);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

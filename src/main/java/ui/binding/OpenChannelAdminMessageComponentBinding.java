/*
 * Binds a layout whose ConstraintLayout root holds one required AppCompatTextView. bind does a
 * single lookup by id. If it finds nothing, the id's resource name goes into the thrown
 * NullPointerException; otherwise the root is cast and wrapped with the text view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenChannelAdminMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvMessage;

  private OpenChannelAdminMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMessage) {
    this.root = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenChannelAdminMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not converted to LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelAdminMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_admin_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelAdminMessageComponentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one lookup, the only way to reach the throw below is a missing tvMessage, so id there
    // is always ViewIds.tvMessage.
    missingId: {
      id = ViewIds.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-ConstraintLayout root surfaces as
      // ClassCastException only once tvMessage has been found.
      return new OpenChannelAdminMessageComponentBinding((ConstraintLayout) rootView, tvMessage);
    }
    // Resources.getResourceName gives the package:type/entry form and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

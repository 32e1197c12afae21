/*
 * Binds a popup layout with a ConstraintLayout root to four child views: an exit image and three
 * text views. inflate creates the view and defers to bind, which checks the children in
 * declaration order and throws on the first one absent. Only a fully resolved binding is ever
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SelectHidePhoneNumberPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView hidePhoneButton;

  @NonNull
  public final TextView showPhoneButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind after all four lookups succeed; hidePhoneButton, showPhoneButton and
   * titleTextView share a type, so their argument order matters.
   */
  private SelectHidePhoneNumberPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull TextView hidePhoneButton,
      @NonNull TextView showPhoneButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.hidePhoneButton = hidePhoneButton;
    this.showPhoneButton = showPhoneButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectHidePhoneNumberPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the popup detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectHidePhoneNumberPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_select_hide_phone_number_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectHidePhoneNumberPopupBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // If both hidePhoneButton and titleTextView are absent, only hidePhoneButton is reported
    // because it is checked first.
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.hidePhoneButton;
      TextView hidePhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (hidePhoneButton == null) {
        break missingId;
      }

      id = R.id.showPhoneButton;
      TextView showPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (showPhoneButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws before any binding is created.
      return new SelectHidePhoneNumberPopupBinding((ConstraintLayout) rootView, exitButton,
          hidePhoneButton, showPhoneButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name resolved above is appended, e.g. a missing exitButton yields "Missing
    // required view with ID: <package>:id/exitButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

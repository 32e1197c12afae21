/*
 * Binds the notification setting popup layout: a title, a yes button, a no button and the
 * container holding them, all found under a ConstraintLayout root. inflate builds the view and
 * delegates to bind, which resolves the four children in order and throws with the name of the
 * first missing id instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class NotificationSettingPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView noButtonOnRequestPopup;

  @NonNull
  public final TextView requestTitleTextView;

  @NonNull
  public final TextView yesButtonOnRequestPopup;

  private NotificationSettingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView noButtonOnRequestPopup,
      @NonNull TextView requestTitleTextView, @NonNull TextView yesButtonOnRequestPopup) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.noButtonOnRequestPopup = noButtonOnRequestPopup;
    this.requestTitleTextView = requestTitleTextView;
    this.yesButtonOnRequestPopup = yesButtonOnRequestPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notification_setting_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingPopupBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so a break leaves id pointing at the missing
    // view; for example, if yesButtonOnRequestPopup is absent after the other three were found,
    // the message names that id.
    int id;
    missingId: {
      id = ViewIds.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.noButtonOnRequestPopup;
      TextView noButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
      if (noButtonOnRequestPopup == null) {
        break missingId;
      }

      id = ViewIds.requestTitleTextView;
      TextView requestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.yesButtonOnRequestPopup;
      TextView yesButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
      if (yesButtonOnRequestPopup == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the cast assumes the layout's top
      // element is a ConstraintLayout.
      return new NotificationSettingPopupBinding((ConstraintLayout) rootView, bottomContainer,
          noButtonOnRequestPopup, requestTitleTextView, yesButtonOnRequestPopup);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message, and the
    // exception stops the caller before any field could be used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

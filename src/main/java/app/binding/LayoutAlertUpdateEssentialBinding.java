/*
 * Wraps the layout_alert_update_essential layout, a ConstraintLayout root with three TextView
 * children: contentTextView, messageTextView and yesButton. inflate builds the root and hands it
 * to bind. bind resolves the three by id in that order and stops at the first absent one, so a
 * returned binding has all three set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutAlertUpdateEssentialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Typed as TextView rather than Button, so the layout may declare any TextView subclass for this
   * id; a view of another class there throws ClassCastException in bind.
   */
  @NonNull
  public final TextView yesButton;

  private LayoutAlertUpdateEssentialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView messageTextView,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.messageTextView = messageTextView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertUpdateEssentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertUpdateEssentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflation, so bind always gets the alert's own
    // root; with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_alert_update_essential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertUpdateEssentialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new LayoutAlertUpdateEssentialBinding((ConstraintLayout) rootView, contentTextView,
          messageTextView, yesButton);
    }
    // id names the first absent view. For example, with contentTextView present and
    // messageTextView absent, the message names messageTextView and yesButton is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps typed references to four child views of the layout inflated from
 * R.layout.layout_custom_lesson_instructor_notice_popup. inflate builds that tree and passes its
 * root to bind. bind resolves each required child by id and throws, naming the first one it cannot
 * find, before the private constructor stores them.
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

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  /**
   * Typed as a TextView, because bind looks it up with that type. The layout must place a TextView
   * or a subclass under R.id.okButton.
   */
  @NonNull
  public final TextView okButton;

  private ConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView deleteSubTextView,
      @NonNull TextView deleteTitleTextView, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.deleteSubTextView = deleteSubTextView;
    this.deleteTitleTextView = deleteTitleTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind checks its ids against the layout inflated here, so its lookups succeed only if this
    // layout holds all four ids.
    View root = inflater.inflate(R.layout.layout_custom_lesson_instructor_notice_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's resource. For example, if
    // only deleteTitleTextView is absent, id holds R.id.deleteTitleTextView, and the message below
    // names it.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.deleteSubTextView;
      TextView deleteSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteSubTextView == null) {
        break missingId;
      }

      id = R.id.deleteTitleTextView;
      TextView deleteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitleTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root of the bound tree is a
      // ConstraintLayout.
      return new ConfirmDialogBinding((ConstraintLayout) rootView, bottomContainer, deleteSubTextView,
          deleteTitleTextView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

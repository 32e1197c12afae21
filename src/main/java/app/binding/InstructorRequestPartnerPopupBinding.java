/*
 * Wraps the views of a popup layout in typed final fields. inflate creates the layout and passes
 * the root to bind. bind looks up the five child views by ID and throws a NullPointerException
 * naming the first one missing. bind can also take an already inflated root, which must be a
 * ConstraintLayout.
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

public final class InstructorRequestPartnerPopupBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView yesButton;

  private InstructorRequestPartnerPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView deleteSubTextView,
      @NonNull TextView deleteTitleTextView, @NonNull TextView noButton,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.deleteSubTextView = deleteSubTextView;
    this.deleteTitleTextView = deleteTitleTextView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorRequestPartnerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorRequestPartnerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching is
    // done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_instructor_request_partner_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorRequestPartnerPopupBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw below can name the one that failed.
    int id;
    // A lookup returning null breaks out of the block; reaching the constructor call means all
    // five views were found.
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

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with a
      // ClassCastException, but only after every child lookup has passed.
      return new InstructorRequestPartnerPopupBinding((ConstraintLayout) rootView, bottomContainer,
          deleteSubTextView, deleteTitleTextView, noButton, yesButton);
    }
    // getResourceName gives a name such as package:id/yesButton when that view is missing, and the
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_inquiry_cancel_confirm_popup layout: a ConstraintLayout root with one
 * LinearLayout and four TextViews. These include the two that the fields name as the no and yes
 * choices. inflate builds the tree and delegates to bind. bind returns a binding only after all
 * five ids are found, and otherwise throws naming the first one missing.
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

public final class LayoutInquiryCancelConfirmPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  /**
   * Typed as TextView. bind accepts any TextView under this id.
   */
  @NonNull
  public final TextView noButtonOnDeletePopup;

  @NonNull
  public final TextView yesButtonOnDeletePopup;

  /**
   * Private and called only from bind with five non-null views.
   */
  private LayoutInquiryCancelConfirmPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView deleteSubTextView,
      @NonNull TextView deleteTitleTextView, @NonNull TextView noButtonOnDeletePopup,
      @NonNull TextView yesButtonOnDeletePopup) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.deleteSubTextView = deleteSubTextView;
    this.deleteTitleTextView = deleteTitleTextView;
    this.noButtonOnDeletePopup = noButtonOnDeletePopup;
    this.yesButtonOnDeletePopup = yesButtonOnDeletePopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInquiryCancelConfirmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInquiryCancelConfirmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added with addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inquiry_cancel_confirm_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInquiryCancelConfirmPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Order is bottomContainer, deleteSubTextView, deleteTitleTextView, then the two buttons. If
    // deleteTitleTextView is the first gap, id equals R.id.deleteTitleTextView at the break.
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

      id = R.id.noButtonOnDeletePopup;
      TextView noButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, id);
      if (noButtonOnDeletePopup == null) {
        break missingId;
      }

      id = R.id.yesButtonOnDeletePopup;
      TextView yesButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, id);
      if (yesButtonOnDeletePopup == null) {
        break missingId;
      }

      return new LayoutInquiryCancelConfirmPopupBinding((ConstraintLayout) rootView,
          bottomContainer, deleteSubTextView, deleteTitleTextView, noButtonOnDeletePopup,
          yesButtonOnDeletePopup);
    }
    // Builds the error from the id stored at the break, so the message names exactly the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the inquiry cancel confirm popup layout, giving callers typed final fields for its bottom
 * LinearLayout and four TextViews instead of repeated view lookups. Callers either use inflate,
 * which builds the tree from the layout resource and hands it to bind, or call bind on a tree they
 * already have. bind resolves the children in a fixed order and throws at the first one absent, so
 * any instance it returns holds every view.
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

public final class InquiryCancelConfirmPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  @NonNull
  public final TextView noButtonOnDeletePopup;

  @NonNull
  public final TextView yesButtonOnDeletePopup;

  @NonNull
  public static InquiryCancelConfirmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so the caller decides the layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryCancelConfirmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens through addView below, so the popup root is what gets bound and returned.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_inquiry_cancel_confirm_popup_for_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryCancelConfirmPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // came back null. Lookups after that point are never run.
    missingId: {
      id = ViewIds.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, ViewIds.bottomContainer);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.deleteSubTextView;
      TextView deleteSubTextView = ViewBindings.findChildViewById(rootView, ViewIds.deleteSubTextView);
      if (deleteSubTextView == null) {
        break missingId;
      }

      id = ViewIds.deleteTitleTextView;
      TextView deleteTitleTextView = ViewBindings.findChildViewById(rootView, ViewIds.deleteTitleTextView);
      if (deleteTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.noButtonOnDeletePopup;
      TextView noButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, ViewIds.noButtonOnDeletePopup);
      if (noButtonOnDeletePopup == null) {
        break missingId;
      }

      id = ViewIds.yesButtonOnDeletePopup;
      TextView yesButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, ViewIds.yesButtonOnDeletePopup);
      if (yesButtonOnDeletePopup == null) {
        break missingId;
      }

      // The root is taken from the argument rather than looked up, because findChildViewById
      // searches only beneath rootView. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new InquiryCancelConfirmPopupBinding((ConstraintLayout) rootView, bottomContainer,
          deleteSubTextView, deleteTitleTextView, noButtonOnDeletePopup, yesButtonOnDeletePopup);
    }
    // For example, if bottomContainer and deleteSubTextView are found but deleteTitleTextView is
    // not, id still holds ViewIds.deleteTitleTextView. The message then ends with that id's
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this only after every
   * lookup has succeeded.
   */
  private InquiryCancelConfirmPopupBinding(@NonNull ConstraintLayout rootView,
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
}

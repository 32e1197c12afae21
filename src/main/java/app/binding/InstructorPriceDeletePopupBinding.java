/*
 * Holds typed references to the views of the layout_instructor_price_delete_popup layout, whose
 * ConstraintLayout root contains a LinearLayout and four TextViews. The inflate overloads build
 * that tree and pass its root to bind. bind resolves every child by id before calling the private
 * constructor, so a returned holder has all five child references set, and none is ever
 * reassigned.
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

public final class InstructorPriceDeletePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  @NonNull
  public final TextView noButton;

  private InstructorPriceDeletePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView deleteButton,
      @NonNull TextView deleteSubTextView, @NonNull TextView deleteTitleTextView,
      @NonNull TextView noButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.deleteButton = deleteButton;
    this.deleteSubTextView = deleteSubTextView;
    this.deleteTitleTextView = deleteTitleTextView;
    this.noButton = noButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorPriceDeletePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorPriceDeletePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so layout params can be generated for it, and the attach is
    // done separately below. That step fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_instructor_price_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorPriceDeletePopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order bottomContainer, deleteButton, deleteSubTextView,
    // deleteTitleTextView, noButton. The first null breaks out with id naming that view, and the
    // later ones are never searched.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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

      // The root cast throws ClassCastException if the view is not a ConstraintLayout. It is
      // reached only after all five children were found.
      return new InstructorPriceDeletePopupBinding((ConstraintLayout) rootView, bottomContainer,
          deleteButton, deleteSubTextView, deleteTitleTextView, noButton);
    }
    // The exception carries the full resource name, such as package:id/noButton, of the first view
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of layout_join_delete_popup. Its root is a ConstraintLayout with seven required
 * children: a linear layout, a constraint layout, an image view and four text views. inflate
 * creates the tree and passes its root to bind. bind finds each child by id and throws if any is
 * missing; otherwise it builds the instance through the private constructor. Callers then use the
 * public final fields with no further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JoinDeletePopupBinding implements ViewBinding {
  /**
   * The root ConstraintLayout that getRoot returns. It is the view passed to bind, not one of the
   * children looked up there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout delegateContainer;

  @NonNull
  public final ImageView delegateImageView;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  @NonNull
  public final TextView noButtonOnDeletePopup;

  @NonNull
  public final TextView yesButtonOnDeletePopup;

  /**
   * Stores views that are already checked; bind is its only caller.
   */
  private JoinDeletePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout delegateContainer,
      @NonNull ImageView delegateImageView, @NonNull TextView deleteSubTextView,
      @NonNull TextView deleteTitleTextView, @NonNull TextView noButtonOnDeletePopup,
      @NonNull TextView yesButtonOnDeletePopup) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.delegateContainer = delegateContainer;
    this.delegateImageView = delegateImageView;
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
  public static JoinDeletePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinDeletePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only informs layout params. The
    // manual addView below runs only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_join_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinDeletePopupBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    // The seven lookups run in field order, and each first stores its id. A break out of this
    // labeled block therefore leaves id pointing at the first missing view. If, say,
    // noButtonOnDeletePopup is missing, five lookups succeed, id is R.id.noButtonOnDeletePopup,
    // and yesButtonOnDeletePopup is never searched.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.delegateContainer;
      ConstraintLayout delegateContainer = ViewBindings.findChildViewById(rootView, id);
      if (delegateContainer == null) {
        break missingId;
      }

      id = R.id.delegateImageView;
      ImageView delegateImageView = ViewBindings.findChildViewById(rootView, id);
      if (delegateImageView == null) {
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

      // Reached only when no lookup returned null. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new JoinDeletePopupBinding((ConstraintLayout) rootView, bottomContainer,
          delegateContainer, delegateImageView, deleteSubTextView, deleteTitleTextView,
          noButtonOnDeletePopup, yesButtonOnDeletePopup);
    }
    // Maps the remaining id to its package:id/entryName resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a delete popup layout to typed final fields. inflate creates the layout and
 * forwards its root to bind, or an existing root is passed straight to bind. bind resolves a
 * container and four text views by ID and fails with a NullPointerException on the first missing
 * one.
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

public final class PostDeletePopupBinding implements ViewBinding {
  /**
   * The popup's root; the public fields are all found beneath it.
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
  public final TextView noButtonOnDeletePopup;

  @NonNull
  public final TextView yesButtonOnDeletePopup;

  private PostDeletePopupBinding(@NonNull ConstraintLayout rootView,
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
  public static PostDeletePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDeletePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater; instead the view is added after inflation,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_post_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDeletePopupBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried, and is read after the block only when that lookup failed.
    int id;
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

      // These two button IDs belong to this popup alone, unlike the three IDs before them, which
      // InstructorRequestPartnerPopupBinding also looks up.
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

      // The root is cast only once every lookup has succeeded; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new PostDeletePopupBinding((ConstraintLayout) rootView, bottomContainer,
          deleteSubTextView, deleteTitleTextView, noButtonOnDeletePopup, yesButtonOnDeletePopup);
    }
    // The numeric ID becomes its resource name, for example ending in id/noButtonOnDeletePopup
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a popup layout, loaded from layout_request_score_delete_popup, with a ConstraintLayout
 * root, a LinearLayout and three TextViews, two of which are the yes and no buttons. The inflate
 * methods inflate that layout and pass the root to bind. bind resolves the four children in order
 * and returns a complete binding or throws a NullPointerException naming the first missing one.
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

public final class RequestScoreDeletePopupBinding implements ViewBinding {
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

  /**
   * Private. Each view is stored once and never reassigned, and bind is its only caller.
   */
  private RequestScoreDeletePopupBinding(@NonNull ConstraintLayout rootView,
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
  public static RequestScoreDeletePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestScoreDeletePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource loaded here is layout_request_score_delete_popup, so edits to this binding must
    // follow that layout's ids. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_request_score_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up bottomContainer, noButtonOnRequestPopup, requestTitleTextView and
   * yesButtonOnRequestPopup in that order. A layout lacking only the yes button fails on the
   * fourth lookup, with id set to R.id.yesButtonOnRequestPopup.
   */
  @NonNull
  public static RequestScoreDeletePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.noButtonOnRequestPopup;
      TextView noButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
      if (noButtonOnRequestPopup == null) {
        break missingId;
      }

      id = R.id.requestTitleTextView;
      TextView requestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestTitleTextView == null) {
        break missingId;
      }

      id = R.id.yesButtonOnRequestPopup;
      TextView yesButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
      if (yesButtonOnRequestPopup == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RequestScoreDeletePopupBinding((ConstraintLayout) rootView, bottomContainer,
          noButtonOnRequestPopup, requestTitleTextView, yesButtonOnRequestPopup);
    }
    // id is whatever the last lookup before the break set it to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

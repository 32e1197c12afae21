/*
 * Binds the delete confirmation popup for a swing analysis request: a title text and yes and no
 * buttons inside a bottom container. inflate builds the layout and passes its root to bind. bind
 * finds each of the four children by id, stops at the first missing one, and throws with that
 * view's resource name. A holder is only created when all four exist, so its fields are never
 * null.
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

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRequestSwingAnalysisDeletePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView noButtonOnRequestPopup;

  @NonNull
  public final TextView requestTitleTextView;

  @NonNull
  public final TextView yesButtonOnRequestPopup;

  private LayoutRequestSwingAnalysisDeletePopupBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout bottomContainer, @NonNull TextView noButtonOnRequestPopup,
      @NonNull TextView requestTitleTextView, @NonNull TextView yesButtonOnRequestPopup) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.noButtonOnRequestPopup = noButtonOnRequestPopup;
    this.requestTitleTextView = requestTitleTextView;
    this.yesButtonOnRequestPopup = yesButtonOnRequestPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRequestSwingAnalysisDeletePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestSwingAnalysisDeletePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is handled by the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.layout_request_swing_analysis_delete_popup, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestSwingAnalysisDeletePopupBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // Each id is stored before its lookup, so a break carries the missing id out of the block; if
    // both buttons were absent, only noButtonOnRequestPopup would be reported, because it is
    // checked first.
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

      // Built only after all four lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutRequestSwingAnalysisDeletePopupBinding((ConstraintLayout) rootView,
          bottomContainer, noButtonOnRequestPopup, requestTitleTextView, yesButtonOnRequestPopup);
    }
    // Resolves the stored id to its resource name so the exception names the missing view instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

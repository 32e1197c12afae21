/*
 * Gives typed access to the root and the five child views of the layout_confirm_delete_card
 * layout, so callers need no lookups of their own. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each child by ID and either returns a binding holding all of
 * them or throws, naming the first child it could not find. Every reference is final and is set
 * once in the private constructor, so a binding always describes the tree it was bound to.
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

public final class ConfirmDeleteCardBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView requestContentTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView yesButton;

  private ConfirmDeleteCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView noButton,
      @NonNull TextView requestContentTextView, @NonNull TextView titleTextView,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.noButton = noButton;
    this.requestContentTextView = requestContentTextView;
    this.titleTextView = titleTextView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and attached afterwards, so root is
    // the layout's own view and not parent, which is what bind expects. A given parent still
    // supplies the layout params. If attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_confirm_delete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeleteCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.requestContentTextView;
      TextView requestContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestContentTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ConfirmDeleteCardBinding((ConstraintLayout) rootView, bottomContainer, noButton,
          requestContentTextView, titleTextView, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

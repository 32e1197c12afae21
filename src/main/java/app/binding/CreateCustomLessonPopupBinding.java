/*
 * Binds the layout_create_custom_lesson_popup layout, giving callers direct fields for its bottom
 * container, title and subtitle text, and two text buttons. Both inflate overloads go through
 * bind, which looks up all five children by ID and returns a binding only when every one exists.
 * Otherwise it throws with the resource name of the first missing view.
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

public final class CreateCustomLessonPopupBinding implements ViewBinding {
  /**
   * Private root, reachable only via getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView deleteSubTextView;

  @NonNull
  public final TextView deleteTitleTextView;

  @NonNull
  public final TextView myCustomLessonListButton;

  private CreateCustomLessonPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView createButton,
      @NonNull TextView deleteSubTextView, @NonNull TextView deleteTitleTextView,
      @NonNull TextView myCustomLessonListButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.createButton = createButton;
    this.deleteSubTextView = deleteSubTextView;
    this.deleteTitleTextView = deleteTitleTextView;
    this.myCustomLessonListButton = myCustomLessonListButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCustomLessonPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the inflated root gets no parent-derived layout params
    // and is left unattached.
    return CreateCustomLessonPopupBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCustomLessonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the popup's own root rather than the
    // parent; attaching happens afterwards, and only when requested.
    View root = inflater.inflate(R.layout.layout_create_custom_lesson_popup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCustomLessonPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id pointing at the failed view.
    // For example, a missing createButton reports R.id.createButton and skips the three lookups
    // after it.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.createButton;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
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

      id = R.id.myCustomLessonListButton;
      TextView myCustomLessonListButton = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonListButton == null) {
        break missingId;
      }

      // The cast assumes the popup layout's root is a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new CreateCustomLessonPopupBinding((ConstraintLayout) rootView, bottomContainer,
          createButton, deleteSubTextView, deleteTitleTextView, myCustomLessonListButton);
    }
    // Only reached via break; the resource name of the failed id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

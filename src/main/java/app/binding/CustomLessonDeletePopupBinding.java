/*
 * Binds the lesson delete popup layout: a ConstraintLayout root holding a LinearLayout container
 * and four text views for a title, a subtitle and two buttons. The static inflate overloads create
 * the layout and pass it to bind, which fills the final fields once; after that the binding only
 * hands out these references. Lookups run in the order the fields are declared, so when several
 * views are absent the exception reports only the first of them.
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

public final class CustomLessonDeletePopupBinding implements ViewBinding {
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

  private CustomLessonDeletePopupBinding(@NonNull ConstraintLayout rootView,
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
  public static CustomLessonDeletePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLessonDeletePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply to the root without
    // adding it; the if below does the adding, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_lesson_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLessonDeletePopupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each missing view into a break to one shared error path instead of
    // repeating the throw after every lookup.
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CustomLessonDeletePopupBinding((ConstraintLayout) rootView, bottomContainer,
          deleteButton, deleteSubTextView, deleteTitleTextView, noButton);
    }
    // Converts the numeric ID into its resource name, so a missing noButton yields a message
    // ending with id/noButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

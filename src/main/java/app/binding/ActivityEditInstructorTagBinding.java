/*
 * Binds the instructor-tag editing layout. inflate inflates the layout and passes its root to
 * bind, which looks up five required child views in order and builds the binding only when all of
 * them exist. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityEditInstructorTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private ActivityEditInstructorTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout saveContainer,
      @NonNull TextView saveTextView, @NonNull RecyclerView tagRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.tagRecyclerView = tagRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInstructorTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInstructorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters but the inflater never attaches to it; the optional attach
    // happens next, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_edit_instructor_tag, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException before
      // any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInstructorTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id still naming that view; only a complete set of five views
    // reaches the return inside the block.
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a ConstraintLayout, even after all
      // five children were found.
      return new ActivityEditInstructorTagBinding((ConstraintLayout) rootView, exitButton,
          saveContainer, saveTextView, tagRecyclerView, titleTextView);
    }
    // Reached only through a break. For example, if saveTextView and titleTextView were both
    // absent, id would hold the saveTextView id, because it is checked first, and the message
    // would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

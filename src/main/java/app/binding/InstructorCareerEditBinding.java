/*
 * Binds the career-edit layout, a ConstraintLayout root holding an edit field, an exit image, a
 * save container with its text, a LinearLayout and a title, to typed final fields. Both inflate
 * overloads end in bind, which finds every child by id and either builds the object or throws with
 * the name of the first id it could not find. getRoot and the container field return the same root
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InstructorCareerEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText careerEditText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed that every
   * view it passes in exists.
   */
  private InstructorCareerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText careerEditText, @NonNull ConstraintLayout container,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout saveContainer,
      @NonNull TextView saveTextView, @NonNull LinearLayout scrollView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.careerEditText = careerEditText;
    this.container = container;
    this.exitButton = exitButton;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorCareerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root that gets no layout params from a parent;
    // the caller is left to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorCareerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params; the optional
    // addView below then attaches the root exactly once, which means attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_instructor_career_and_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorCareerEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first one that returns null, so later views are
    // not checked in that call.
    missingId: {
      id = R.id.careerEditText;
      EditText careerEditText = ViewBindings.findChildViewById(rootView, id);
      if (careerEditText == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than searched for; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.scrollView;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new InstructorCareerEditBinding((ConstraintLayout) rootView, careerEditText,
          container, exitButton, saveContainer, saveTextView, scrollView, titleTextView);
    }
    // Example: if careerEditText is found but exitButton is not, id still holds R.id.exitButton
    // and the message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

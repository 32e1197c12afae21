/*
 * Holds typed references to the views of a screen layout, so callers need no repeated ID lookups.
 * Either inflate overload loads the layout and passes its root to bind. bind finds each of nine
 * required children by ID in a fixed order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID. After construction the
 * object only holds final references, and getRoot returns the inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class CustomLessonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the view callers attach or display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView createCustomLessonButton;

  @NonNull
  public final ConstraintLayout createCustomLessonContainer;

  @NonNull
  public final FrameLayout customLessonListContainer;

  @NonNull
  public final RecyclerView customLessonRecyclerView;

  @NonNull
  public final TextView myCustomLessonTextView;

  @NonNull
  public final TextView noCustomLessonTextView;

  @NonNull
  public final TextView proposedCustomLessonListTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null; it
   * just stores the references.
   */
  private CustomLessonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView createCustomLessonButton, @NonNull ConstraintLayout createCustomLessonContainer,
      @NonNull FrameLayout customLessonListContainer, @NonNull RecyclerView customLessonRecyclerView,
      @NonNull TextView myCustomLessonTextView, @NonNull TextView noCustomLessonTextView,
      @NonNull TextView proposedCustomLessonListTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createCustomLessonButton = createCustomLessonButton;
    this.createCustomLessonContainer = createCustomLessonContainer;
    this.customLessonListContainer = customLessonListContainer;
    this.customLessonRecyclerView = customLessonRecyclerView;
    this.myCustomLessonTextView = myCustomLessonTextView;
    this.noCustomLessonTextView = noCustomLessonTextView;
    this.proposedCustomLessonListTextView = proposedCustomLessonListTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is never attached.
   */
  @NonNull
  public static CustomLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent. The
    // inflater can still build layout params from parent when one is given, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_custom_lesson, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLessonBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Lookups run in field order and the first null skips the rest. If several views are absent,
    // only the earliest one is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.createCustomLessonButton;
      TextView createCustomLessonButton = ViewBindings.findChildViewById(rootView, id);
      if (createCustomLessonButton == null) {
        break missingId;
      }

      id = R.id.createCustomLessonContainer;
      ConstraintLayout createCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (createCustomLessonContainer == null) {
        break missingId;
      }

      id = R.id.customLessonListContainer;
      FrameLayout customLessonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (customLessonListContainer == null) {
        break missingId;
      }

      id = R.id.customLessonRecyclerView;
      RecyclerView customLessonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonRecyclerView == null) {
        break missingId;
      }

      id = R.id.myCustomLessonTextView;
      TextView myCustomLessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonTextView == null) {
        break missingId;
      }

      id = R.id.noCustomLessonTextView;
      TextView noCustomLessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCustomLessonTextView == null) {
        break missingId;
      }

      id = R.id.proposedCustomLessonListTextView;
      TextView proposedCustomLessonListTextView = ViewBindings.findChildViewById(rootView, id);
      if (proposedCustomLessonListTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root fails here with a
      // ClassCastException instead of the missing-ID error.
      return new CustomLessonBinding((ConstraintLayout) rootView, backButton,
          createCustomLessonButton, createCustomLessonContainer, customLessonListContainer,
          customLessonRecyclerView, myCustomLessonTextView, noCustomLessonTextView,
          proposedCustomLessonListTextView, toolBar);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed. For example, if
    // every view before toolBar is found but toolBar is not, the message ends in a name of the
    // form package:id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

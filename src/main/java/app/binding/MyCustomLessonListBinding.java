/*
 * Gives typed references to the eight required child views of the activity_my_custom_lesson_list
 * layout. The inflate methods build the layout and hand its root to bind. bind looks up each view
 * by id in order and throws a NullPointerException that names the first missing id, so every
 * instance it returns has all fields set. getRoot returns the root ConstraintLayout.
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

/**
 * Immutable after creation, because every field is final and instances come only from bind.
 */
public final class MyCustomLessonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView createCustomLessonButton;

  @NonNull
  public final FrameLayout myCustomLessonListContainer;

  @NonNull
  public final RecyclerView myCustomLessonRecyclerView;

  @NonNull
  public final ConstraintLayout noCustomLessonContainer;

  @NonNull
  public final TextView notificationSettingButton;

  @NonNull
  public final ConstraintLayout notificationSettingContainer;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so only bind creates instances, and only after all eight lookups succeed.
   */
  private MyCustomLessonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView createCustomLessonButton,
      @NonNull FrameLayout myCustomLessonListContainer,
      @NonNull RecyclerView myCustomLessonRecyclerView,
      @NonNull ConstraintLayout noCustomLessonContainer,
      @NonNull TextView notificationSettingButton,
      @NonNull ConstraintLayout notificationSettingContainer, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createCustomLessonButton = createCustomLessonButton;
    this.myCustomLessonListContainer = myCustomLessonListContainer;
    this.myCustomLessonRecyclerView = myCustomLessonRecyclerView;
    this.noCustomLessonContainer = noCustomLessonContainer;
    this.notificationSettingButton = notificationSettingButton;
    this.notificationSettingContainer = notificationSettingContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCustomLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCustomLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes the root's LayoutParams, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_my_custom_lesson_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; bind runs after this, so a
      // missing view throws with the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomLessonListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found;
    // reaching the return means all eight were found.
    missingId: {
      // If backButton exists but createCustomLessonButton does not, id ends as
      // R.id.createCustomLessonButton, and the message names that view.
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

      id = R.id.myCustomLessonListContainer;
      FrameLayout myCustomLessonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonListContainer == null) {
        break missingId;
      }

      id = R.id.myCustomLessonRecyclerView;
      RecyclerView myCustomLessonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonRecyclerView == null) {
        break missingId;
      }

      id = R.id.noCustomLessonContainer;
      ConstraintLayout noCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCustomLessonContainer == null) {
        break missingId;
      }

      id = R.id.notificationSettingButton;
      TextView notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      id = R.id.notificationSettingContainer;
      ConstraintLayout notificationSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casting fails if the root is not a ConstraintLayout, and the arguments must match the
      // constructor's parameter order.
      return new MyCustomLessonListBinding((ConstraintLayout) rootView, backButton,
          createCustomLessonButton, myCustomLessonListContainer, myCustomLessonRecyclerView,
          noCustomLessonContainer, notificationSettingButton, notificationSettingContainer,
          toolBar);
    }
    // The message carries the full resource name in package:id/entry form, for example ending in
    // id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the activity_like_instructor screen to typed fields. The screen's root is a
 * MotionLayout, and the fields cover its back button, title, lesson list label, map area and text,
 * liked-instructor RecyclerView, and three named containers. bind looks up nine child views by ID
 * in the order they are declared, and it throws a NullPointerException naming the first one
 * missing. Here, unlike the item bindings, background and container are descendants found by ID,
 * not the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LikeInstructorBinding implements ViewBinding {
  /**
   * The root is a MotionLayout, and getRoot returns it as that type, so callers can use
   * MotionLayout methods without casting.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView lessonProListTextView;

  @NonNull
  public final RecyclerView likeInstructorRecyclerView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView mapTextView;

  @NonNull
  public final ConstraintLayout noLikeInstructorContainer;

  @NonNull
  public final TextView titleTextView;

  private LikeInstructorBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout container,
      @NonNull TextView lessonProListTextView, @NonNull RecyclerView likeInstructorRecyclerView,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView mapTextView,
      @NonNull ConstraintLayout noLikeInstructorContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.container = container;
    this.lessonProListTextView = lessonProListTextView;
    this.likeInstructorRecyclerView = likeInstructorRecyclerView;
    this.mapContainer = mapContainer;
    this.mapTextView = mapTextView;
    this.noLikeInstructorContainer = noLikeInstructorContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and any layout params on the top element
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the MotionLayout root, which bind casts; attaching is
    // done below only if requested.
    View root = inflater.inflate(R.layout.activity_like_instructor, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeInstructorBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so a break reports the earliest missing view. For
    // example, if mapTextView and titleTextView are both absent, the message names mapTextView.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      // findChildViewById does not match the root itself, so the view with this ID must sit below
      // the MotionLayout.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lessonProListTextView;
      TextView lessonProListTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProListTextView == null) {
        break missingId;
      }

      id = R.id.likeInstructorRecyclerView;
      RecyclerView likeInstructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (likeInstructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapTextView;
      TextView mapTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTextView == null) {
        break missingId;
      }

      id = R.id.noLikeInstructorContainer;
      ConstraintLayout noLikeInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (noLikeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a MotionLayout at the top of the layout. The arguments are positional,
      // with several ConstraintLayout and TextView parameters, so reordering them would compile
      // but would mix up the fields.
      return new LikeInstructorBinding((MotionLayout) rootView, backButton, background, container,
          lessonProListTextView, likeInstructorRecyclerView, mapContainer, mapTextView,
          noLikeInstructorContainer, titleTextView);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the nine required child views of activity_like_driving_range and to its
 * root, which is a MotionLayout rather than a plain ConstraintLayout. The two inflate overloads
 * inflate the layout and delegate to bind, which callers may also use directly on an existing
 * root. bind resolves the ids in a fixed order and constructs the object only after all nine are
 * found. The first missing one stops the search and is reported in a NullPointerException. All
 * fields are final, so one instance stays tied to the view tree it was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LikeDrivingRangeBinding implements ViewBinding {
  /**
   * Stored as MotionLayout so getRoot can hand out its motion API; bind casts the incoming root to
   * this type.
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
  public final RecyclerView likeDrivingRangeRecyclerView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView mapTextView;

  @NonNull
  public final ConstraintLayout noLikeDrivingRangeContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that construction always goes through the checks in bind.
   */
  private LikeDrivingRangeBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout container,
      @NonNull TextView lessonProListTextView, @NonNull RecyclerView likeDrivingRangeRecyclerView,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView mapTextView,
      @NonNull ConstraintLayout noLikeDrivingRangeContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.container = container;
    this.lessonProListTextView = lessonProListTextView;
    this.likeDrivingRangeRecyclerView = likeDrivingRangeRecyclerView;
    this.mapContainer = mapContainer;
    this.mapTextView = mapTextView;
    this.noLikeDrivingRangeContainer = noLikeDrivingRangeContainer;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns MotionLayout, narrower than the View of the ViewBinding interface, so callers can
   * drive its transitions without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeDrivingRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeDrivingRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back; a given parent only
    // lends layout parameters until the manual addView below.
    View root = inflater.inflate(R.layout.activity_like_driving_range, parent, false);
    // A null parent with attachToParent true would fail at addView, so a parent must be given
    // whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeDrivingRangeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // Falling out of this block means a lookup failed. For example, if container is missing, id is
    // left at R.id.container, and lessonProListTextView through titleTextView are never searched
    // for.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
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

      id = R.id.likeDrivingRangeRecyclerView;
      RecyclerView likeDrivingRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (likeDrivingRangeRecyclerView == null) {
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

      id = R.id.noLikeDrivingRangeContainer;
      ConstraintLayout noLikeDrivingRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noLikeDrivingRangeContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The MotionLayout cast throws ClassCastException for any other root type, even after all
      // lookups passed. Four arguments are ConstraintLayouts (background, container, mapContainer,
      // noLikeDrivingRangeContainer), so their order must match the constructor exactly or fields
      // would compile but point at the wrong views.
      return new LikeDrivingRangeBinding((MotionLayout) rootView, backButton, background, container,
          lessonProListTextView, likeDrivingRangeRecyclerView, mapContainer, mapTextView,
          noLikeDrivingRangeContainer, titleTextView);
    }
    // The resource name, not the raw integer, goes into the message so the failing view can be
    // identified from the error alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

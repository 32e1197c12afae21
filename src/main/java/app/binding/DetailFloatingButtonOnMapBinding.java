/*
 * Binds the floating filter and current-location controls of a map overlay layout to final fields.
 * The inflate overloads inflate that layout and pass its root to bind. bind finds six child views
 * by id and throws, naming the first one missing. The root also fills the public field
 * detailFloatinButtonLayout, so callers can reach it either there or through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DetailFloatingButtonOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the private root. It is taken from the cast root rather than
   * found by id, so it can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout detailFloatinButtonLayout;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final MaterialCardView floatingFilterContainer;

  /**
   * floatingFilterSelectedImageView and instructorFloatingFilterSelectedImageView use the
   * CircleImageView class from the imported third-party library, not a platform ImageView.
   */
  @NonNull
  public final CircleImageView floatingFilterSelectedImageView;

  @NonNull
  public final TextView goToCurrentLocationButton;

  @NonNull
  public final MaterialCardView goToCurrentLocationConatiner;

  @NonNull
  public final CircleImageView instructorFloatingFilterSelectedImageView;

  private DetailFloatingButtonOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailFloatinButtonLayout, @NonNull TextView filterButton,
      @NonNull MaterialCardView floatingFilterContainer,
      @NonNull CircleImageView floatingFilterSelectedImageView,
      @NonNull TextView goToCurrentLocationButton,
      @NonNull MaterialCardView goToCurrentLocationConatiner,
      @NonNull CircleImageView instructorFloatingFilterSelectedImageView) {
    this.rootView = rootView;
    this.detailFloatinButtonLayout = detailFloatinButtonLayout;
    this.filterButton = filterButton;
    this.floatingFilterContainer = floatingFilterContainer;
    this.floatingFilterSelectedImageView = floatingFilterSelectedImageView;
    this.goToCurrentLocationButton = goToCurrentLocationButton;
    this.goToCurrentLocationConatiner = goToCurrentLocationConatiner;
    this.instructorFloatingFilterSelectedImageView = instructorFloatingFilterSelectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFloatingButtonOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFloatingButtonOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach flag false. The root is added to parent afterwards, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_detail_floating_button_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFloatingButtonOnMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException before any missing-view check.
      ConstraintLayout detailFloatinButtonLayout = (ConstraintLayout) rootView;

      // Example: with the first three views present and goToCurrentLocationButton absent, id holds
      // R.id.goToCurrentLocationButton at the break. The views checked after it are never looked
      // up.
      id = R.id.filterButton;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.floatingFilterContainer;
      MaterialCardView floatingFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingFilterContainer == null) {
        break missingId;
      }

      id = R.id.floatingFilterSelectedImageView;
      CircleImageView floatingFilterSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (floatingFilterSelectedImageView == null) {
        break missingId;
      }

      id = R.id.goToCurrentLocationButton;
      TextView goToCurrentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCurrentLocationButton == null) {
        break missingId;
      }

      id = R.id.goToCurrentLocationConatiner;
      MaterialCardView goToCurrentLocationConatiner = ViewBindings.findChildViewById(rootView, id);
      if (goToCurrentLocationConatiner == null) {
        break missingId;
      }

      id = R.id.instructorFloatingFilterSelectedImageView;
      CircleImageView instructorFloatingFilterSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorFloatingFilterSelectedImageView == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and as detailFloatinButtonLayout. Both
      // arguments are the same object.
      return new DetailFloatingButtonOnMapBinding((ConstraintLayout) rootView,
          detailFloatinButtonLayout, filterButton, floatingFilterContainer,
          floatingFilterSelectedImageView, goToCurrentLocationButton, goToCurrentLocationConatiner,
          instructorFloatingFilterSelectedImageView);
    }
    // Converts the integer id left by the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a lesson area row whose ConstraintLayout root holds an add-area container, an area
 * container and the area text. inflate passes the root to bind, which finds the three children by
 * id and takes container from the root itself, so container and getRoot() are one object.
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

import com.melterio.quaberex.R;

/**
 * Holds the views of item_custom_lesson_area: one area row, or the add-area row. bind either sets
 * every field or throws.
 */
public final class CustomLessonAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addAreaContainer;

  /**
   * Both containers are bound every time; this class sets no visibility on either.
   */
  @NonNull
  public final ConstraintLayout areaContainer;

  @NonNull
  public final TextView areaTextView;

  @NonNull
  public final ConstraintLayout container;

  private CustomLessonAreaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addAreaContainer, @NonNull ConstraintLayout areaContainer, @NonNull TextView areaTextView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.addAreaContainer = addAreaContainer;
    this.areaContainer = areaContainer;
    this.areaTextView = areaTextView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLessonAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLessonAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflating, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.item_custom_lesson_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLessonAreaBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming that view; for a missing areaTextView,
    // the message names areaTextView's resource.
    missingId: {
      id = R.id.addAreaContainer;
      ConstraintLayout addAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (addAreaContainer == null) {
        break missingId;
      }

      id = R.id.areaContainer;
      ConstraintLayout areaContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaContainer == null) {
        break missingId;
      }

      id = R.id.areaTextView;
      TextView areaTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTextView == null) {
        break missingId;
      }

      // The root itself: a lookup searches only the children.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast twice, once as container and once as rootView; a root that is not a
      // ConstraintLayout fails at the first cast.
      return new CustomLessonAreaBinding((ConstraintLayout) rootView, addAreaContainer, areaContainer, areaTextView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the immediate-filter item layout: a root ConstraintLayout, also exposed as container,
 * holding an image view and a text view. inflate builds the view and hands its root to bind. bind
 * casts the root first, then finds the two children by id in order, throwing with the first
 * missing id's resource name. As a result, container and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Class for binding views
 */
public final class MapFilterImmediateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView immediateFilterImageView;

  @NonNull
  public final TextView immediateFilterTextView;

  @NonNull
  public static MapFilterImmediateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFilterImmediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, the returned view is the item's root, which bind
    // needs; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_map_filter_immediate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFilterImmediateBinding bind(@NonNull View rootView) {
    // The root is used directly as the container, because ViewBindings.findChildViewById searches
    // only below the view it is given. This cast comes before any lookup, so a root that is not a
    // ConstraintLayout fails with ClassCastException before any id check runs.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup stores its id first so that a break leaves id naming the missing view.
    missingId: {
      id = R.id.immediateFilterImageView;
      ImageView immediateFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateFilterImageView == null) {
        break missingId;
      }

      id = R.id.immediateFilterTextView;
      TextView immediateFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (immediateFilterTextView == null) {
        break missingId;
      }

      // rootView and container are the same instance; the cast here repeats the one already done
      // above and cannot fail.
      return new MapFilterImmediateBinding((ConstraintLayout) rootView, container,
          immediateFilterImageView, immediateFilterTextView);
    }
    // For example, if only the text view is missing, id is R.id.immediateFilterTextView when this
    // line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private MapFilterImmediateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView immediateFilterImageView,
      @NonNull TextView immediateFilterTextView) {
    this.rootView = rootView;
    this.container = container;
    this.immediateFilterImageView = immediateFilterImageView;
    this.immediateFilterTextView = immediateFilterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

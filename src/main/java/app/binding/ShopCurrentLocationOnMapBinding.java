/*
 * Binds a small layout that holds a go-to-current-location button and has a ConstraintLayout root.
 * inflate creates the layout and passes it to bind, which performs a single child lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopCurrentLocationOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind casts the root into this field, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout detailFloatinButtonLayout;

  @NonNull
  public final ImageView goToCurrentLocationButton;

  private ShopCurrentLocationOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailFloatinButtonLayout,
      @NonNull ImageView goToCurrentLocationButton) {
    this.rootView = rootView;
    this.detailFloatinButtonLayout = detailFloatinButtonLayout;
    this.goToCurrentLocationButton = goToCurrentLocationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCurrentLocationOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCurrentLocationOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives suitable layout params; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shop_current_location_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCurrentLocationOnMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a root of the wrong type throws ClassCastException before any
      // missing-child check.
      ConstraintLayout detailFloatinButtonLayout = (ConstraintLayout) rootView;

      id = R.id.goToCurrentLocationButton;
      ImageView goToCurrentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCurrentLocationButton == null) {
        break missingId;
      }

      return new ShopCurrentLocationOnMapBinding((ConstraintLayout) rootView,
          detailFloatinButtonLayout, goToCurrentLocationButton);
    }
    // Only one ID is ever assigned, so a failure here always names goToCurrentLocationButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

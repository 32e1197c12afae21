/*
 * Binds item_main_menu_v2, a menu item layout with a SquareImageView, a second ImageView and a
 * title text. bind uses the root itself as the container field and then looks up the three
 * children by ID. As a result, container and getRoot return the same ConstraintLayout object, and
 * a binding is built only when all three children exist.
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
import com.melterio.quaberex.view.SquareImageView;

public final class MainMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SquareImageView imageView;

  @NonNull
  public final ImageView newImageView;

  @NonNull
  public final TextView titleTextView;

  private MainMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull SquareImageView imageView,
      @NonNull ImageView newImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.newImageView = newImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return MainMenuItemBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_menu_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so this step cannot break out and does not set
      // id. A root that is not a ConstraintLayout fails here with ClassCastException before any
      // lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView;
      // The generic lookup result is assigned to SquareImageView, so the view under this ID must
      // be of that class.
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newImageView;
      ImageView newImageView = ViewBindings.findChildViewById(rootView, id);
      if (newImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MainMenuItemBinding((ConstraintLayout) rootView, container, imageView, newImageView,
          titleTextView);
    }
    // id is the first of imageView, newImageView and titleTextView that was null, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

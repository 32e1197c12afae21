/*
 * Gives typed access to the root and three child views of the item_simple_rating layout. Both
 * inflate overloads funnel into bind, which finds container, iconImageView and
 * simpleRatingTextView in that order and builds the object only when all three exist, otherwise
 * throwing with the missing id's resource name.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

public final class ItemSimpleRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout found beneath the root by id, not the root itself, which is a ConstraintLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView simpleRatingTextView;

  private ItemSimpleRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView iconImageView,
      @NonNull TextView simpleRatingTextView) {
    this.rootView = rootView;
    this.container = container;
    this.iconImageView = iconImageView;
    this.simpleRatingTextView = simpleRatingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root that bind needs, while parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.item_simple_rating, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleRatingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.simpleRatingTextView;
      TextView simpleRatingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (simpleRatingTextView == null) {
        break missingId;
      }

      // All three found; the root must be a ConstraintLayout for this cast.
      return new ItemSimpleRatingBinding((ConstraintLayout) rootView, container, iconImageView,
          simpleRatingTextView);
    }
    // e.g. with container found but iconImageView absent, id is R.id.iconImageView and
    // simpleRatingTextView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

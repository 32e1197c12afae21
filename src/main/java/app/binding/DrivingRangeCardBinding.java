package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrivingRangeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind stores the cast root here instead of looking up a
   * child, so container and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopInfoTextView;

  @NonNull
  public final TextView shopNameTextView;

  private DrivingRangeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView shopImageView,
      @NonNull TextView shopInfoTextView, @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.container = container;
    this.shopImageView = shopImageView;
    this.shopInfoTextView = shopInfoTextView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens just below when asked for,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_driving_range_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run image, then info, then name. If several are absent, the exception names the
      // first in this order; a layout missing both info and name reports shopInfoTextView.
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, R.id.shopImageView);
      if (shopImageView == null) {
        id = R.id.shopImageView;
        break missingId;
      }

      TextView shopInfoTextView = ViewBindings.findChildViewById(rootView, R.id.shopInfoTextView);
      if (shopInfoTextView == null) {
        id = R.id.shopInfoTextView;
        break missingId;
      }

      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, R.id.shopNameTextView);
      if (shopNameTextView == null) {
        id = R.id.shopNameTextView;
        break missingId;
      }

      return new DrivingRangeCardBinding((ConstraintLayout) rootView, container, shopImageView,
          shopInfoTextView, shopNameTextView);
    }
    // getResourceName turns the failing int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

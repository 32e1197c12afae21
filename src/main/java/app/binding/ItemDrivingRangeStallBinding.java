/*
 * Binds a driving-range stall item. inflate builds the layout, and bind finds the machine text,
 * the name text and a LinearLayout container by id, throwing if any of them is absent. Here
 * container is a separate child view found by lookup, while the root itself stays a
 * ConstraintLayout reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemDrivingRangeStallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boxMachineTextView;

  @NonNull
  public final TextView boxNameTextView;

  /**
   * This is a descendant LinearLayout, not the root, so getRoot and container return different
   * views.
   */
  @NonNull
  public final LinearLayout container;

  private ItemDrivingRangeStallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boxMachineTextView, @NonNull TextView boxNameTextView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.boxMachineTextView = boxMachineTextView;
    this.boxNameTextView = boxNameTextView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrivingRangeStallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrivingRangeStallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_driving_range_stall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrivingRangeStallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both boxNameTextView and container
    // are absent, the message names only id/boxNameTextView.
    missingId: {
      id = R.id.boxMachineTextView;
      TextView boxMachineTextView = ViewBindings.findChildViewById(rootView, id);
      if (boxMachineTextView == null) {
        break missingId;
      }

      id = R.id.boxNameTextView;
      TextView boxNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (boxNameTextView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ItemDrivingRangeStallBinding((ConstraintLayout) rootView, boxMachineTextView,
          boxNameTextView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

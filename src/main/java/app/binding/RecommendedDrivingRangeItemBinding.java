/*
 * Holds typed references to the three content views of a recommended driving-range item, whose
 * root is a ConstraintLayout. inflate builds the tree and passes it to bind, which checks each
 * child by ID before constructing the object. A missing child makes bind throw a
 * NullPointerException naming its ID.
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
 * item_recommended_driving_range 뷰바인딩
 * @property root ConstraintLayout
 * @property container ConstraintLayout
 * @property machineAndAddressTextView TextView
 * @property nameTextView TextView
 * @property shopImageView ImageView
 */
public final class RecommendedDrivingRangeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same instance as the root; bind assigns rootView here rather than looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView machineAndAddressTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView shopImageView;

  private RecommendedDrivingRangeItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull TextView machineAndAddressTextView,
      @NonNull TextView nameTextView, @NonNull ImageView shopImageView) {
    this.root = root;
    this.container = container;
    this.machineAndAddressTextView = machineAndAddressTextView;
    this.nameTextView = nameTextView;
    this.shopImageView = shopImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendedDrivingRangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedDrivingRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below is the only attachment; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_recommended_driving_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedDrivingRangeItemBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before any child is searched.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Labeled block used as an early exit: only a failed lookup reaches the code after it.
    missingId: {
      id = R.id.machineAndAddressTextView;
      TextView machineAndAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineAndAddressTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      // rootView is passed twice, so root and container refer to one object.
      return new RecommendedDrivingRangeItemBinding((ConstraintLayout) rootView, container,
          machineAndAddressTextView, nameTextView, shopImageView);
    }
    // Example: if the name view is absent, id still equals R.id.nameTextView and the message ends
    // with its resource name of the form package:id/nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

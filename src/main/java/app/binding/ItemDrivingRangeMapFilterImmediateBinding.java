/*
 * Binds the item_driving_range_map_filter_immediate layout, whose root doubles as the container
 * field, so only the text view needs a lookup by id. inflate builds the tree and hands it to bind,
 * which returns the binding or throws NullPointerException naming the missing text view.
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

public final class ItemDrivingRangeMapFilterImmediateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView immediateFilterTextView;

  private ItemDrivingRangeMapFilterImmediateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView immediateFilterTextView) {
    this.rootView = rootView;
    this.container = container;
    this.immediateFilterTextView = immediateFilterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrivingRangeMapFilterImmediateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrivingRangeMapFilterImmediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params. Attaching happens below and needs that parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_driving_range_map_filter_immediate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrivingRangeMapFilterImmediateBinding bind(@NonNull View rootView) {
    // container is the root itself, not a child found by id. It and getRoot refer to the same
    // object, and it can never be reported missing. The cast throws ClassCastException if the root
    // is another view type.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.immediateFilterTextView;
    TextView immediateFilterTextView = ViewBindings.findChildViewById(rootView, id);
    // With only one required view there is no labelled block, and the error is raised inline.
    if (immediateFilterTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemDrivingRangeMapFilterImmediateBinding((ConstraintLayout) rootView, container,
        immediateFilterTextView);
  }
}

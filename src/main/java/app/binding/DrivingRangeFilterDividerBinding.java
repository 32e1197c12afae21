/*
 * Wraps a layout whose root is a ConstraintLayout with no child views to look up, and exposes only
 * that root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

public final class DrivingRangeFilterDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DrivingRangeFilterDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeFilterDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand when attachToParent is true, so a null parent is
    // acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_driving_range_filter_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeFilterDividerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so this explicit test raises a
    // NullPointerException naming rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new DrivingRangeFilterDividerBinding((ConstraintLayout) rootView);
  }
}

/*
 * Binds the item_driving_range_time_horizontal_list layout, whose ConstraintLayout root holds a
 * single RecyclerView, and exposes that list as timeListRecyclerView. Both inflate overloads end
 * in bind, which returns a binding only when the list is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DrivingRangeTimeHorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView timeListRecyclerView;

  private DrivingRangeTimeHorizontalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView timeListRecyclerView) {
    this.rootView = rootView;
    this.timeListRecyclerView = timeListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeTimeHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeTimeHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. A true attachToParent then adds the root explicitly, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.item_driving_range_time_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeTimeHorizontalListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeListRecyclerView;
      RecyclerView timeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeListRecyclerView == null) {
        break missingId;
      }

      return new DrivingRangeTimeHorizontalListBinding((ConstraintLayout) rootView,
          timeListRecyclerView);
    }
    // This line is reached only through the break above. id still holds R.id.timeListRecyclerView,
    // and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_row_time_slow layout in an object holding its ConstraintLayout root, which also
 * serves as the container field, and one RecyclerView found beneath it. inflate creates the tree,
 * and bind checks for the RecyclerView before building the object.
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

/** Binding for {@code R.layout.item_row_time_slow}. */
public final class ItemRowTimeSlowBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView timeSlowRowRecyclerView;

  @NonNull
  public static ItemRowTimeSlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTimeSlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the root's layout params. Attaching is
    // done by hand next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_time_slow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTimeSlowBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any lookup. The RecyclerView is the only lookup that can take the
    // error path.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.timeSlowRowRecyclerView;
      RecyclerView timeSlowRowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlowRowRecyclerView == null) {
        break missingId;
      }

      return new ItemRowTimeSlowBinding((ConstraintLayout) rootView, container,
          timeSlowRowRecyclerView);
    }
    // With a single lookup, id here is always R.id.timeSlowRowRecyclerView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemRowTimeSlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView timeSlowRowRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.timeSlowRowRecyclerView = timeSlowRowRecyclerView;
  }
}

/*
 * Gives typed access to the views of the activity_driving_range_list layout. Either inflate method
 * builds the view tree from that layout and passes its root to bind. bind finds the background,
 * back button, recycler view, like container and like image by id and passes them, with the root,
 * to the private constructor. Callers then use getRoot as the screen content and the public fields
 * to reach children without further lookups. If a child is missing, or the root is not a
 * ConstraintLayout, binding throws, so no partly filled instance is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DrivingRangeListBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView drivingRangeListBackButton;

  @NonNull
  public final RecyclerView drivingRangeRecyclerView;

  @NonNull
  public final ConstraintLayout likeContainer;

  @NonNull
  public final ImageView likeImageView;

  /**
   * Private, so every instance comes from bind after all five children were found.
   */
  private DrivingRangeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ImageView drivingRangeListBackButton,
      @NonNull RecyclerView drivingRangeRecyclerView, @NonNull ConstraintLayout likeContainer,
      @NonNull ImageView likeImageView) {
    this.rootView = rootView;
    this.background = background;
    this.drivingRangeListBackButton = drivingRangeListBackButton;
    this.drivingRangeRecyclerView = drivingRangeRecyclerView;
    this.likeContainer = likeContainer;
    this.likeImageView = likeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. The parent then only supplies layout parameters,
    // and inflate returns the layout's own root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_driving_range_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Every failed lookup breaks out of this block while id still holds the view that was not
    // found. For example, if likeContainer is absent, the first three lookups pass, id is
    // R.id.likeContainer, and the error names that entry.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.drivingRangeListBackButton;
      ImageView drivingRangeListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeListBackButton == null) {
        break missingId;
      }

      id = R.id.drivingRangeRecyclerView;
      RecyclerView drivingRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      ConstraintLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.likeImageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeImageView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type therefore raises
      // ClassCastException instead of the missing-view error.
      return new DrivingRangeListBinding((ConstraintLayout) rootView, background,
          drivingRangeListBackButton, drivingRangeRecyclerView, likeContainer, likeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the driving-range booking layout. inflate builds
 * the layout and passes its new root to bind, and bind can also be called on a root that already
 * exists. bind finds every required child by ID before it builds the instance, so a returned
 * binding never holds a null view. An absent child ends in a NullPointerException that names its
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DrivingRangeBookBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns it, and drivingRangeBookContainer holds the very same
   * object, filled by a cast rather than an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dateDivider;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final ConstraintLayout drivingRangeBookContainer;

  @NonNull
  public final ConstraintLayout multipleDateContainer;

  @NonNull
  public final ImageView policyImageView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final TextView singleDateTextView;

  @NonNull
  public final RecyclerView stallRecyclerView;

  @NonNull
  public final TextView timeSubTextView;

  @NonNull
  public final TextView timeTitleTextView;

  private DrivingRangeBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dateDivider, @NonNull RecyclerView dateRecyclerView,
      @NonNull TextView dateTitleTextView,
      @NonNull ConstraintLayout drivingRangeBookContainer,
      @NonNull ConstraintLayout multipleDateContainer, @NonNull ImageView policyImageView,
      @NonNull TextView policyTextView, @NonNull TextView singleDateTextView,
      @NonNull RecyclerView stallRecyclerView, @NonNull TextView timeSubTextView,
      @NonNull TextView timeTitleTextView) {
    this.rootView = rootView;
    this.dateDivider = dateDivider;
    this.dateRecyclerView = dateRecyclerView;
    this.dateTitleTextView = dateTitleTextView;
    this.drivingRangeBookContainer = drivingRangeBookContainer;
    this.multipleDateContainer = multipleDateContainer;
    this.policyImageView = policyImageView;
    this.policyTextView = policyTextView;
    this.singleDateTextView = singleDateTextView;
    this.stallRecyclerView = stallRecyclerView;
    this.timeSubTextView = timeSubTextView;
    this.timeTitleTextView = timeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build layout params that
    // suit the parent without adding the view yet.
    View root = inflater.inflate(R.layout.layout_driving_range_book, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeBookBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Any break leaves this labeled block and falls through to the throw; the return inside is
    // reached only when every lookup succeeds. Lookups run in a fixed order, so the first absent
    // ID is the one reported.
    missingId: {
      id = R.id.dateDivider;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches.
      FrameLayout dateDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateDivider == null) {
        break missingId;
      }

      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      // A child search cannot return the root, so the root is cast instead. The cast comes after
      // three lookups, so a missing divider, date list or date title is reported before a wrong
      // root type.
      ConstraintLayout drivingRangeBookContainer = (ConstraintLayout) rootView;

      id = R.id.multipleDateContainer;
      ConstraintLayout multipleDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleDateContainer == null) {
        break missingId;
      }

      id = R.id.policyImageView;
      ImageView policyImageView = ViewBindings.findChildViewById(rootView, id);
      if (policyImageView == null) {
        break missingId;
      }

      id = R.id.policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.singleDateTextView;
      TextView singleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleDateTextView == null) {
        break missingId;
      }

      id = R.id.stallRecyclerView;
      RecyclerView stallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stallRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeSubTextView;
      TextView timeSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeSubTextView == null) {
        break missingId;
      }

      id = R.id.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      return new DrivingRangeBookBinding((ConstraintLayout) rootView, dateDivider, dateRecyclerView,
          dateTitleTextView, drivingRangeBookContainer, multipleDateContainer, policyImageView,
          policyTextView, singleDateTextView, stallRecyclerView, timeSubTextView, timeTitleTextView);
    }
    // Turns the numeric ID into a package:type/entry name; for instance, a layout lacking the
    // stall list gives a message ending in id/stallRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

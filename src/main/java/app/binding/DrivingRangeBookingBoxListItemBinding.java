/*
 * Binds the item_driving_range_booking_box_list layout and exposes its RecyclerView and title
 * TextView as final fields beside the ConstraintLayout root. Each inflate creates the view
 * unattached, adds it to parent only on request, then hands it to bind. bind looks up each child
 * in a fixed order and builds the binding only when every one is found; otherwise it throws for
 * the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DrivingRangeBookingBoxListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookingBoxRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static DrivingRangeBookingBoxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeBookingBoxListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_driving_range_booking_box_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private DrivingRangeBookingBoxListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookingBoxRecyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bookingBoxRecyclerView = bookingBoxRecyclerView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static DrivingRangeBookingBoxListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error below.
    int id;
    missingId: {
      // Lookups run in constructor-argument order, so when both children are missing the error
      // names bookingBoxRecyclerView, the first one checked.
      id = R.id.bookingBoxRecyclerView;
      RecyclerView bookingBoxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingBoxRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root that is not a ConstraintLayout could raise ClassCastException.
      return new DrivingRangeBookingBoxListItemBinding((ConstraintLayout) rootView,
          bookingBoxRecyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

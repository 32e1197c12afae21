/*
 * Holds typed references to an ImageView, a RecyclerView and a TextView inside the
 * layout_edit_instructor_price_select_period layout. Either inflate overload creates that view
 * tree and passes its root to bind. bind can also wrap a tree inflated elsewhere. It looks up each
 * child by id in a fixed order, and only when all three are found does it build the instance
 * through the private constructor. The first missing child ends the lookup with a
 * NullPointerException that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class EditInstructorPriceSelectPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final RecyclerView periodRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private EditInstructorPriceSelectPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull RecyclerView periodRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.periodRecyclerView = periodRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditInstructorPriceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInstructorPriceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false so inflate returns the new root instead of parent, and the root is added by hand
    // below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_instructor_price_select_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditInstructorPriceSelectPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.periodRecyclerView;
      RecyclerView periodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, when the root is
      // not a ConstraintLayout. That can happen only after all three children have been found.
      return new EditInstructorPriceSelectPeriodBinding((ConstraintLayout) rootView, exitButton,
          periodRecyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_horizontal_time_slot layout, exposing its root ConstraintLayout plus a TextView
 * and a FrameLayout found by ID. The inflate overloads build the tree and pass it to bind. bind
 * returns the binding once both children resolve, or throws a NullPointerException naming the
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemHorizontalTimeSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookTextView;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout leftPadding;

  private ItemHorizontalTimeSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookTextView, @NonNull ConstraintLayout container,
      @NonNull FrameLayout leftPadding) {
    this.rootView = rootView;
    this.bookTextView = bookTextView;
    this.container = container;
    this.leftPadding = leftPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view to parent only when asked. attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_horizontal_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalTimeSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookTextView;
      TextView bookTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookTextView == null) {
        break missingId;
      }

      // This cast comes after the bookTextView lookup. A missing bookTextView is therefore
      // reported before a root of the wrong type would cause a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.leftPadding;
      FrameLayout leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      return new ItemHorizontalTimeSlotBinding((ConstraintLayout) rootView, bookTextView, container,
          leftPadding);
    }
    // Builds the message from whichever ID failed last, e.g. "...:id/leftPadding" when only that
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

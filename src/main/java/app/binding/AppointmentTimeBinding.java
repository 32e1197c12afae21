/*
 * Wraps the inflated item_appointment_time layout, a ConstraintLayout root holding two TextViews,
 * and exposes those views as final fields so callers need no repeated findViewById calls. Callers
 * either use an inflate overload, which inflates the layout and then delegates to bind, or pass an
 * already inflated view straight to bind. bind fails fast when a required child is absent.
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

public final class AppointmentTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView meridiemTextView;

  @NonNull
  public final TextView timeTextView;

  private AppointmentTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView meridiemTextView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.container = container;
    this.meridiemTextView = meridiemTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent stays false lets the inflater build layout params suited
    // to that parent without adding the view. The attaching is done explicitly below, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_appointment_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentTimeBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id names the
    // first absent view. For example, if meridiemTextView is found but timeTextView is not, id is
    // left at R.id.timeTextView and the message names that id.
    missingId: {
      id = R.id.meridiemTextView;
      TextView meridiemTextView = ViewBindings.findChildViewById(rootView, id);
      if (meridiemTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new AppointmentTimeBinding((ConstraintLayout) rootView, container, meridiemTextView,
          timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

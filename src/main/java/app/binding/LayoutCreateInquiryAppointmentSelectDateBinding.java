/*
 * Wraps the layout_create_inquiry_appointment_select_date layout, a ConstraintLayout root holding
 * a MaterialCalendarView, an ImageView and two TextViews. inflate builds the root and passes it to
 * bind. bind resolves calendarView, exitButton, selectDateButton and titleTextView by id in that
 * order and throws NullPointerException naming the first absent one, so a returned binding has all
 * four set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melterio.quaberex.R;

public final class LayoutCreateInquiryAppointmentSelectDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * MaterialCalendarView comes from the third-party material-calendarview library; the layout must
   * use that class or a subclass for calendarView, since bind assigns the lookup to this type and
   * a different class throws ClassCastException.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView selectDateButton;

  @NonNull
  public final TextView titleTextView;

  private LayoutCreateInquiryAppointmentSelectDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ImageView exitButton,
      @NonNull TextView selectDateButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.exitButton = exitButton;
    this.selectDateButton = selectDateButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateInquiryAppointmentSelectDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateInquiryAppointmentSelectDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off gives the root layout params from the parent; the
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_create_inquiry_appointment_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateInquiryAppointmentSelectDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.calendarView;
      // Looked up first, so a layout missing both calendarView and exitButton reports
      // calendarView.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.selectDateButton;
      TextView selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, after all four children
      // were found.
      return new LayoutCreateInquiryAppointmentSelectDateBinding((ConstraintLayout) rootView,
          calendarView, exitButton, selectDateButton, titleTextView);
    }
    // getResourceName turns the int id held at the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_create_inquiry_appointment layout's views to typed final fields, so callers
 * reach them without repeated lookups. Each inflate overload inflates the layout and passes the
 * resulting root to bind. bind finds each required child by id and hands them all to the private
 * constructor. bind can also be called directly on a root that is already inflated. A binding is
 * built only when every required view is present; the first absent one aborts with a
 * NullPointerException naming its resource id.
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
import app.res.ViewIds;

public final class CreateInquiryAppointmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy: the same object passed to bind, cast to ConstraintLayout, kept
   * private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelAppointmentTextView;

  @NonNull
  public final TextView createAppointmentTextView;

  @NonNull
  public final FrameLayout createInquiryAppointmentContainer;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final TextView deleteAppointmentTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView noShowTextView;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null before calling it.
   */
  private CreateInquiryAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelAppointmentTextView, @NonNull TextView createAppointmentTextView,
      @NonNull FrameLayout createInquiryAppointmentContainer,
      @NonNull ConstraintLayout dateContainer, @NonNull TextView dateTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView deleteAppointmentTextView,
      @NonNull FrameLayout divider, @NonNull ImageView exitButton, @NonNull TextView noShowTextView,
      @NonNull RecyclerView timeRecyclerView, @NonNull TextView timeTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelAppointmentTextView = cancelAppointmentTextView;
    this.createAppointmentTextView = createAppointmentTextView;
    this.createInquiryAppointmentContainer = createInquiryAppointmentContainer;
    this.dateContainer = dateContainer;
    this.dateTextView = dateTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.deleteAppointmentTextView = deleteAppointmentTextView;
    this.divider = divider;
    this.exitButton = exitButton;
    this.noShowTextView = noShowTextView;
    this.timeRecyclerView = timeRecyclerView;
    this.timeTitleTextView = timeTitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CreateInquiryAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateInquiryAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here even when attaching is requested, so the returned View
    // is the layout root rather than the parent; a given parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.activity_create_inquiry_appointment, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true and a null parent, this
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInquiryAppointmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it with id still holding the
    // failing view's id, while success returns from inside, so the throw below runs only when a
    // view is missing.
    missingId: {
      id = ViewIds.cancelAppointmentTextView;
      // Lookups run in field order and stop at the first miss, so if both
      // cancelAppointmentTextView and titleTextView were absent, only the cancel view would be
      // reported.
      TextView cancelAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAppointmentTextView == null) {
        break missingId;
      }

      id = ViewIds.createAppointmentTextView;
      TextView createAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentTextView == null) {
        break missingId;
      }

      id = ViewIds.createInquiryAppointmentContainer;
      FrameLayout createInquiryAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (createInquiryAppointmentContainer == null) {
        break missingId;
      }

      id = ViewIds.dateContainer;
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = ViewIds.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ViewIds.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.deleteAppointmentTextView;
      TextView deleteAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAppointmentTextView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = ViewIds.noShowTextView;
      TextView noShowTextView = ViewBindings.findChildViewById(rootView, id);
      if (noShowTextView == null) {
        break missingId;
      }

      id = ViewIds.timeRecyclerView;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new CreateInquiryAppointmentBinding((ConstraintLayout) rootView,
          cancelAppointmentTextView, createAppointmentTextView, createInquiryAppointmentContainer,
          dateContainer, dateTextView, dateTitleTextView, deleteAppointmentTextView, divider,
          exitButton, noShowTextView, timeRecyclerView, timeTitleTextView, titleTextView);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

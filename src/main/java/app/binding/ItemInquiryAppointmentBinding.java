/*
 * Binds the item_inquiry_appointment layout, exposing eleven child views as typed fields. inflate
 * produces the tree and hands its root to bind, the only place that creates an instance. bind
 * looks up each child in a fixed sequence, stopping at the first one it cannot find and throwing
 * with that view's resource name; if all are present it casts the root to ConstraintLayout and
 * builds the binding. Instances hold only their own views and share no state with other rows.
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

import com.melterio.quaberex.R;

public final class ItemInquiryAppointmentBinding implements ViewBinding {
  /**
   * The row root, returned unchanged by getRoot and the same object whose children the fields
   * point into.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentDateTextView;

  @NonNull
  public final ImageView appointmentStateImageView;

  @NonNull
  public final TextView appointmentStateTextView;

  /**
   * Several containers and text views here are separate required children; a layout that leaves
   * out any one of them fails in bind rather than producing a binding with a null field.
   */
  @NonNull
  public final ConstraintLayout createFeedbackContainer;

  @NonNull
  public final TextView editFeedbackContentTitleTextView;

  @NonNull
  public final ConstraintLayout feedbackContainer;

  @NonNull
  public final ConstraintLayout feedbackContentContainer;

  @NonNull
  public final TextView feedbackContentTextView;

  @NonNull
  public final TextView feedbackContentTitleTextView;

  @NonNull
  public final ImageView feedbackImageView;

  @NonNull
  public final TextView feedbackTextView;

  /**
   * Private so that bind, having checked every view, is the only caller; the constructor just
   * stores what it is given.
   */
  private ItemInquiryAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentDateTextView, @NonNull ImageView appointmentStateImageView,
      @NonNull TextView appointmentStateTextView,
      @NonNull ConstraintLayout createFeedbackContainer,
      @NonNull TextView editFeedbackContentTitleTextView,
      @NonNull ConstraintLayout feedbackContainer,
      @NonNull ConstraintLayout feedbackContentContainer, @NonNull TextView feedbackContentTextView,
      @NonNull TextView feedbackContentTitleTextView, @NonNull ImageView feedbackImageView,
      @NonNull TextView feedbackTextView) {
    this.rootView = rootView;
    this.appointmentDateTextView = appointmentDateTextView;
    this.appointmentStateImageView = appointmentStateImageView;
    this.appointmentStateTextView = appointmentStateTextView;
    this.createFeedbackContainer = createFeedbackContainer;
    this.editFeedbackContentTitleTextView = editFeedbackContentTitleTextView;
    this.feedbackContainer = feedbackContainer;
    this.feedbackContentContainer = feedbackContentContainer;
    this.feedbackContentTextView = feedbackContentTextView;
    this.feedbackContentTitleTextView = feedbackContentTitleTextView;
    this.feedbackImageView = feedbackImageView;
    this.feedbackTextView = feedbackTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInquiryAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, leaving the caller to add getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquiryAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself, which bind needs; attaching
    // to parent is done separately, just below, when attachToParent is set.
    View root = inflater.inflate(R.layout.item_inquiry_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquiryAppointmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id assignment comes before its lookup so the id left after a break identifies the
    // missing child. If createFeedbackContainer and feedbackTextView were both absent, the
    // exception would name createFeedbackContainer, since it is checked fifth fewer steps earlier
    // than the last.
    missingId: {
      id = R.id.appointmentDateTextView;
      TextView appointmentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDateTextView == null) {
        break missingId;
      }

      id = R.id.appointmentStateImageView;
      ImageView appointmentStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStateImageView == null) {
        break missingId;
      }

      id = R.id.appointmentStateTextView;
      TextView appointmentStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStateTextView == null) {
        break missingId;
      }

      id = R.id.createFeedbackContainer;
      // A view found under this id but of a class other than ConstraintLayout fails the assignment
      // with ClassCastException instead of breaking out.
      ConstraintLayout createFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (createFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.editFeedbackContentTitleTextView;
      TextView editFeedbackContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackContentTitleTextView == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      ConstraintLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedbackContentContainer;
      ConstraintLayout feedbackContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentContainer == null) {
        break missingId;
      }

      id = R.id.feedbackContentTextView;
      TextView feedbackContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentTextView == null) {
        break missingId;
      }

      id = R.id.feedbackContentTitleTextView;
      TextView feedbackContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentTitleTextView == null) {
        break missingId;
      }

      id = R.id.feedbackImageView;
      ImageView feedbackImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImageView == null) {
        break missingId;
      }

      id = R.id.feedbackTextView;
      TextView feedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextView == null) {
        break missingId;
      }

      // All eleven views are known non-null here; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemInquiryAppointmentBinding((ConstraintLayout) rootView, appointmentDateTextView,
          appointmentStateImageView, appointmentStateTextView, createFeedbackContainer,
          editFeedbackContentTitleTextView, feedbackContainer, feedbackContentContainer,
          feedbackContentTextView, feedbackContentTitleTextView, feedbackImageView, feedbackTextView);
    }
    // The integer id becomes a package:id/entry name so the message identifies the missing view as
    // it appears in the layout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_create_inquiry_appointment_feedback screen: a toolbar container, back, save
 * and delete controls, a date title and value, and a feedback EditText with its title. bind
 * resolves the eight children in a fixed order and builds the binding only after every one is
 * found, so a returned instance never holds a null field. Callers reach bind either directly with
 * an existing view or through the inflate overloads, which inflate the layout first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InquiryAppointmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTitleTextView;

  /**
   * deleteButton and saveButton are typed as TextView, so the layout may place any TextView
   * subclass, including Button, at these ids.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final TextView feedbackTitleTextView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConstraintLayout toolBar;

  private InquiryAppointmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView dateTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView deleteButton,
      @NonNull EditText feedbackEditText, @NonNull TextView feedbackTitleTextView,
      @NonNull TextView saveButton, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dateTextView = dateTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.deleteButton = deleteButton;
    this.feedbackEditText = feedbackEditText;
    this.feedbackTitleTextView = feedbackTitleTextView;
    this.saveButton = saveButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryAppointmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryAppointmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to compute layout params. When attachToParent is true, the
    // root is added afterwards, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.activity_create_inquiry_appointment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryAppointmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup. For instance, a missing saveButton breaks out
    // with id equal to R.id.saveButton, after the six earlier views were already found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedbackTitleTextView;
      TextView feedbackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleTextView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all the lookups, so a missing child
      // is reported before a wrong root type would be.
      return new InquiryAppointmentFeedbackBinding((ConstraintLayout) rootView, backButton,
          dateTextView, dateTitleTextView, deleteButton, feedbackEditText, feedbackTitleTextView,
          saveButton, toolBar);
    }
    // getResourceName maps the stored id to its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

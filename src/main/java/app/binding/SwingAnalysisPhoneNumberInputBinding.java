/*
 * Binds the layout_swing_analysis_phone_number_input layout to typed references: the root
 * ConstraintLayout, exposed as both rootView and container, plus an exit image, a phone-number
 * EditText and three TextViews. The inflate overloads produce the view tree and hand it to bind.
 * bind casts the root first, then looks up the five child IDs in order, throwing a
 * NullPointerException that names the first one not found. All references are final and set once
 * by the private constructor.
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

/**
 * Instances come only from bind, and the class keeps no state beyond the view references passed
 * in.
 */
public final class SwingAnalysisPhoneNumberInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView exitSwingAnalysisPhoneNumberInputImageView;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView phoneNumberTitleTextView;

  @NonNull
  public final TextView shareSwingAnalysisPhoneNumberTextView;

  @NonNull
  public final TextView swingAnalysisPhoneNumberInputTitleTextView;

  /**
   * Private, so instances exist only after bind has found all five child views.
   */
  private SwingAnalysisPhoneNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView exitSwingAnalysisPhoneNumberInputImageView,
      @NonNull EditText phoneNumberEditText, @NonNull TextView phoneNumberTitleTextView,
      @NonNull TextView shareSwingAnalysisPhoneNumberTextView,
      @NonNull TextView swingAnalysisPhoneNumberInputTitleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.exitSwingAnalysisPhoneNumberInputImageView = exitSwingAnalysisPhoneNumberInputImageView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberTitleTextView = phoneNumberTitleTextView;
    this.shareSwingAnalysisPhoneNumberTextView = shareSwingAnalysisPhoneNumberTextView;
    this.swingAnalysisPhoneNumberInputTitleTextView = swingAnalysisPhoneNumberInputTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects. The parent,
    // if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_swing_analysis_phone_number_input, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisPhoneNumberInputBinding bind(@NonNull View rootView) {
    int id;
    // The cast to container at the top of this block runs before any lookup. A root that is not a
    // ConstraintLayout therefore raises ClassCastException before any missing child ID is
    // reported.
    missingId: {
      // The root layout itself is the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.exitSwingAnalysisPhoneNumberInputImageView;
      ImageView exitSwingAnalysisPhoneNumberInputImageView = ViewBindings.findChildViewById(rootView, id);
      if (exitSwingAnalysisPhoneNumberInputImageView == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberTitleTextView;
      TextView phoneNumberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTitleTextView == null) {
        break missingId;
      }

      // Looked up after phoneNumberTitleTextView, so if both are missing the message names only
      // phoneNumberTitleTextView.
      id = R.id.shareSwingAnalysisPhoneNumberTextView;
      TextView shareSwingAnalysisPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareSwingAnalysisPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisPhoneNumberInputTitleTextView;
      TextView swingAnalysisPhoneNumberInputTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisPhoneNumberInputTitleTextView == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded for
      // container.
      return new SwingAnalysisPhoneNumberInputBinding((ConstraintLayout) rootView, container,
          exitSwingAnalysisPhoneNumberInputImageView, phoneNumberEditText, phoneNumberTitleTextView,
          shareSwingAnalysisPhoneNumberTextView, swingAnalysisPhoneNumberInputTitleTextView);
    }
    // id holds the ID whose lookup broke out of the block. getResourceName turns it into
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_inquiry_chat_address_question layout into one object with typed,
 * non-null fields. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up five child views by ID and only then calls the private constructor, so every instance
 * comes from bind. A missing child ends bind with a NullPointerException, so no partly filled
 * binding is ever returned, and the root must be a ConstraintLayout for the final cast to succeed.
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

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressQuestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addressQuestionContainer;

  @NonNull
  public final ImageView addressQuestionImageView;

  @NonNull
  public final TextView addressQuestionTextView;

  @NonNull
  public final TextView addressQuestionTimeStampTextView;

  @NonNull
  public final TextView addressQuestionUnReadTextView;

  private AddressQuestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressQuestionContainer,
      @NonNull ImageView addressQuestionImageView, @NonNull TextView addressQuestionTextView,
      @NonNull TextView addressQuestionTimeStampTextView,
      @NonNull TextView addressQuestionUnReadTextView) {
    this.rootView = rootView;
    this.addressQuestionContainer = addressQuestionContainer;
    this.addressQuestionImageView = addressQuestionImageView;
    this.addressQuestionTextView = addressQuestionTextView;
    this.addressQuestionTimeStampTextView = addressQuestionTimeStampTextView;
    this.addressQuestionUnReadTextView = addressQuestionUnReadTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching is done by the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_inquiry_chat_address_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressQuestionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.addressQuestionContainer;
      ConstraintLayout addressQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressQuestionContainer == null) {
        // Leaving the labelled block skips the constructor call, and id still holds
        // R.id.addressQuestionContainer, so that is the name reported.
        break missingId;
      }

      id = R.id.addressQuestionImageView;
      ImageView addressQuestionImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressQuestionImageView == null) {
        break missingId;
      }

      id = R.id.addressQuestionTextView;
      TextView addressQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressQuestionTextView == null) {
        break missingId;
      }

      id = R.id.addressQuestionTimeStampTextView;
      TextView addressQuestionTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressQuestionTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.addressQuestionUnReadTextView;
      TextView addressQuestionUnReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressQuestionUnReadTextView == null) {
        break missingId;
      }

      return new AddressQuestionItemBinding((ConstraintLayout) rootView, addressQuestionContainer,
          addressQuestionImageView, addressQuestionTextView, addressQuestionTimeStampTextView,
          addressQuestionUnReadTextView);
    }
    // Example: if addressQuestionTimeStampTextView is absent, the first three lookups succeed and
    // id holds its ID at the break. The unread lookup is never tried, and the message ends with
    // that resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of an inflated layout with a ConstraintLayout root: two TextViews, a
 * RecyclerView, an ImageView and a toolbar ConstraintLayout. inflate produces the root detached,
 * optionally adds it to a parent, then calls bind. bind resolves every child ID in turn and either
 * returns a fully populated binding or throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for R.layout.activity_inquiry_detail_address_list. */
public final class InquiryDetailAddressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAddressTextView;

  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private InquiryDetailAddressBinding(ConstraintLayout rootView,
      TextView addAddressTextView, RecyclerView addressRecyclerView,
      ImageView backButton, TextView titleTextView,
      ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addAddressTextView = addAddressTextView;
    this.addressRecyclerView = addressRecyclerView;
    this.backButton = backButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryDetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the later addView does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_inquiry_detail_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryDetailAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out past the return to the exception code, so all
    // five checks share one error path instead of a throw per view.
    missingId: {
      id = R.id.addAddressTextView;
      TextView addAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addAddressTextView == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the variable, so a view found under this ID that
      // is not a RecyclerView fails with ClassCastException at this assignment rather than taking
      // the missing-ID path.
      id = R.id.addressRecyclerView;
      RecyclerView addressRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressRecyclerView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; binding any other view
      // throws ClassCastException here, after all lookups have passed.
      return new InquiryDetailAddressBinding((ConstraintLayout) rootView, addAddressTextView,
          addressRecyclerView, backButton, titleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

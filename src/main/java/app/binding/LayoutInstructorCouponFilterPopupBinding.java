/*
 * Wraps the layout_instructor_coupon_filter_popup layout, a ConstraintLayout root with an
 * ImageView, a TextView and a RecyclerView found by id. inflate builds the root and hands it to
 * bind. bind checks the three children in declaration order and throws NullPointerException naming
 * the first absent id. The RecyclerView is returned as found, with no adapter or layout manager
 * set here.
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

public final class LayoutInstructorCouponFilterPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView instructorCouponFilterPopupExitButton;

  @NonNull
  public final TextView instructorCouponFilterPopupTitleTextView;

  /**
   * Nothing in this binding sets an adapter or layout manager on the RecyclerView; that is left to
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView instructorCouponFilterRecyclerView;

  private LayoutInstructorCouponFilterPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView instructorCouponFilterPopupExitButton,
      @NonNull TextView instructorCouponFilterPopupTitleTextView,
      @NonNull RecyclerView instructorCouponFilterRecyclerView) {
    this.rootView = rootView;
    this.instructorCouponFilterPopupExitButton = instructorCouponFilterPopupExitButton;
    this.instructorCouponFilterPopupTitleTextView = instructorCouponFilterPopupTitleTextView;
    this.instructorCouponFilterRecyclerView = instructorCouponFilterRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstructorCouponFilterPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstructorCouponFilterPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the popup's own root is returned and bound; addView attaches
    // it afterwards when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_instructor_coupon_filter_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstructorCouponFilterPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.instructorCouponFilterPopupExitButton;
      // This lookup expects an ImageView, so a view with this id of another class throws
      // ClassCastException here rather than being reported as missing.
      ImageView instructorCouponFilterPopupExitButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponFilterPopupExitButton == null) {
        break missingId;
      }

      id = R.id.instructorCouponFilterPopupTitleTextView;
      TextView instructorCouponFilterPopupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponFilterPopupTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorCouponFilterRecyclerView;
      RecyclerView instructorCouponFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponFilterRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the popup layout's root is not a
      // ConstraintLayout.
      return new LayoutInstructorCouponFilterPopupBinding((ConstraintLayout) rootView,
          instructorCouponFilterPopupExitButton, instructorCouponFilterPopupTitleTextView,
          instructorCouponFilterRecyclerView);
    }
    // For example, if the exit button and title exist but the recycler view does not, id holds
    // R.id.instructorCouponFilterRecyclerView and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

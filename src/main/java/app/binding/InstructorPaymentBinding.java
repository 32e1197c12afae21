/*
 * Binds the item_instructor_payment layout and exposes the root again as container, along with
 * nine required TextViews. inflate inflates the layout against an optional parent and hands the
 * root to bind. bind casts the root for container, then looks up the nine children in declaration
 * order, and the first missing one aborts with a NullPointerException naming it. No binding is
 * returned unless all ten references are present.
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

public final class InstructorPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as the private rootView, taken from the root in bind rather than found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final TextView inquiryButton;

  @NonNull
  public final TextView payInfoTextView;

  @NonNull
  public final TextView payInfoTitleTextView;

  @NonNull
  public final TextView paymentDateTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView stateTitleTextView;

  @NonNull
  public final TextView userTextView;

  @NonNull
  public final TextView userTitleTextView;

  /**
   * Private, so only bind can call it, and only after all nine lookups and the root cast have
   * succeeded.
   */
  private InstructorPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView detailButton,
      @NonNull TextView inquiryButton, @NonNull TextView payInfoTextView,
      @NonNull TextView payInfoTitleTextView, @NonNull TextView paymentDateTextView,
      @NonNull TextView stateTextView, @NonNull TextView stateTitleTextView,
      @NonNull TextView userTextView, @NonNull TextView userTitleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.detailButton = detailButton;
    this.inquiryButton = inquiryButton;
    this.payInfoTextView = payInfoTextView;
    this.payInfoTitleTextView = payInfoTitleTextView;
    this.paymentDateTextView = paymentDateTextView;
    this.stateTextView = stateTextView;
    this.stateTitleTextView = stateTitleTextView;
    this.userTextView = userTextView;
    this.userTitleTextView = userTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller owns placing getRoot() into a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means the method always
    // returns the inflated root, whether or not it was attached.
    View root = inflater.inflate(R.layout.item_instructor_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and then tests the result, so id always names the view
    // being checked when a break leaves this block.
    missingId: {
      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.detailButton;
      TextView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.inquiryButton;
      TextView inquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (inquiryButton == null) {
        break missingId;
      }

      id = R.id.payInfoTextView;
      TextView payInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTextView == null) {
        break missingId;
      }

      id = R.id.payInfoTitleTextView;
      TextView payInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.paymentDateTextView;
      TextView paymentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateTextView == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.stateTitleTextView;
      TextView stateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTitleTextView == null) {
        break missingId;
      }

      id = R.id.userTextView;
      TextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      id = R.id.userTitleTextView;
      TextView userTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTextView == null) {
        break missingId;
      }

      return new InstructorPaymentBinding((ConstraintLayout) rootView, container, detailButton,
          inquiryButton, payInfoTextView, payInfoTitleTextView, paymentDateTextView, stateTextView,
          stateTitleTextView, userTextView, userTitleTextView);
    }
    // For example, if the first five lookups succeed and stateTextView is absent, the last three
    // are never attempted, id is R.id.stateTextView, and that name appears in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_coupon_refund_popup_remind layout, giving code typed access to its seven
 * required children under a ConstraintLayout root. inflate creates the views and passes them to
 * bind. bind looks up every child by id in a fixed order and either builds the immutable binding
 * or throws with the first missing id's resource name. Callers set text and click handling through
 * the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutCouponRefundPopupRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout. The view under this id must be one, or bind's assignment fails.
   */
  @NonNull
  public final LinearLayout bookCancelContainer;

  /**
   * Typed as TextView. Any TextView subclass under this id satisfies bind, and no Button type is
   * required.
   */
  @NonNull
  public final TextView exitButton;

  @NonNull
  public final ImageView failFilterImageView;

  @NonNull
  public final TextView failFilterTextView;

  @NonNull
  public final TextView refundButton;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private. The only caller is bind, once all seven children have been found.
   */
  private LayoutCouponRefundPopupRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookCancelContainer, @NonNull TextView exitButton,
      @NonNull ImageView failFilterImageView, @NonNull TextView failFilterTextView,
      @NonNull TextView refundButton, @NonNull TextView subTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bookCancelContainer = bookCancelContainer;
    this.exitButton = exitButton;
    this.failFilterImageView = failFilterImageView;
    this.failFilterTextView = failFilterTextView;
    this.refundButton = refundButton;
    this.subTextView = subTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponRefundPopupRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponRefundPopupRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent only when attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.layout_coupon_refund_popup_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponRefundPopupRemindBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Seven lookups run in field order. A missing bookCancelContainer is reported even if later
    // views are also absent, because the first null breaks out at once.
    missingId: {
      id = R.id.bookCancelContainer;
      LinearLayout bookCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookCancelContainer == null) {
        break missingId;
      }

      id = R.id.exitButton;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.failFilterImageView;
      ImageView failFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (failFilterImageView == null) {
        break missingId;
      }

      id = R.id.failFilterTextView;
      TextView failFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (failFilterTextView == null) {
        break missingId;
      }

      id = R.id.refundButton;
      TextView refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only if every lookup found its view. The root cast here fails if the layout's root
      // is not a ConstraintLayout.
      return new LayoutCouponRefundPopupRemindBinding((ConstraintLayout) rootView,
          bookCancelContainer, exitButton, failFilterImageView, failFilterTextView, refundButton,
          subTextView, titleTextView);
    }
    // Converts the id left over from the failed lookup into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

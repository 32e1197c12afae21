/*
 * Gives typed access to the views of a payment list row: a ConstraintLayout root, also exposed as
 * container, and four TextViews. The new root is passed to bind, which casts it and looks up the
 * four text views in order. bind throws on the first one missing, so a returned holder always has
 * every field set.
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

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as the private root; bind assigns it by casting rather than searching.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView paymentDateTextView;

  @NonNull
  public final TextView paymentInfoTextView;

  @NonNull
  public final TextView paymentShopNameTextView;

  @NonNull
  public final TextView paymentStatusTextView;

  private ItemPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView paymentDateTextView,
      @NonNull TextView paymentInfoTextView, @NonNull TextView paymentShopNameTextView,
      @NonNull TextView paymentStatusTextView) {
    this.root = rootView;
    this.container = container;
    this.paymentDateTextView = paymentDateTextView;
    this.paymentInfoTextView = paymentInfoTextView;
    this.paymentShopNameTextView = paymentShopNameTextView;
    this.paymentStatusTextView = paymentStatusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even if every child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.paymentDateTextView;
      TextView paymentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateTextView == null) {
        break missingId;
      }

      id = R.id.paymentInfoTextView;
      TextView paymentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoTextView == null) {
        break missingId;
      }

      id = R.id.paymentShopNameTextView;
      TextView paymentShopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentShopNameTextView == null) {
        break missingId;
      }

      id = R.id.paymentStatusTextView;
      TextView paymentStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container.
      return new ItemPaymentBinding((ConstraintLayout) rootView, container, paymentDateTextView,
          paymentInfoTextView, paymentShopNameTextView, paymentStatusTextView);
    }
    // If paymentDateTextView and paymentInfoTextView are found but paymentShopNameTextView is not,
    // id was last set to paymentShopNameTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

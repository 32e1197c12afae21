/*
 * Gives typed access to the four text views of the coupon-use popup layout: title, sub text, and
 * the exit and use-coupon buttons, which are plain TextViews. inflate builds the layout and passes
 * its root to bind, which looks up each child by id and throws if any is absent, so a constructed
 * instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCouponUsePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView useCouponButton;

  private LayoutCouponUsePopupBinding(@NonNull ConstraintLayout root, @NonNull TextView exitButton,
      @NonNull TextView subTextView, @NonNull TextView titleTextView,
      @NonNull TextView useCouponButton) {
    this.root = root;
    this.exitButton = exitButton;
    this.subTextView = subTextView;
    this.titleTextView = titleTextView;
    this.useCouponButton = useCouponButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCouponUsePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the popup root is left detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponUsePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coupon_use_popup, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponUsePopupBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // The id set just before each lookup survives the break, so the exception below names the
    // first missing view; if exitButton and titleTextView are both absent, only exitButton is
    // reported.
    missingId: {
      id = R.id.exitButton;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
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

      id = R.id.useCouponButton;
      TextView useCouponButton = ViewBindings.findChildViewById(rootView, id);
      if (useCouponButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with ClassCastException even after all four children were found.
      return new LayoutCouponUsePopupBinding((ConstraintLayout) rootView, exitButton, subTextView,
          titleTextView, useCouponButton);
    }
    // Converts the failing id into its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

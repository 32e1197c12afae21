/*
 * Binds the near shop coupon remind popup layout, exposing its exit button, the not near use
 * coupon button, and the title and sub text views as TextView fields. inflate creates the tree
 * from the layout resource and passes it to bind. bind finds the four children in order and throws
 * a NullPointerException naming the first one absent.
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
import app.res.ViewIds;

public final class NearShopCouponRemindPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView notNearUseCouponButton;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static NearShopCouponRemindPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearShopCouponRemindPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to addView. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_coupon_use_near_shop_remind_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearShopCouponRemindPopupBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps the error path accurate. A new lookup added without
    // updating id would report the previous view's name.
    missingId: {
      id = ViewIds.exitButton;
      TextView exitButton = ViewBindings.findChildViewById(rootView, ViewIds.exitButton);
      if (exitButton == null) {
        break missingId;
      }

      id = ViewIds.notNearUseCouponButton;
      TextView notNearUseCouponButton = ViewBindings.findChildViewById(rootView, ViewIds.notNearUseCouponButton);
      if (notNearUseCouponButton == null) {
        break missingId;
      }

      id = ViewIds.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, ViewIds.subTextView);
      if (subTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, ViewIds.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the popup root to be a ConstraintLayout. The root comes from the
      // argument because findChildViewById never returns rootView itself.
      return new NearShopCouponRemindPopupBinding((ConstraintLayout) rootView, exitButton,
          notNearUseCouponButton, subTextView, titleTextView);
    }
    // For example, a layout lacking only titleTextView reaches here with id equal to
    // ViewIds.titleTextView, after the other three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private NearShopCouponRemindPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exitButton, @NonNull TextView notNearUseCouponButton,
      @NonNull TextView subTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.notNearUseCouponButton = notNearUseCouponButton;
    this.subTextView = subTextView;
    this.titleTextView = titleTextView;
  }
}

/*
 * Binds the shop discount coupon layout, a ConstraintLayout root holding a back image, a WebView
 * and a toolbar, to final fields. bind checks the three ids in that order, throws naming the first
 * missing one, and otherwise returns the binding; the WebView is handed over as found, with no
 * settings or URL applied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopDiscountCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView shopDiscountCouponWebView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ShopDiscountCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull WebView shopDiscountCouponWebView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shopDiscountCouponWebView = shopDiscountCouponWebView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDiscountCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a window
    // or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDiscountCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_discount_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDiscountCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because id is assigned before each search, a break leaves it holding the id that was not
    // found; for example a missing WebView reports R.id.shopDiscountCouponWebView.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponWebView;
      WebView shopDiscountCouponWebView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponWebView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new ShopDiscountCouponBinding((ConstraintLayout) rootView, backButton,
          shopDiscountCouponWebView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

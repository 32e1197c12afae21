/*
 * Binds layout_shop_discount_coupon_popup to typed final fields: an exit ImageView, a title
 * TextView and a WebView. inflate builds the tree and hands its root to bind. bind finds the three
 * children by id in that order and throws a NullPointerException naming the first one missing. The
 * root is cast to ConstraintLayout only after all three lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopDiscountCouponPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shopDiscountCouponExitButton;

  @NonNull
  public final TextView shopDiscountCouponTitleTextView;

  /**
   * Found by id like any other child; bind neither loads content into it nor configures it.
   */
  @NonNull
  public final WebView shopDiscountCouponWebView;

  /**
   * Private; only bind creates instances, after its null checks.
   */
  private ShopDiscountCouponPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shopDiscountCouponExitButton,
      @NonNull TextView shopDiscountCouponTitleTextView,
      @NonNull WebView shopDiscountCouponWebView) {
    this.rootView = rootView;
    this.shopDiscountCouponExitButton = shopDiscountCouponExitButton;
    this.shopDiscountCouponTitleTextView = shopDiscountCouponTitleTextView;
    this.shopDiscountCouponWebView = shopDiscountCouponWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDiscountCouponPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDiscountCouponPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the popup layout's own root. If attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.layout_shop_discount_coupon_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if the exit button and title are present but the WebView id is absent, the third
   * check breaks out and the error names shopDiscountCouponWebView.
   */
  @NonNull
  public static ShopDiscountCouponPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    missingId: {
      id = R.id.shopDiscountCouponExitButton;
      ImageView shopDiscountCouponExitButton = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponExitButton == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponTitleTextView;
      TextView shopDiscountCouponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponTitleTextView == null) {
        break missingId;
      }

      id = R.id.shopDiscountCouponWebView;
      WebView shopDiscountCouponWebView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs after
      // the three children were found.
      return new ShopDiscountCouponPopupBinding((ConstraintLayout) rootView,
          shopDiscountCouponExitButton, shopDiscountCouponTitleTextView, shopDiscountCouponWebView);
    }
    // id holds the id of the lookup that returned null, because every lookup sets id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

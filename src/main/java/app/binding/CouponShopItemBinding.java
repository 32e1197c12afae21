/*
 * Binds the coupon shop item layout, whose root is a CardView, to nine typed child views. inflate
 * creates the tree and calls bind, which searches under the root for each child id in a fixed
 * order and stops at the first one that is absent. Only when all nine are found does the private
 * constructor run. Callers therefore get either a complete binding or an exception naming the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

@SuppressWarnings("all")
public final class CouponShopItemBinding implements ViewBinding {
  /**
   * Root CardView of the item; getRoot returns it, and it is not among the nine looked-up
   * children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView certificationContainer;

  @NonNull
  public final ConstraintLayout originalPriceContainer;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView salePercentTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView wonTextView;

  /**
   * Private, so instances are built only by bind, which has already checked each argument for
   * null.
   */
  private CouponShopItemBinding(@NonNull CardView rootView, @NonNull TextView addressTextView,
      @NonNull ImageView certificationContainer,
      @NonNull ConstraintLayout originalPriceContainer, @NonNull TextView originalPriceTextView,
      @NonNull TextView priceTextView, @NonNull TextView salePercentTextView,
      @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView,
      @NonNull TextView wonTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.certificationContainer = certificationContainer;
    this.originalPriceContainer = originalPriceContainer;
    this.originalPriceTextView = originalPriceTextView;
    this.priceTextView = priceTextView;
    this.salePercentTextView = salePercentTextView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.wonTextView = wonTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached with no parent; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, if given, only supplies
    // layout params. Attaching happens manually on the next line, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_coupon_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponShopItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the id of the view that failed. For
      // example, if addressTextView is found but certificationContainer is not, id equals
      // R.id.certificationContainer when control leaves the block.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ImageView certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceContainer;
      ConstraintLayout originalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.salePercentTextView;
      TextView salePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (salePercentTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.wonTextView;
      TextView wonTextView = ViewBindings.findChildViewById(rootView, id);
      if (wonTextView == null) {
        break missingId;
      }

      // The root is cast to CardView only after all nine lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException here rather than as a missing-view message.
      return new CouponShopItemBinding((CardView) rootView, addressTextView, certificationContainer,
          originalPriceContainer, originalPriceTextView, priceTextView, salePercentTextView,
          shopImageView, shopNameTextView, wonTextView);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_shop_simple layout to four TextViews and to its own ConstraintLayout root, which
 * is also exposed as container. inflate inflates the layout, optionally adds it to a parent, and
 * then hands off to bind. bind looks up each TextView by id and, once all are found, builds the
 * binding. If any is missing, it throws NullPointerException naming the first absent id.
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

/**
 * Every public field is final and non-null after bind. The container field and the private
 * rootView hold the same view.
 */
public final class ShopSimpleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookButton;

  /**
   * Set from the root itself rather than by an id lookup, so it is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView shopDiscountCouponBadgeTextView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView simulatorTextView;

  /**
   * Private, so only bind builds instances. Four of the parameters are TextViews, so reordering
   * them in bind's call would compile yet put views in the wrong fields.
   */
  private ShopSimpleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookButton,
      @NonNull ConstraintLayout container, @NonNull TextView shopDiscountCouponBadgeTextView,
      @NonNull TextView shopNameTextView, @NonNull TextView simulatorTextView) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.container = container;
    this.shopDiscountCouponBadgeTextView = shopDiscountCouponBadgeTextView;
    this.shopNameTextView = shopNameTextView;
    this.simulatorTextView = simulatorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, or addView throws NullPointerException. The
   * parent is also used during inflation, so the root's layout params match it.
   */
  @NonNull
  public static ShopSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because bind casts it once for container and again for
   * rootView.
   */
  @NonNull
  public static ShopSimpleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out to the throw below, carrying the failed id. A missing
    // shopNameTextView, for instance, is reported even though bookButton was found.
    missingId: {
      id = R.id.bookButton;
      TextView bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id. A root of another class throws
      // ClassCastException here, before shopDiscountCouponBadgeTextView is even looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.shopDiscountCouponBadgeTextView;
      TextView shopDiscountCouponBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountCouponBadgeTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.simulatorTextView;
      TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      return new ShopSimpleItemBinding((ConstraintLayout) rootView, bookButton, container,
          shopDiscountCouponBadgeTextView, shopNameTextView, simulatorTextView);
    }
    // The numeric id becomes a package:type/entry name, so the message names the missing view
    // rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

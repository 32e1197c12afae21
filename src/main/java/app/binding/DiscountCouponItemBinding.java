/*
 * Binds the item_discount_coupon layout. One pass of bind finds its thirteen required child views
 * below the root, and the private constructor keeps them in public final fields. Both inflate
 * overloads end in bind, so every instance, however it was obtained, has each field set. The
 * fields fall into three kinds: TextViews for text slots, ImageViews, and LinearLayout or
 * ConstraintLayout containers that group other views.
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

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class DiscountCouponItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout conditionContainer;

  @NonNull
  public final TextView conditionTextView;

  @NonNull
  public final ImageView discountCouponImageView;

  @NonNull
  public final TextView discountCouponTitleTextView;

  @NonNull
  public final TextView dueDateTextView;

  @NonNull
  public final TextView dueDayTextView;

  @NonNull
  public final LinearLayout dueTagContainer;

  @NonNull
  public final TextView dueTimeTextView;

  @NonNull
  public final TextView fisrtBookTextView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView priceTextView;

  /**
   * A ConstraintLayout found below the root by id; it is a separate object from rootView even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final TextView shopTextView;

  private DiscountCouponItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout conditionContainer, @NonNull TextView conditionTextView,
      @NonNull ImageView discountCouponImageView, @NonNull TextView discountCouponTitleTextView,
      @NonNull TextView dueDateTextView, @NonNull TextView dueDayTextView,
      @NonNull LinearLayout dueTagContainer, @NonNull TextView dueTimeTextView,
      @NonNull TextView fisrtBookTextView, @NonNull ImageView moreButton,
      @NonNull TextView priceTextView, @NonNull ConstraintLayout shopContainer,
      @NonNull TextView shopTextView) {
    this.rootView = rootView;
    this.conditionContainer = conditionContainer;
    this.conditionTextView = conditionTextView;
    this.discountCouponImageView = discountCouponImageView;
    this.discountCouponTitleTextView = discountCouponTitleTextView;
    this.dueDateTextView = dueDateTextView;
    this.dueDayTextView = dueDayTextView;
    this.dueTagContainer = dueTagContainer;
    this.dueTimeTextView = dueTimeTextView;
    this.fisrtBookTextView = fisrtBookTextView;
    this.moreButton = moreButton;
    this.priceTextView = priceTextView;
    this.shopContainer = shopContainer;
    this.shopTextView = shopTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is created detached, without layout
    // parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the root take layout parameters from parent
    // without being added to it. The addView below is the only way the root gets attached, so a
    // null parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.item_discount_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCouponItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id first, then breaks out of this labeled block on a null result.
    // Control leaves the block normally only through the return, so reaching the code after it
    // always means a view was missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. For example, if dueDayTextView and
      // moreButton were both absent, the error names only dueDayTextView's id, because its check
      // comes first.
      id = R.id.conditionContainer;
      LinearLayout conditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionContainer == null) {
        break missingId;
      }

      id = R.id.conditionTextView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.discountCouponImageView;
      ImageView discountCouponImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponImageView == null) {
        break missingId;
      }

      id = R.id.discountCouponTitleTextView;
      TextView discountCouponTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTitleTextView == null) {
        break missingId;
      }

      id = R.id.dueDateTextView;
      TextView dueDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTextView == null) {
        break missingId;
      }

      id = R.id.dueDayTextView;
      TextView dueDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueDayTextView == null) {
        break missingId;
      }

      id = R.id.dueTagContainer;
      LinearLayout dueTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueTagContainer == null) {
        break missingId;
      }

      id = R.id.dueTimeTextView;
      TextView dueTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeTextView == null) {
        break missingId;
      }

      id = R.id.fisrtBookTextView;
      // The id and field keep the spelling fisrtBookTextView; the layout must use this exact id or
      // the lookup returns null.
      TextView fisrtBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (fisrtBookTextView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      ConstraintLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.shopTextView;
      TextView shopTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTextView == null) {
        break missingId;
      }

      // All thirteen checks have passed by this point, so the only remaining failure is the root
      // cast, which throws ClassCastException if the top view is not a ConstraintLayout.
      return new DiscountCouponItemBinding((ConstraintLayout) rootView, conditionContainer,
          conditionTextView, discountCouponImageView, discountCouponTitleTextView, dueDateTextView,
          dueDayTextView, dueTagContainer, dueTimeTextView, fisrtBookTextView, moreButton,
          priceTextView, shopContainer, shopTextView);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

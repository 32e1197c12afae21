/*
 * Binds the discount coupon notice item, a bullet image and a notice text, to typed fields.
 * inflate loads item_discount_coupon_notice and delegates to bind, which checks that both children
 * exist before it builds the binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 할인권 고지
 */
public final class DiscountCouponNoticeBinding implements ViewBinding {
  /**
   * Root of the item, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 불릿 이미지
   */
  @NonNull
  public final CircleImageView bulletImageView;

  /**
   * 안내 텍스트
   */
  @NonNull
  public final TextView noticeTextView;

  /**
   * Reached only through bind, so both views are known to exist.
   */
  private DiscountCouponNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView bulletImageView, @NonNull TextView noticeTextView) {
    this.rootView = rootView;
    this.bulletImageView = bulletImageView;
    this.noticeTextView = noticeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCouponNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCouponNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView when
    // requested, and that call fails if parent is null.
    View root = inflater.inflate(R.layout.item_discount_coupon_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCouponNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last attempted lookup, so a break here reports exactly that view.
    missingId: {
      id = R.id.bulletImageView;
      CircleImageView bulletImageView = ViewBindings.findChildViewById(rootView, id);
      if (bulletImageView == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DiscountCouponNoticeBinding((ConstraintLayout) rootView, bulletImageView,
          noticeTextView);
    }
    // If bulletImageView is missing, noticeTextView is never looked up and the message names
    // bulletImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

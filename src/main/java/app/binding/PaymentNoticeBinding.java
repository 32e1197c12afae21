/*
 * Binds the payment notice screen layout to six typed children: a back button, a notice container,
 * a toolbar, two voucher notice texts and a RecyclerView. inflate loads activity_payment_notice
 * and passes the tree to bind. bind resolves each ID in turn and throws on the first one absent,
 * so every field of a returned binding is set. No text or adapter is set here; callers do that
 * through the public fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 결제 안내
 */
public final class PaymentNoticeBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 뒤로 가기 버튼
   */
  @NonNull
  public final ImageView backButton;

  /**
   * 결제 안내 컨테이너
   */
  @NonNull
  public final LinearLayout paymentNoticeContainer;

  /**
   * 툴바
   */
  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * 바우처 결제 고지 텍스트
   */
  @NonNull
  public final TextView voucherPaymentNoticeTextView;

  /**
   * 바우처 환불 고지 텍스트
   */
  @NonNull
  public final TextView voucherRefundNoticeTextView;

  /**
   * 리사이클러 뷰
   */
  @NonNull
  public final RecyclerView voucherTosRecyclerView;

  /**
   * Only bind constructs this, after all six lookups succeed.
   */
  private PaymentNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout paymentNoticeContainer, @NonNull ConstraintLayout toolBar,
      @NonNull TextView voucherPaymentNoticeTextView, @NonNull TextView voucherRefundNoticeTextView,
      @NonNull RecyclerView voucherTosRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.paymentNoticeContainer = paymentNoticeContainer;
    this.toolBar = toolBar;
    this.voucherPaymentNoticeTextView = voucherPaymentNoticeTextView;
    this.voucherRefundNoticeTextView = voucherRefundNoticeTextView;
    this.voucherTosRecyclerView = voucherTosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root lacks parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: the parent only shapes layout params, and a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_payment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.paymentNoticeContainer;
      LinearLayout paymentNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoticeContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.voucherPaymentNoticeTextView;
      TextView voucherPaymentNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaymentNoticeTextView == null) {
        break missingId;
      }

      id = R.id.voucherRefundNoticeTextView;
      TextView voucherRefundNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherRefundNoticeTextView == null) {
        break missingId;
      }

      // Last lookup. If only voucherTosRecyclerView is missing, five lookups pass first.
      id = R.id.voucherTosRecyclerView;
      RecyclerView voucherTosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voucherTosRecyclerView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new PaymentNoticeBinding((ConstraintLayout) rootView, backButton,
          paymentNoticeContainer, toolBar, voucherPaymentNoticeTextView,
          voucherRefundNoticeTextView, voucherTosRecyclerView);
    }
    // The resource name, not the raw integer, goes into the message, so the missing view can be
    // read directly from the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

/**
 * 애플리케이션의 ViewIds과 R.layout 리소스를 기반으로 한 ViewBinding 클래스입니다.
 *
 * <p>사용법 예시 <pre style="code">
 * CompleteSignUpCouponPopup binding = CompleteSignUpCouponPopup.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class CompleteSignUpCouponPopup implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  /**
   * app:id/couponImageView를 갖는 view
   */
  @NonNull
  public final ImageView couponImageView;

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_complete_sign_up_coupon_popup에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static CompleteSignUpCouponPopup inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_complete_sign_up_coupon_popup에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static CompleteSignUpCouponPopup inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The inflater does not attach here, so root only provides layout parameters; a null root is
    // allowed when attachToRoot is false.
    View view = inflater.inflate(R.layout.layout_complete_sign_up_coupon_popup, root, false);
    // A true attachToRoot with a null root throws NullPointerException from addView.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only bind calls this, so couponImageView is never null.
   */
  private CompleteSignUpCouponPopup(ConstraintLayout root,
      ImageView couponImageView) {
    this.root = root;
    this.couponImageView = couponImageView;
  }

  /**
   * 제공된 View 객체를 사용하여 CompleteSignUpCouponPopup binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static CompleteSignUpCouponPopup bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    int id;
    // id records the lookup in progress, so the error after the block reports the right view.
    missingId: {
      id = ViewIds.couponImageView;
      ImageView couponImageView = ViewBindings.findChildViewById(rootView, id);
      if (couponImageView == null) {
        break missingId;
      }

      // The root cast comes after the child lookup, so a missing child is reported before a wrong
      // root type.
      return new CompleteSignUpCouponPopup((ConstraintLayout) rootView, couponImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

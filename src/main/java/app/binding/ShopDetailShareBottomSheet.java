package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * ShopDetailShareBottomSheet binding = ShopDetailShareBottomSheet.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class ShopDetailShareBottomSheet implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  /**
   * app:id/copyLinkContainer를 갖는 view
   */
  @NonNull
  public final ConstraintLayout copyLinkContainer;

  /**
   * app:id/copyLinkImageView를 갖는 view
   */
  @NonNull
  public final ImageView copyLinkImageView;

  /**
   * app:id/exitButtonOnShare를 갖는 view
   */
  @NonNull
  public final ImageView exitButtonOnShare;

  /**
   * app:id/kakaoShareContainer를 갖는 view
   */
  @NonNull
  public final ConstraintLayout kakaoShareContainer;

  /**
   * app:id/kakaoShareImageView를 갖는 view
   */
  @NonNull
  public final ImageView kakaoShareImageView;

  /**
   * app:id/shareShopToJoinContainer를 갖는 view
   */
  @NonNull
  public final ConstraintLayout shareShopToJoinContainer;

  /**
   * app:id/shareShopToJoinImageView를 갖는 view
   */
  @NonNull
  public final ImageView shareShopToJoinImageView;

  /**
   * app:id/shareTitleTextView를 갖는 view
   */
  @NonNull
  public final TextView shareTitleTextView;

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_shop_detail_share_bottom_sheet에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static ShopDetailShareBottomSheet inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_shop_detail_share_bottom_sheet에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static ShopDetailShareBottomSheet inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The inflater does not attach, so root only supplies layout parameters; a null root is fine
    // when attachToRoot is false.
    View view = inflater.inflate(R.layout.layout_shop_detail_share_bottom_sheet, root, false);
    // A true attachToRoot with a null root throws NullPointerException from addView.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the same object bind received, not a copy.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Private, so all eight views are non-null whenever an instance exists.
   */
  private ShopDetailShareBottomSheet(ConstraintLayout root,
      ConstraintLayout copyLinkContainer, ImageView copyLinkImageView,
      ImageView exitButtonOnShare, ConstraintLayout kakaoShareContainer,
      ImageView kakaoShareImageView, ConstraintLayout shareShopToJoinContainer,
      ImageView shareShopToJoinImageView, TextView shareTitleTextView) {
    this.root = root;
    this.copyLinkContainer = copyLinkContainer;
    this.copyLinkImageView = copyLinkImageView;
    this.exitButtonOnShare = exitButtonOnShare;
    this.kakaoShareContainer = kakaoShareContainer;
    this.kakaoShareImageView = kakaoShareImageView;
    this.shareShopToJoinContainer = shareShopToJoinContainer;
    this.shareShopToJoinImageView = shareShopToJoinImageView;
    this.shareTitleTextView = shareTitleTextView;
  }

  /**
   * 제공된 View 객체를 사용하여 ShopDetailShareBottomSheet binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static ShopDetailShareBottomSheet bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    int id;
    // The eight lookups run in field order and stop at the first miss, so only that ID is reported
    // and later ones are never checked. Each id assignment must stay ahead of its lookup, or the
    // message would name the previous view.
    missingId: {
      id = ViewIds.copyLinkContainer;
      // Containers use the same lookup; a view with this ID that is not a ConstraintLayout throws
      // ClassCastException at this assignment.
      ConstraintLayout copyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkContainer == null) {
        break missingId;
      }

      id = ViewIds.copyLinkImageView;
      ImageView copyLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkImageView == null) {
        break missingId;
      }

      id = ViewIds.exitButtonOnShare;
      ImageView exitButtonOnShare = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonOnShare == null) {
        break missingId;
      }

      id = ViewIds.kakaoShareContainer;
      ConstraintLayout kakaoShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (kakaoShareContainer == null) {
        break missingId;
      }

      id = ViewIds.kakaoShareImageView;
      ImageView kakaoShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoShareImageView == null) {
        break missingId;
      }

      id = ViewIds.shareShopToJoinContainer;
      ConstraintLayout shareShopToJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareShopToJoinContainer == null) {
        break missingId;
      }

      id = ViewIds.shareShopToJoinImageView;
      ImageView shareShopToJoinImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareShopToJoinImageView == null) {
        break missingId;
      }

      id = ViewIds.shareTitleTextView;
      TextView shareTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a wrong root type.
      return new ShopDetailShareBottomSheet((ConstraintLayout) rootView, copyLinkContainer,
          copyLinkImageView, exitButtonOnShare, kakaoShareContainer, kakaoShareImageView,
          shareShopToJoinContainer, shareShopToJoinImageView, shareTitleTextView);
    }
    // The resource name makes the message show which ID was missing instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * JoinRoundDate binding = JoinRoundDate.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class JoinRoundDate implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  /**
   * app:id/dateContainer를 갖는 view
   */
  @NonNull
  public final LinearLayout dateContainer;

  /**
   * app:id/dateImageView를 갖는 view
   */
  @NonNull
  public final ImageView dateImageView;

  /**
   * app:id/dateTextView를 갖는 view
   */
  @NonNull
  public final TextView dateTextView;

  /**
   * app:id/noDateContainer를 갖는 view
   */
  @NonNull
  public final LinearLayout noDateContainer;

  /**
   * app:id/noDateImageView를 갖는 view
   */
  @NonNull
  public final ImageView noDateImageView;

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_join_round_date에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static JoinRoundDate inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_join_round_date에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static JoinRoundDate inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The inflater is told not to attach, so root only supplies layout parameters; attaching, if
    // asked, is done once below.
    View view = inflater.inflate(R.layout.layout_join_round_date, root, false);
    // root must be non-null when attachToRoot is true, or addView throws NullPointerException.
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
   * Private, so every field is set from a successful bind.
   */
  private JoinRoundDate(ConstraintLayout root, LinearLayout dateContainer,
      ImageView dateImageView, TextView dateTextView,
      LinearLayout noDateContainer, ImageView noDateImageView) {
    this.root = root;
    this.dateContainer = dateContainer;
    this.dateImageView = dateImageView;
    this.dateTextView = dateTextView;
    this.noDateContainer = noDateContainer;
    this.noDateImageView = noDateImageView;
  }

  /**
   * 제공된 View 객체를 사용하여 JoinRoundDate binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static JoinRoundDate bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    int id;
    // Both the date and no-date containers are required; a layout holding only one of them fails
    // here. id is updated before each lookup so the message after the block names the first view
    // not found.
    missingId: {
      id = ViewIds.dateContainer;
      // The expected type comes from the variable, so a dateContainer of another view type throws
      // ClassCastException here.
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = ViewIds.dateImageView;
      ImageView dateImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateImageView == null) {
        break missingId;
      }

      id = ViewIds.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ViewIds.noDateContainer;
      LinearLayout noDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (noDateContainer == null) {
        break missingId;
      }

      id = ViewIds.noDateImageView;
      ImageView noDateImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDateImageView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so missing children are reported before
      // a wrong root type.
      return new JoinRoundDate((ConstraintLayout) rootView, dateContainer, dateImageView,
          dateTextView, noDateContainer, noDateImageView);
    }
    // The resource name makes the message show the ID's name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

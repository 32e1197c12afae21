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
 * SwingAnalysisSummaryItem binding = SwingAnalysisSummaryItem.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class SwingAnalysisSummaryItem implements ViewBinding {
  /**
   * The layout's top view; bind stores the same object here and in container.
   */
  private final ConstraintLayout root;

  /**
   * app:id/container를 갖는 view
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * app:id/contentTextView를 갖는 view
   */
  @NonNull
  public final TextView contentTextView;

  /**
   * app:id/rightArrowImageView를 갖는 view
   */
  @NonNull
  public final ImageView rightArrowImageView;

  /**
   * app:id/summaryTextView를 갖는 view
   */
  @NonNull
  public final TextView summaryTextView;

  /**
   * app:id/titleTextView를 갖는 view
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * 주어진 inflater를 사용하여, R.layout.item_swing_analysis_summary에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static SwingAnalysisSummaryItem inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's top element have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.item_swing_analysis_summary에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static SwingAnalysisSummaryItem inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passing false keeps the inflater from attaching the view, so root only supplies layout
    // parameters and the attach happens below.
    View view = inflater.inflate(R.layout.item_swing_analysis_summary, root, false);
    // When attachToRoot is true, root must be non-null or addView throws NullPointerException.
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
   * Private, so instances come only from bind, after every required view was found.
   */
  private SwingAnalysisSummaryItem(ConstraintLayout root,
      ConstraintLayout container, TextView contentTextView,
      ImageView rightArrowImageView, TextView summaryTextView,
      TextView titleTextView) {
    this.root = root;
    this.container = container;
    this.contentTextView = contentTextView;
    this.rightArrowImageView = rightArrowImageView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * 제공된 View 객체를 사용하여 SwingAnalysisSummaryItem binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static SwingAnalysisSummaryItem bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // The root cast above runs first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup. id is set before each lookup so that after a
    // break it names the view that was missing.
    int id;
    missingId: {
      id = ViewIds.contentTextView;
      // The view type is inferred from the variable, so a view with this ID but another type
      // throws ClassCastException at this assignment.
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = ViewIds.rightArrowImageView;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = ViewIds.summaryTextView;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SwingAnalysisSummaryItem((ConstraintLayout) rootView, container, contentTextView,
          rightArrowImageView, summaryTextView, titleTextView);
    }
    // The full resource name makes the message identify the layout entry rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

/**
 * 애플리케이션의 ViewIds과 R.layout 리소스를 기반으로 한 ViewBinding 클래스입니다.
 *
 * <p>사용법 예시 <pre style="code">
 * RecentSection binding = RecentSection.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class RecentSection implements ViewBinding {
  /**
   * The layout's top view; bind stores the same object here and in recentContainer.
   */
  private final ConstraintLayout root;

  /**
   * app:id/recentContainer를 갖는 view
   */
  @NonNull
  public final ConstraintLayout recentContainer;

  /**
   * app:id/recentRecyclerView를 갖는 view
   */
  @NonNull
  public final RecyclerView recentRecyclerView;

  /**
   * app:id/recentTitleTextView를 갖는 view
   */
  @NonNull
  public final TextView recentTitleTextView;

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_recent에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static RecentSection inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_recent에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static RecentSection inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Not attaching here lets the check below decide, so the view is never added twice.
    View view = inflater.inflate(R.layout.layout_recent, root, false);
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
   * Private, so instances come only from bind.
   */
  private RecentSection(ConstraintLayout root,
      ConstraintLayout recentContainer, RecyclerView recentRecyclerView,
      TextView recentTitleTextView) {
    this.root = root;
    this.recentContainer = recentContainer;
    this.recentRecyclerView = recentRecyclerView;
    this.recentTitleTextView = recentTitleTextView;
  }

  /**
   * 제공된 View 객체를 사용하여 RecentSection binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static RecentSection bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    ConstraintLayout recentContainer = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException first. id must be set before each lookup so the error after the
    // block names the missing view.
    int id;
    missingId: {
      id = ViewIds.recentRecyclerView;
      // A view with this ID that is not a RecyclerView throws ClassCastException at this
      // assignment.
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.recentTitleTextView;
      TextView recentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentTitleTextView == null) {
        break missingId;
      }

      return new RecentSection((ConstraintLayout) rootView, recentContainer, recentRecyclerView,
          recentTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

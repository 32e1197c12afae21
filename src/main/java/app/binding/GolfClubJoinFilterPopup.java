package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * GolfClubJoinFilterPopup binding = GolfClubJoinFilterPopup.inflate(layoutInflater, parent, false); </pre>
 *
 */
public final class GolfClubJoinFilterPopup implements ViewBinding {
  /**
   * Holds the view passed to bind; getRoot returns it unchanged.
   */
  private final ConstraintLayout root;

  /**
   * app:id/exitJoinFilterButton를 갖는 view
   */
  @NonNull
  public final ImageView exitJoinFilterButton;

  /**
   * app:id/filterTitleTextView를 갖는 view
   */
  @NonNull
  public final TextView filterTitleTextView;

  /**
   * app:id/joinFilterRecyclerView를 갖는 view
   */
  @NonNull
  public final RecyclerView joinFilterRecyclerView;

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_golf_club_detail_join_filter_popup에 정의된 레이아웃을 부풀리고 결과 바인딩 객체를 반환합니다.
   */
  @NonNull
  public static GolfClubJoinFilterPopup inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  /**
   * 주어진 inflater를 사용하여, R.layout.layout_golf_club_detail_join_filter_popup에 정의된 레이아웃을 부풀립니다.
   *
   * <p>attachToRoot가 true인 경우 생성된 뷰를 {@code root}에 추가합니다.</p>
   */
  @NonNull
  public static GolfClubJoinFilterPopup inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Attaching is left to the check below, so the view is added at most once.
    View view = inflater.inflate(R.layout.layout_golf_club_detail_join_filter_popup, root, false);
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
   * Private, so all three views are guaranteed non-null by bind.
   */
  private GolfClubJoinFilterPopup(ConstraintLayout root,
      ImageView exitJoinFilterButton, TextView filterTitleTextView,
      RecyclerView joinFilterRecyclerView) {
    this.root = root;
    this.exitJoinFilterButton = exitJoinFilterButton;
    this.filterTitleTextView = filterTitleTextView;
    this.joinFilterRecyclerView = joinFilterRecyclerView;
  }

  /**
   * 제공된 View 객체를 사용하여 GolfClubJoinFilterPopup binding 클래스를 생성하고 반환합니다.
   *
   * @param rootView binding할 원본 view
   * @return binding object
   * @throws NullPointerException 만일 rootView가 필수 view를 포함하고 있지 않을 시
   * @throws ClassCastException 만일 rootView 또는 찾은 view의 타입이 예상과 다를 시
   */
  @NonNull
  public static GolfClubJoinFilterPopup bind(@NonNull View rootView) {
    // 필요한 view의 모든 참조를 가져오고 없을 경우 예외를 발생시킨다.
    int id;
    // Lookups run in field order and stop at the first failure, so only the first missing ID is
    // reported and later IDs are not checked. id must be assigned before each lookup for that
    // report to be correct.
    missingId: {
      id = ViewIds.exitJoinFilterButton;
      ImageView exitJoinFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (exitJoinFilterButton == null) {
        break missingId;
      }

      id = ViewIds.filterTitleTextView;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.joinFilterRecyclerView;
      // A view with this ID that is not a RecyclerView throws ClassCastException at this
      // assignment.
      RecyclerView joinFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (joinFilterRecyclerView == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup succeeded.
      return new GolfClubJoinFilterPopup((ConstraintLayout) rootView, exitJoinFilterButton,
          filterTitleTextView, joinFilterRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the instructor list screen layout, whose root is a MotionLayout, to twelve typed child
 * views. inflate loads activity_instructor_list and passes the tree to bind. bind resolves each
 * child ID in a fixed order and throws on the first one absent, so a returned binding always has
 * every field set. Callers reach the back button, the RecyclerView, the like, map and inquiry
 * containers and the empty-list container through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 강사 목록
 */
public final class InstructorListBinding implements ViewBinding {
  /**
   * Typed as MotionLayout because bind casts the layout's root to that type.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * 배경
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * 컨테이너
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * 문의 목록
   */
  @NonNull
  public final ConstraintLayout inquiryListContainer;

  /**
   * 문의 목록 아이콘
   */
  @NonNull
  public final ImageView inquiryListImageView;

  /**
   * 뒤로 가기 버튼
   */
  @NonNull
  public final ImageView instructorListBackButton;

  /**
   * 리사이클러 뷰
   */
  @NonNull
  public final RecyclerView instructorListRecyclerView;

  /**
   * 레슨 프로 목록
   */
  @NonNull
  public final TextView lessonProListTextView;

  /**
   * 좋아요
   */
  @NonNull
  public final ConstraintLayout likeContainer;

  /**
   * 좋아요 아이콘
   */
  @NonNull
  public final ImageView likeImageView;

  /**
   * 지도
   */
  @NonNull
  public final ConstraintLayout mapContainer;

  /**
   * 지도 텍스트
   */
  @NonNull
  public final TextView mapTextView;

  /**
   * 강사 목록 없음
   */
  @NonNull
  public final ConstraintLayout noInstructorListContainer;

  /**
   * Takes the root plus twelve children in the same order bind resolves them; only bind calls it.
   */
  private InstructorListBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout inquiryListContainer, @NonNull ImageView inquiryListImageView,
      @NonNull ImageView instructorListBackButton,
      @NonNull RecyclerView instructorListRecyclerView, @NonNull TextView lessonProListTextView,
      @NonNull ConstraintLayout likeContainer, @NonNull ImageView likeImageView,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView mapTextView,
      @NonNull ConstraintLayout noInstructorListContainer) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.inquiryListContainer = inquiryListContainer;
    this.inquiryListImageView = inquiryListImageView;
    this.instructorListBackButton = instructorListBackButton;
    this.instructorListRecyclerView = instructorListRecyclerView;
    this.lessonProListTextView = lessonProListTextView;
    this.likeContainer = likeContainer;
    this.likeImageView = likeImageView;
    this.mapContainer = mapContainer;
    this.mapTextView = mapTextView;
    this.noInstructorListContainer = noInstructorListContainer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    // Returned as MotionLayout so callers can use its transition methods without casting.
    return rootView;
  }

  @NonNull
  public static InstructorListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_instructor_list, parent, false);
    // Attaching needs a non-null parent; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below updates id before searching, so breaking out leaves id naming the view
    // that failed.
    missingId: {
      // Lookups run in field order. The first missing ID stops the scan, and later IDs are not
      // checked.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inquiryListContainer;
      ConstraintLayout inquiryListContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryListContainer == null) {
        break missingId;
      }

      id = R.id.inquiryListImageView;
      ImageView inquiryListImageView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryListImageView == null) {
        break missingId;
      }

      id = R.id.instructorListBackButton;
      ImageView instructorListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorListBackButton == null) {
        break missingId;
      }

      id = R.id.instructorListRecyclerView;
      // The RecyclerView is only located here; this binding sets no adapter or layout manager on
      // it.
      RecyclerView instructorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorListRecyclerView == null) {
        break missingId;
      }

      id = R.id.lessonProListTextView;
      TextView lessonProListTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProListTextView == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      ConstraintLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.likeImageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapTextView;
      TextView mapTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTextView == null) {
        break missingId;
      }

      // Last required child. If only this one is missing, eleven lookups succeed before the error
      // names noInstructorListContainer.
      id = R.id.noInstructorListContainer;
      ConstraintLayout noInstructorListContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInstructorListContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MotionLayout.
      return new InstructorListBinding((MotionLayout) rootView, background, container,
          inquiryListContainer, inquiryListImageView, instructorListBackButton,
          instructorListRecyclerView, lessonProListTextView, likeContainer, likeImageView,
          mapContainer, mapTextView, noInstructorListContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

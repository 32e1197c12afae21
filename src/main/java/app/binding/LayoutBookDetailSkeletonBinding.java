/*
 * Holds the views of a skeleton placeholder layout. inflate builds the tree, and bind checks for
 * three SkeletonView children, leftContainer, rightContainer and stateContainer, before it builds
 * the holder. The root ConstraintLayout is exposed twice, through getRoot and through the
 * bookDetailSkeletonContainer field. bind throws on the first missing child, so callers get either
 * every view or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;

/**
 * 예약하기 상세 스켈레톤 레이아웃
*/
public final class LayoutBookDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout bookDetailSkeletonContainer;

  @NonNull
  public final SkeletonView leftContainer;

  @NonNull
  public final SkeletonView rightContainer;

  @NonNull
  public final SkeletonView stateContainer;

  private LayoutBookDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookDetailSkeletonContainer, @NonNull SkeletonView leftContainer,
      @NonNull SkeletonView rightContainer, @NonNull SkeletonView stateContainer) {
    this.rootView = rootView;
    this.bookDetailSkeletonContainer = bookDetailSkeletonContainer;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked. id is still unassigned here, which compiles
      // because every break follows an assignment to it.
      ConstraintLayout bookDetailSkeletonContainer = (ConstraintLayout) rootView;

      id = R.id.leftContainer;
      SkeletonView leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      SkeletonView rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.stateContainer;
      SkeletonView stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      return new LayoutBookDetailSkeletonBinding((ConstraintLayout) rootView,
          bookDetailSkeletonContainer, leftContainer, rightContainer, stateContainer);
    }
    // Only a failed lookup reaches this line. id is therefore that of leftContainer,
    // rightContainer or stateContainer, whichever was checked first and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

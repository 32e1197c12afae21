/*
 * Binds the layout_member_skeleton layout: a root ConstraintLayout, also exposed as
 * memberSkeletonContainer, holding three SkeletonView children named leftContainer, rightContainer
 * and stateContainer. inflate builds the layout, and bind looks up the three children or throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutMemberSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each SkeletonView field requires the layout to declare that class, or a subclass, under its
   * id. Another class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SkeletonView leftContainer;

  @NonNull
  public final ConstraintLayout memberSkeletonContainer;

  @NonNull
  public final SkeletonView rightContainer;

  @NonNull
  public final SkeletonView stateContainer;

  private LayoutMemberSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkeletonView leftContainer, @NonNull ConstraintLayout memberSkeletonContainer,
      @NonNull SkeletonView rightContainer, @NonNull SkeletonView stateContainer) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.memberSkeletonContainer = memberSkeletonContainer;
    this.rightContainer = rightContainer;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_member_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftContainer;
      SkeletonView leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      // The root itself fills this field, so memberSkeletonContainer and getRoot() are one object.
      // This step does not change id.
      ConstraintLayout memberSkeletonContainer = (ConstraintLayout) rootView;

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

      return new LayoutMemberSkeletonBinding((ConstraintLayout) rootView, leftContainer,
          memberSkeletonContainer, rightContainer, stateContainer);
    }
    // Example: if only stateContainer is missing, leftContainer and rightContainer are found and
    // the third lookup breaks. The message then carries stateContainer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

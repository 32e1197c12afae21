/*
 * Wraps the instructor-detail skeleton layout, whose root is a SkeletonViewGroup from the skeleton
 * library, and exposes one SkeletonView child plus the root itself under a second name. bind finds
 * the child by ID and casts the root for the container field. Both inflate overloads inflate the
 * layout and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

public final class InstructorDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final SkeletonViewGroup rootView;

  @NonNull
  public final SkeletonView drivingRangeTagTextViewSkeleton;

  /**
   * Refers to the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final SkeletonViewGroup instructorDetailSkeletonContainer;

  private InstructorDetailSkeletonBinding(@NonNull SkeletonViewGroup rootView,
      @NonNull SkeletonView drivingRangeTagTextViewSkeleton,
      @NonNull SkeletonViewGroup instructorDetailSkeletonContainer) {
    this.rootView = rootView;
    this.drivingRangeTagTextViewSkeleton = drivingRangeTagTextViewSkeleton;
    this.instructorDetailSkeletonContainer = instructorDetailSkeletonContainer;
  }

  @Override
  @NonNull
  public SkeletonViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_instructor_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorDetailSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drivingRangeTagTextViewSkeleton;
      // ViewBindings.findChildViewById searches below the root rather than the root itself, which
      // is why the container further down comes from a cast and not from a lookup.
      SkeletonView drivingRangeTagTextViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTagTextViewSkeleton == null) {
        break missingId;
      }

      // A root that is not a SkeletonViewGroup throws ClassCastException here rather than the
      // missing-view exception.
      SkeletonViewGroup instructorDetailSkeletonContainer = (SkeletonViewGroup) rootView;

      return new InstructorDetailSkeletonBinding((SkeletonViewGroup) rootView,
          drivingRangeTagTextViewSkeleton, instructorDetailSkeletonContainer);
    }
    // Reached only when the skeleton view is absent, since it is the only lookup; id then holds
    // its ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a skeleton placeholder item whose root is a SkeletonViewGroup, exposed again as container.
 * It holds four FrameLayout padding containers, narrow and wide on left and right, and one
 * SkeletonView for the photo. inflate builds the layout and passes the root to bind. bind casts
 * the root, then finds the five children in order, throwing with the first missing ID or returning
 * the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

/**
 * All view fields are final and set only by the private constructor, so instances exist only after
 * bind has found every required child.
 */
public final class ItemNarrowPhotoReviewSkeletonBinding implements ViewBinding {
  /**
   * Typed as SkeletonViewGroup, so getRoot returns that type and callers can use it without
   * casting from ConstraintLayout or View.
   */
  @NonNull
  private final SkeletonViewGroup rootView;

  @NonNull
  public final SkeletonViewGroup container;

  @NonNull
  public final FrameLayout narrowLeftPaddingContainerSkeleton;

  @NonNull
  public final FrameLayout narrowRightPaddingContainerSkeleton;

  @NonNull
  public final SkeletonView narrowSkeletonPhotoReviewImageView;

  @NonNull
  public final FrameLayout wideLeftPaddingContainerSkeleton;

  @NonNull
  public final FrameLayout wideRightPaddingContainerSkeleton;

  /**
   * The constructor only stores its arguments; rootView and container receive the same object from
   * bind.
   */
  private ItemNarrowPhotoReviewSkeletonBinding(@NonNull SkeletonViewGroup rootView,
      @NonNull SkeletonViewGroup container,
      @NonNull FrameLayout narrowLeftPaddingContainerSkeleton,
      @NonNull FrameLayout narrowRightPaddingContainerSkeleton,
      @NonNull SkeletonView narrowSkeletonPhotoReviewImageView,
      @NonNull FrameLayout wideLeftPaddingContainerSkeleton,
      @NonNull FrameLayout wideRightPaddingContainerSkeleton) {
    this.rootView = rootView;
    this.container = container;
    this.narrowLeftPaddingContainerSkeleton = narrowLeftPaddingContainerSkeleton;
    this.narrowRightPaddingContainerSkeleton = narrowRightPaddingContainerSkeleton;
    this.narrowSkeletonPhotoReviewImageView = narrowSkeletonPhotoReviewImageView;
    this.wideLeftPaddingContainerSkeleton = wideLeftPaddingContainerSkeleton;
    this.wideRightPaddingContainerSkeleton = wideRightPaddingContainerSkeleton;
  }

  @Override
  @NonNull
  public SkeletonViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNarrowPhotoReviewSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNarrowPhotoReviewSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and then calling addView keeps layout parameters from the
    // parent while making attachment depend on attachToParent. A true flag with a null parent
    // reaches addView on null.
    View root = inflater.inflate(R.layout.item_narrow_photo_review_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNarrowPhotoReviewSkeletonBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a layout whose root is not a SkeletonViewGroup throws
    // ClassCastException before any missing-view check.
    SkeletonViewGroup container = (SkeletonViewGroup) rootView;

    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order matters for the report. If narrowSkeletonPhotoReviewImageView and
    // wideRightPaddingContainerSkeleton are both absent, id becomes
    // R.id.narrowSkeletonPhotoReviewImageView and the two wide lookups are skipped.
    missingId: {
      FrameLayout narrowLeftPaddingContainerSkeleton = ViewBindings.findChildViewById(rootView, R.id.narrowLeftPaddingContainerSkeleton);
      if (narrowLeftPaddingContainerSkeleton == null) {
        id = R.id.narrowLeftPaddingContainerSkeleton;
        break missingId;
      }

      FrameLayout narrowRightPaddingContainerSkeleton = ViewBindings.findChildViewById(rootView, R.id.narrowRightPaddingContainerSkeleton);
      if (narrowRightPaddingContainerSkeleton == null) {
        id = R.id.narrowRightPaddingContainerSkeleton;
        break missingId;
      }

      // Expected to be a SkeletonView; a view of another class under this ID fails the assignment
      // with ClassCastException.
      SkeletonView narrowSkeletonPhotoReviewImageView = ViewBindings.findChildViewById(rootView, R.id.narrowSkeletonPhotoReviewImageView);
      if (narrowSkeletonPhotoReviewImageView == null) {
        id = R.id.narrowSkeletonPhotoReviewImageView;
        break missingId;
      }

      FrameLayout wideLeftPaddingContainerSkeleton = ViewBindings.findChildViewById(rootView, R.id.wideLeftPaddingContainerSkeleton);
      if (wideLeftPaddingContainerSkeleton == null) {
        id = R.id.wideLeftPaddingContainerSkeleton;
        break missingId;
      }

      FrameLayout wideRightPaddingContainerSkeleton = ViewBindings.findChildViewById(rootView, R.id.wideRightPaddingContainerSkeleton);
      if (wideRightPaddingContainerSkeleton == null) {
        id = R.id.wideRightPaddingContainerSkeleton;
        break missingId;
      }

      // The second cast of the same root cannot fail here, because the earlier cast would already
      // have thrown.
      return new ItemNarrowPhotoReviewSkeletonBinding((SkeletonViewGroup) rootView, container,
          narrowLeftPaddingContainerSkeleton, narrowRightPaddingContainerSkeleton,
          narrowSkeletonPhotoReviewImageView, wideLeftPaddingContainerSkeleton,
          wideRightPaddingContainerSkeleton);
    }
    // The resource name has the "package:id/entry" form, for example ending in
    // ":id/wideLeftPaddingContainerSkeleton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

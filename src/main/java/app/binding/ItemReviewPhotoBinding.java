/*
 * Wraps the item_review_photo layout, whose root is itself a MediaImageView with no children to
 * look up. bind only checks for null and casts, so reviewPhotoImageView and getRoot return the
 * same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.MediaImageView;

public final class ItemReviewPhotoBinding implements ViewBinding {
  @NonNull
  private final MediaImageView rootView;

  @NonNull
  public final MediaImageView reviewPhotoImageView;

  private ItemReviewPhotoBinding(@NonNull MediaImageView rootView,
      @NonNull MediaImageView reviewPhotoImageView) {
    this.rootView = rootView;
    this.reviewPhotoImageView = reviewPhotoImageView;
  }

  @Override
  @NonNull
  public MediaImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. addView attaches the root when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_review_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewPhotoBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is any other view type; the same object
    // then serves as both root and field.
    MediaImageView reviewPhotoImageView = (MediaImageView) rootView;

    return new ItemReviewPhotoBinding((MediaImageView) rootView, reviewPhotoImageView);
  }
}

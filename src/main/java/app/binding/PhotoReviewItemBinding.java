/*
 * Binds a photo review item whose ConstraintLayout root holds one SquareImageView, exposed as
 * photoReviewImageView. inflate builds the item from its layout resource and binds it; bind can
 * also be called on an existing item view.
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
import app.res.ViewIds;
import com.melterio.quaberex.view.SquareImageView;

public final class PhotoReviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView photoReviewImageView;

  @NonNull
  public static PhotoReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by addView when asked, so the returned binding always
    // wraps the item root, not the parent.
    View root = inflater.inflate(R.layout.item_photo_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoReviewItemBinding bind(@NonNull View rootView) {
      // With a single required view no labeled block is needed. A null lookup leads straight to
      // the exception with that view's resource name.
      SquareImageView photoReviewImageView = ViewBindings.findChildViewById(rootView, ViewIds.photoReviewImageView);
    if (photoReviewImageView == null) {
      String resourceName = rootView.getResources()
          .getResourceName(ViewIds.photoReviewImageView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The cast throws ClassCastException unless the item root is a ConstraintLayout.
    return new PhotoReviewItemBinding((ConstraintLayout) rootView, photoReviewImageView);
  }

  private PhotoReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView photoReviewImageView) {
    this.rootView = rootView;
    this.photoReviewImageView = photoReviewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Binds an uploaded photo item whose ConstraintLayout root holds one ImageView, exposed as
 * photoImageView. inflate builds the item from its layout resource and passes it to bind, which
 * fails with a NullPointerException naming the image view's id if the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class UploadedPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public static UploadedPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_uploaded_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedPhotoItemBinding bind(@NonNull View rootView) {
      // With only one required view, the null check and its exception are inline rather than using
      // a labeled block.
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, ViewIds.photoImageView);
    if (photoImageView == null) {
      String resourceName = rootView.getResources().getResourceName(ViewIds.photoImageView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The item root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new UploadedPhotoItemBinding((ConstraintLayout) rootView, photoImageView);
  }

  private UploadedPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoImageView) {
    this.rootView = rootView;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

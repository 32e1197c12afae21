/*
 * Binds the image crop layout to a crop text button, the cropper library's CropImageView and an
 * exit image. Both inflate overloads inflate the same layout unattached and hand the root to bind.
 * bind checks each child in turn and either returns a complete binding or throws naming the first
 * view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cropButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView exitButton;

  private CropImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView cropButton, @NonNull final CropImageView cropImageView,
      @NonNull final ImageView exitButton) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.cropImageView = cropImageView;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The layout is always inflated unattached, and parent only supplies layout params. The
    // optional addView below needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run cropButton, then cropImageView, then exitButton. A null at any step leaves the
    // block with id set to that view's id, so only the first missing view is reported and later
    // ones are not searched.
    missingId: {
      id = R.id.cropButton;
      final TextView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      final CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      final ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails even though all three lookups
      // succeeded.
      return new CropImageBinding((ConstraintLayout) rootView, cropButton, cropImageView,
          exitButton);
    }
    // The resolved resource name replaces the raw integer id in the NullPointerException text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

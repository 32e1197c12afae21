/*
 * Binds the simple profile-background item layout, holding the backgroundImageView and
 * selectedImageView circle images plus the root as container. bind looks up the two images by ID,
 * reuses the root for container, then constructs the object. A missing image raises a
 * NullPointerException that names it.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSimpleProfileBackgroundBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView backgroundImageView;

  /**
   * Identical to rootView; bind assigns the cast root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView selectedImageView;

  private ItemSimpleProfileBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView backgroundImageView, @NonNull ConstraintLayout container,
      @NonNull CircleImageView selectedImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.container = container;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleProfileBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleProfileBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached at inflation. The root is added to parent below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_profile_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleProfileBackgroundBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      CircleImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // No lookup here, so container can never be the reported missing view; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.selectedImageView;
      CircleImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new ItemSimpleProfileBackgroundBinding((ConstraintLayout) rootView, backgroundImageView,
          container, selectedImageView);
    }
    // Reached only via break, with id naming backgroundImageView or selectedImageView, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

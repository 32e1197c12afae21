/*
 * Binds the item_simple_profile_icon layout: a ConstraintLayout root exposed as container, an
 * ImageView and a CircleImageView named selectedImageView. inflate inflates the layout and
 * delegates to bind. bind takes container directly from the root, then looks up the two image
 * views and throws if either is absent.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSimpleProfileIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final CircleImageView selectedImageView;

  /**
   * container and rootView receive the same view from bind.
   */
  private ItemSimpleProfileIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView iconImageView,
      @NonNull CircleImageView selectedImageView) {
    this.rootView = rootView;
    this.container = container;
    this.iconImageView = iconImageView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleProfileIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleProfileIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, so the root is returned unattached unless attachToParent
    // asks for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_profile_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleProfileIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself and is cast before any lookup. A root that is not a
      // ConstraintLayout throws ClassCastException before either image view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // For example, if iconImageView is missing, id stays R.id.iconImageView at the break and
      // selectedImageView is never searched.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      CircleImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new ItemSimpleProfileIconBinding((ConstraintLayout) rootView, container, iconImageView,
          selectedImageView);
    }
    // The resource name of the id left in id is used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_shop_event_image, whose only looked-up child is a SquareImageView. bind finds that
 * view by ID and throws a NullPointerException naming imageView if it is absent.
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
import com.melterio.quaberex.view.SquareImageView;

public final class ShopEventImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView imageView;

  /**
   * Private; bind is the only way to get an instance, so imageView is non-null once a binding
   * exists.
   */
  private ShopEventImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEventImageBinding inflate(@NonNull LayoutInflater inflater) {
    return ShopEventImageBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEventImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the item's own root; adding it to parent happens only
    // if requested.
    View root = inflater.inflate(R.layout.item_shop_event_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEventImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout.
      return new ShopEventImageBinding((ConstraintLayout) rootView, imageView);
    }
    // Reached only if the single lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

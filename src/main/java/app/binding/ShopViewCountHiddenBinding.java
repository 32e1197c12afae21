/*
 * Binds the viewer-count layout, whose root ConstraintLayout is itself one of the exposed views.
 * bind casts the root for that field, then finds the exit button and count text below it. If a
 * child is missing, it throws a NullPointerException naming the first missing child id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopViewCountHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root rather than looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout shopViewCountLayout;

  @NonNull
  public final ImageView viewerCountExitButton;

  @NonNull
  public final TextView viewerCountTextView;

  private ShopViewCountHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shopViewCountLayout, @NonNull ImageView viewerCountExitButton,
      @NonNull TextView viewerCountTextView) {
    this.rootView = rootView;
    this.shopViewCountLayout = shopViewCountLayout;
    this.viewerCountExitButton = viewerCountExitButton;
    this.viewerCountTextView = viewerCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopViewCountHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopViewCountHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_view_count_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopViewCountHiddenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Taken from rootView directly because findChildViewById searches only below the root and
      // would not find the root's own id. The cast runs before any lookup, so a root of another
      // class fails with a ClassCastException before any id is checked.
      ConstraintLayout shopViewCountLayout = (ConstraintLayout) rootView;

      id = R.id.viewerCountExitButton;
      ImageView viewerCountExitButton = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountExitButton == null) {
        break missingId;
      }

      id = R.id.viewerCountTextView;
      TextView viewerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountTextView == null) {
        break missingId;
      }

      // Both ConstraintLayout arguments are the same root object, passed once as the private
      // rootView and once as shopViewCountLayout.
      return new ShopViewCountHiddenBinding((ConstraintLayout) rootView, shopViewCountLayout,
          viewerCountExitButton, viewerCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_map_filter_etc layout. Its root doubles as etcContainer and holds a plain image
 * view and a circular image view. Either inflate overload passes the new root to bind, which finds
 * both children by ID. If either is missing, bind throws a NullPointerException naming that ID, so
 * every constructed binding has all four fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the item_map_filter_etc layout file.
 */
public final class MapFilterEtcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout etcContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the circular image view class, so the layout element at this ID must be that class or
   * a subclass of it.
   */
  @NonNull
  public final CircleImageView selectedImageView;

  private MapFilterEtcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout etcContainer, @NonNull ImageView imageView,
      @NonNull CircleImageView selectedImageView) {
    this.rootView = rootView;
    this.etcContainer = etcContainer;
    this.imageView = imageView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFilterEtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFilterEtcBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent. The explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_map_filter_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFilterEtcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException first.
      ConstraintLayout etcContainer = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      // The assignment to CircleImageView casts the found view, so a plain ImageView at this ID
      // throws ClassCastException instead of reaching the null check.
      CircleImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new MapFilterEtcBinding((ConstraintLayout) rootView, etcContainer, imageView,
          selectedImageView);
    }
    // Reached only through a break; id identifies the one child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

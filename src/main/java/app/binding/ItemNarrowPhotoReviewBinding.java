/*
 * Wraps the item_narrow_photo_review layout. Its root is a LinearLayout, and it exposes a
 * SquareImageView and four FrameLayout padding containers. The inflate overloads build the tree
 * and pass it to bind. bind casts the root to LinearLayout and resolves the five children by ID in
 * declaration order. It returns the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first ID whose lookup returned null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class ItemNarrowPhotoReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast; container and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout narrowLeftPaddingContainer;

  @NonNull
  public final SquareImageView narrowPhotoReviewImageView;

  @NonNull
  public final FrameLayout narrowRightPaddingContainer;

  @NonNull
  public final FrameLayout wideLeftPaddingContainer;

  @NonNull
  public final FrameLayout wideRightPaddingContainer;

  private ItemNarrowPhotoReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout narrowLeftPaddingContainer,
      @NonNull SquareImageView narrowPhotoReviewImageView,
      @NonNull FrameLayout narrowRightPaddingContainer,
      @NonNull FrameLayout wideLeftPaddingContainer,
      @NonNull FrameLayout wideRightPaddingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.narrowLeftPaddingContainer = narrowLeftPaddingContainer;
    this.narrowPhotoReviewImageView = narrowPhotoReviewImageView;
    this.narrowRightPaddingContainer = narrowRightPaddingContainer;
    this.wideLeftPaddingContainer = wideLeftPaddingContainer;
    this.wideRightPaddingContainer = wideRightPaddingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNarrowPhotoReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNarrowPhotoReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout parameters come from parent when one is given. The view is added
    // below only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_narrow_photo_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNarrowPhotoReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a LinearLayout; any other root type fails here with ClassCastException
      // before any child is looked up.
      LinearLayout container = (LinearLayout) rootView;

      // Children are checked left padding, image, right padding, then the wide pair. If both
      // narrowRightPaddingContainer and wideLeftPaddingContainer are missing, only the narrow one
      // is reported.
      id = R.id.narrowLeftPaddingContainer;
      FrameLayout narrowLeftPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (narrowLeftPaddingContainer == null) {
        break missingId;
      }

      id = R.id.narrowPhotoReviewImageView;
      // The lookup's return type is inferred from this declaration. A view with this ID of another
      // class throws ClassCastException here rather than returning null.
      SquareImageView narrowPhotoReviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (narrowPhotoReviewImageView == null) {
        break missingId;
      }

      id = R.id.narrowRightPaddingContainer;
      FrameLayout narrowRightPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (narrowRightPaddingContainer == null) {
        break missingId;
      }

      id = R.id.wideLeftPaddingContainer;
      FrameLayout wideLeftPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (wideLeftPaddingContainer == null) {
        break missingId;
      }

      id = R.id.wideRightPaddingContainer;
      FrameLayout wideRightPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (wideRightPaddingContainer == null) {
        break missingId;
      }

      // rootView fills both the private root and the container field.
      return new ItemNarrowPhotoReviewBinding((LinearLayout) rootView, container,
          narrowLeftPaddingContainer, narrowPhotoReviewImageView, narrowRightPaddingContainer,
          wideLeftPaddingContainer, wideRightPaddingContainer);
    }
    // Reports the ID held when the block was left. Example: all children resolve except
    // wideRightPaddingContainer, so the message ends with "id/wideRightPaddingContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_content_on_book_detail layout: inflate creates the view tree, and bind pulls out
 * a FrameLayout, a SquareImageView and a TextView by ID. If any of the three is missing, binding
 * fails with a NullPointerException that names the missing ID, and no partial binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class ContentOnBookDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SquareImageView contentThumbnailImageView;

  @NonNull
  public final TextView contentTitleTextView;

  private ContentOnBookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull SquareImageView contentThumbnailImageView,
      @NonNull TextView contentTitleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.contentThumbnailImageView = contentThumbnailImageView;
    this.contentTitleTextView = contentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOnBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a parent and is
    // left detached. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOnBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_on_book_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOnBookDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no view carries the ID.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentThumbnailImageView;
      SquareImageView contentThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.contentTitleTextView;
      TextView contentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTextView == null) {
        break missingId;
      }

      return new ContentOnBookDetailBinding((ConstraintLayout) rootView, container,
          contentThumbnailImageView, contentTitleTextView);
    }
    // At this point id is the first ID that was not found, because later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

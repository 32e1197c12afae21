/*
 * Binds the blog review item layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up each required child by id and hands them all to the
 * private constructor. Since bind is the only path to an instance, every field is non-null once
 * one exists. The root view doubles as container, so that field and getRoot return the same
 * object.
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

@SuppressWarnings("all")
public final class BlogReviewItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and container holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blogInfoTextView;

  @NonNull
  public final TextView blogPostTitleTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnailImageView;

  private BlogReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blogInfoTextView, @NonNull TextView blogPostTitleTextView,
      @NonNull ConstraintLayout container, @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.blogInfoTextView = blogInfoTextView;
    this.blogPostTitleTextView = blogPostTitleTextView;
    this.container = container;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater takes no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach, so it returns the layout root itself rather than
    // the parent. Attaching is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_blog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogReviewItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blogInfoTextView;
      TextView blogInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (blogInfoTextView == null) {
        break missingId;
      }

      id = R.id.blogPostTitleTextView;
      TextView blogPostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (blogPostTitleTextView == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so bind throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      return new BlogReviewItemBinding((ConstraintLayout) rootView, blogInfoTextView,
          blogPostTitleTextView, container, thumbnailImageView);
    }
    // id still holds the last value set before the break. If blogPostTitleTextView is absent, the
    // message names that entry in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rating-star layout's views to typed fields along the same inflate-then-bind path:
 * inflation produces the root, bind finds four required children, and the constructor stores them.
 * Unlike the other children, ratingStartLayout is not looked up but taken from the root, so
 * rootView and ratingStartLayout refer to the same object.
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

import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fakeView;

  @NonNull
  public final TextView postCreateSubTextView;

  @NonNull
  public final TextView postCreateTitleTextView;

  @NonNull
  public final MaterialRatingBar ratingBar;

  /**
   * This is the same view that getRoot returns, exposed here as a public field.
   */
  @NonNull
  public final ConstraintLayout ratingStartLayout;

  private RatingStarBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fakeView,
      @NonNull TextView postCreateSubTextView, @NonNull TextView postCreateTitleTextView,
      @NonNull MaterialRatingBar ratingBar, @NonNull ConstraintLayout ratingStartLayout) {
    this.rootView = rootView;
    this.fakeView = fakeView;
    this.postCreateSubTextView = postCreateSubTextView;
    this.postCreateTitleTextView = postCreateTitleTextView;
    this.ratingBar = ratingBar;
    this.ratingStartLayout = ratingStartLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the inflater returns the new view rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_rating_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingStarBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups run in order: fakeView, sub text, title text, then rating bar. A break at any of
    // them reports that id and skips all later lookups.
    missingId: {
      id = R.id.fakeView;
      FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.postCreateSubTextView;
      TextView postCreateSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCreateSubTextView == null) {
        break missingId;
      }

      id = R.id.postCreateTitleTextView;
      TextView postCreateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCreateTitleTextView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root view itself is the rating start layout.
      ConstraintLayout ratingStartLayout = (ConstraintLayout) rootView;

      // The root and ratingStartLayout arguments are the same object cast twice, and the cast
      // fails with a ClassCastException if the root is not a ConstraintLayout.
      return new RatingStarBinding((ConstraintLayout) rootView, fakeView, postCreateSubTextView,
          postCreateTitleTextView, ratingBar, ratingStartLayout);
    }
    // Example: with every child present except ratingBar, id equals R.id.ratingBar here, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

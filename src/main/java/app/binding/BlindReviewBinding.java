/*
 * Holds direct references to the seven required child views of one inflated item_blind_review
 * layout. Both inflate overloads inflate that layout and pass the new root to bind. bind resolves
 * the children one by one in a fixed order, and the first absent child aborts the whole binding.
 * The finished object never changes, and getRoot returns the exact view that bind was given.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class BlindReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reviewTextView;

  @NonNull
  public final ConstraintLayout shopReviewContainer;

  @NonNull
  public final FrameLayout shopReviewTopContainer;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final FrameLayout topLineOfBottomDivider;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final CircleImageView userProfileImageView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * non-null view.
   */
  private BlindReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reviewTextView, @NonNull ConstraintLayout shopReviewContainer,
      @NonNull FrameLayout shopReviewTopContainer, @NonNull TextView timeStampTextView,
      @NonNull FrameLayout topLineOfBottomDivider, @NonNull TextView userNameTextView,
      @NonNull CircleImageView userProfileImageView) {
    this.rootView = rootView;
    this.reviewTextView = reviewTextView;
    this.shopReviewContainer = shopReviewContainer;
    this.shopReviewTopContainer = shopReviewTopContainer;
    this.timeStampTextView = timeStampTextView;
    this.topLineOfBottomDivider = topLineOfBottomDivider;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlindReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params from the
    // parent without attaching the view. Because of this, the returned root is the inflated view
    // itself and not the parent.
    View root = inflater.inflate(R.layout.item_blind_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlindReviewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed null check breaks out of this labeled block, which skips the constructor.
    // Control then falls to the error code below, where id still holds the ID whose lookup failed.
    missingId: {
      id = R.id.reviewTextView;
      TextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextView == null) {
        break missingId;
      }

      id = R.id.shopReviewContainer;
      ConstraintLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewContainer == null) {
        break missingId;
      }

      id = R.id.shopReviewTopContainer;
      FrameLayout shopReviewTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewTopContainer == null) {
        break missingId;
      }

      id = R.id.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStampTextView == null) {
        break missingId;
      }

      id = R.id.topLineOfBottomDivider;
      FrameLayout topLineOfBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLineOfBottomDivider == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userProfileImageView;
      CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all seven
      // children were found.
      return new BlindReviewBinding((ConstraintLayout) rootView, reviewTextView,
          shopReviewContainer, shopReviewTopContainer, timeStampTextView, topLineOfBottomDivider,
          userNameTextView, userProfileImageView);
    }
    // For example, if only timeStampTextView is absent, the three lookups before it succeed and id
    // equals R.id.timeStampTextView. The message then names that resource in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the layout_driving_range_review layout. It covers a no-review group with an
 * image, a text and a write TextView, review containers with a RecyclerView, and a TextView named
 * allShopReviewButton. inflate builds the hierarchy and passes its root to bind. bind resolves
 * eight child views by id in field order and throws, naming the first one missing.
 * drivingRangeReviewContainer is the root itself, so that field and getRoot return the same
 * ConstraintLayout, and every public field is non-null once construction succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutDrivingRangeReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allShopReviewButton;

  @NonNull
  public final ConstraintLayout drivingRangeReviewContainer;

  @NonNull
  public final ImageView noItemImageView;

  @NonNull
  public final ConstraintLayout noReviewContainer;

  @NonNull
  public final TextView noReviewTextView;

  @NonNull
  public final TextView noReviewWriteButton;

  @NonNull
  public final ConstraintLayout reviewContainer;

  @NonNull
  public final ConstraintLayout shopReviewContainer;

  @NonNull
  public final RecyclerView shopReviewRecyclerView;

  /**
   * bind passes the same object as rootView and as drivingRangeReviewContainer.
   */
  private LayoutDrivingRangeReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allShopReviewButton,
      @NonNull ConstraintLayout drivingRangeReviewContainer, @NonNull ImageView noItemImageView,
      @NonNull ConstraintLayout noReviewContainer, @NonNull TextView noReviewTextView,
      @NonNull TextView noReviewWriteButton, @NonNull ConstraintLayout reviewContainer,
      @NonNull ConstraintLayout shopReviewContainer,
      @NonNull RecyclerView shopReviewRecyclerView) {
    this.rootView = rootView;
    this.allShopReviewButton = allShopReviewButton;
    this.drivingRangeReviewContainer = drivingRangeReviewContainer;
    this.noItemImageView = noItemImageView;
    this.noReviewContainer = noReviewContainer;
    this.noReviewTextView = noReviewTextView;
    this.noReviewWriteButton = noReviewWriteButton;
    this.reviewContainer = reviewContainer;
    this.shopReviewContainer = shopReviewContainer;
    this.shopReviewRecyclerView = shopReviewRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrivingRangeReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ size attributes are not applied as LayoutParams
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrivingRangeReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind expects.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_driving_range_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrivingRangeReviewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, and id then still holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.allShopReviewButton;
      TextView allShopReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (allShopReviewButton == null) {
        break missingId;
      }

      // Only allShopReviewButton is checked before this cast. A missing button is reported ahead
      // of a wrong root type, which would throw ClassCastException.
      ConstraintLayout drivingRangeReviewContainer = (ConstraintLayout) rootView;

      id = R.id.noItemImageView;
      ImageView noItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (noItemImageView == null) {
        break missingId;
      }

      // Unlike drivingRangeReviewContainer, this container is a looked-up child. The generic
      // lookup is cast to the declared type, so a view with this id of another class throws
      // ClassCastException.
      id = R.id.noReviewContainer;
      ConstraintLayout noReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (noReviewContainer == null) {
        break missingId;
      }

      id = R.id.noReviewTextView;
      TextView noReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (noReviewTextView == null) {
        break missingId;
      }

      id = R.id.noReviewWriteButton;
      TextView noReviewWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (noReviewWriteButton == null) {
        break missingId;
      }

      id = R.id.reviewContainer;
      ConstraintLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.shopReviewContainer;
      ConstraintLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewContainer == null) {
        break missingId;
      }

      // If the first seven views are found but this one is not, id is R.id.shopReviewRecyclerView
      // at the break and the message names it.
      id = R.id.shopReviewRecyclerView;
      RecyclerView shopReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewRecyclerView == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in drivingRangeReviewContainer.
      return new LayoutDrivingRangeReviewBinding((ConstraintLayout) rootView, allShopReviewButton,
          drivingRangeReviewContainer, noItemImageView, noReviewContainer, noReviewTextView,
          noReviewWriteButton, reviewContainer, shopReviewContainer, shopReviewRecyclerView);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

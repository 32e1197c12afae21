/*
 * Binds item_photo_review_container, exposing two RecyclerViews, a divider, two title texts and an
 * all-photo-review button row. bind checks each child by ID in a fixed order and stores the root
 * itself as container, so a binding exists only when all six children were found. The class only
 * hands out the RecyclerView references and sets no adapters or layout managers on them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class PhotoReviewContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allPhotoReviewButton;

  @NonNull
  public final TextView allReviewTitleTextView;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout divider;

  /**
   * Like photoReviewRecyclerView, this list shows no items until the caller gives it an adapter.
   */
  @NonNull
  public final RecyclerView photoReviewClassificationRecyclerView;

  @NonNull
  public final RecyclerView photoReviewRecyclerView;

  @NonNull
  public final TextView photoReviewTitleTextView;

  private PhotoReviewContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allPhotoReviewButton, @NonNull TextView allReviewTitleTextView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout divider,
      @NonNull RecyclerView photoReviewClassificationRecyclerView,
      @NonNull RecyclerView photoReviewRecyclerView, @NonNull TextView photoReviewTitleTextView) {
    this.rootView = rootView;
    this.allPhotoReviewButton = allPhotoReviewButton;
    this.allReviewTitleTextView = allReviewTitleTextView;
    this.container = container;
    this.divider = divider;
    this.photoReviewClassificationRecyclerView = photoReviewClassificationRecyclerView;
    this.photoReviewRecyclerView = photoReviewRecyclerView;
    this.photoReviewTitleTextView = photoReviewTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoReviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return PhotoReviewContainerBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoReviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the item's own view even when a parent is given; the
    // parent then only shapes its layout params.
    View root = inflater.inflate(R.layout.item_photo_review_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoReviewContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPhotoReviewButton;
      LinearLayout allPhotoReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (allPhotoReviewButton == null) {
        break missingId;
      }

      id = R.id.allReviewTitleTextView;
      TextView allReviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (allReviewTitleTextView == null) {
        break missingId;
      }

      // A cast, not a search: it leaves id at R.id.allReviewTitleTextView, which is harmless
      // because no break can happen before id is reassigned.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.photoReviewClassificationRecyclerView;
      // Each RecyclerView is searched separately; if the classification list is missing, the error
      // names it and photoReviewRecyclerView is never looked for.
      RecyclerView photoReviewClassificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoReviewClassificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoReviewRecyclerView;
      RecyclerView photoReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoReviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoReviewTitleTextView;
      TextView photoReviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReviewTitleTextView == null) {
        break missingId;
      }

      return new PhotoReviewContainerBinding((ConstraintLayout) rootView, allPhotoReviewButton,
          allReviewTitleTextView, container, divider, photoReviewClassificationRecyclerView,
          photoReviewRecyclerView, photoReviewTitleTextView);
    }
    // id is the first of the six looked-up IDs that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the activity_photo_review_list layout onto typed fields: a back button, a title, a toolbar
 * container and three RecyclerViews. Both inflate overloads inflate the layout and hand the root
 * to bind, which checks six child ids in order and constructs the binding only if all are present.
 * A failed lookup ends in a NullPointerException that carries the resource name of the first
 * missing view.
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

public final class ActivityPhotoReviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView photoReviewClassificationRecyclerView;

  @NonNull
  public final RecyclerView photoReviewRecyclerView;

  @NonNull
  public final RecyclerView skeletonPhotoReviewRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private. bind passes the views it found positionally, so the argument order must match the
   * order of the parameters here.
   */
  private ActivityPhotoReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull RecyclerView photoReviewClassificationRecyclerView,
      @NonNull RecyclerView photoReviewRecyclerView,
      @NonNull RecyclerView skeletonPhotoReviewRecyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoReviewClassificationRecyclerView = photoReviewClassificationRecyclerView;
    this.photoReviewRecyclerView = photoReviewRecyclerView;
    this.skeletonPhotoReviewRecyclerView = skeletonPhotoReviewRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * The false given to LayoutInflater keeps the returned view the layout root. Attaching, when
   * requested, happens afterwards and needs a non-null parent.
   */
  @NonNull
  public static ActivityPhotoReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view costs one findChildViewById call, and a null result ends the search at once. With
   * six required views, a layout missing only skeletonPhotoReviewRecyclerView passes three
   * lookups, then breaks with id set to that view.
   */
  @NonNull
  public static ActivityPhotoReviewListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photoReviewClassificationRecyclerView;
      RecyclerView photoReviewClassificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoReviewClassificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoReviewRecyclerView;
      RecyclerView photoReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoReviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.skeletonPhotoReviewRecyclerView;
      RecyclerView skeletonPhotoReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonPhotoReviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The constructor receives rootView cast to ConstraintLayout. A root of another type throws
      // ClassCastException here, after every child lookup has passed.
      return new ActivityPhotoReviewListBinding((ConstraintLayout) rootView, backButton,
          photoReviewClassificationRecyclerView, photoReviewRecyclerView,
          skeletonPhotoReviewRecyclerView, titleTextView, toolBar);
    }
    // Only reachable through break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

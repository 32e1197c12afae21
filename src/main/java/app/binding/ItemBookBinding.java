/*
 * Binds the item_book layout to one typed field per view: containers, state and text labels,
 * images, a rating bar and the review-related rows. inflate creates the hierarchy and hands its
 * root to bind. bind resolves nineteen descendants by id in a fixed order and also takes the root
 * itself as the container field. It returns a fully populated object or throws on the first id it
 * cannot find, so every field a caller reads is set. The private constructor only copies what bind
 * found, and all fields are final, so an instance never changes which views it refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ItemBookBinding implements ViewBinding {
  /**
   * This is the inflated item root, returned by getRoot. The public container field refers to this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookInfoContainer;

  @NonNull
  public final ImageView bookStateImageView;

  @NonNull
  public final TextView bookStateTextView;

  @NonNull
  public final TextView bookSubStateTextView;

  @NonNull
  public final TextView bookTextView;

  /**
   * bind does not look this up as a child; it casts the root into this field. So container and
   * getRoot() always return the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView createReviewArrowImageView;

  @NonNull
  public final ConstraintLayout createReviewContainer;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final FrameLayout fakeRatingBar;

  @NonNull
  public final ImageView invitedBookImageView;

  @NonNull
  public final TextView myReviewTextView;

  /**
   * Declared with the library's MaterialRatingBar class. The view with this id must be that class,
   * or the assignment in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final ConstraintLayout rebookAndReviewContainer;

  @NonNull
  public final TextView reviewPointNotiTextView;

  @NonNull
  public final TextView reviewWrittableDdayTextView;

  @NonNull
  public final ImageView sharedBookImageViewOnBookItem;

  @NonNull
  public final TextView sharedBookTextViewOnBookItem;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is inflated without container layout params and
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root itself, which is what
    // bind expects. Attaching is a separate addView call, so attachToParent set to true with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemBookBinding(ConstraintLayout rootView, ConstraintLayout bookInfoContainer,
      ImageView bookStateImageView, TextView bookStateTextView, TextView bookSubStateTextView,
      TextView bookTextView, ConstraintLayout container, ImageView createReviewArrowImageView,
      ConstraintLayout createReviewContainer, TextView dateTextView, TextView detailTextView,
      FrameLayout fakeRatingBar, ImageView invitedBookImageView, TextView myReviewTextView,
      MaterialRatingBar ratingBar, ConstraintLayout rebookAndReviewContainer,
      TextView reviewPointNotiTextView, TextView reviewWrittableDdayTextView,
      ImageView sharedBookImageViewOnBookItem, TextView sharedBookTextViewOnBookItem,
      TextView shopNameTextView) {
    this.rootView = rootView;
    this.bookInfoContainer = bookInfoContainer;
    this.bookStateImageView = bookStateImageView;
    this.bookStateTextView = bookStateTextView;
    this.bookSubStateTextView = bookSubStateTextView;
    this.bookTextView = bookTextView;
    this.container = container;
    this.createReviewArrowImageView = createReviewArrowImageView;
    this.createReviewContainer = createReviewContainer;
    this.dateTextView = dateTextView;
    this.detailTextView = detailTextView;
    this.fakeRatingBar = fakeRatingBar;
    this.invitedBookImageView = invitedBookImageView;
    this.myReviewTextView = myReviewTextView;
    this.ratingBar = ratingBar;
    this.rebookAndReviewContainer = rebookAndReviewContainer;
    this.reviewPointNotiTextView = reviewPointNotiTextView;
    this.reviewWrittableDdayTextView = reviewWrittableDdayTextView;
    this.sharedBookImageViewOnBookItem = sharedBookImageViewOnBookItem;
    this.sharedBookTextViewOnBookItem = sharedBookTextViewOnBookItem;
    this.shopNameTextView = shopNameTextView;
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives one shared exit. Any null lookup breaks to the throw below, with id
    // still set to the view that was missing. Success leaves the block only through the return, so
    // the throw runs only on failure.
    missingId: {
      id = R.id.bookInfoContainer;
      // findChildViewById searches below rootView for the id and returns null when no view has it.
      // The result is cast to the declared type when it is assigned.
      ConstraintLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.bookStateImageView;
      ImageView bookStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateImageView == null) {
        break missingId;
      }

      id = R.id.bookStateTextView;
      TextView bookStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateTextView == null) {
        break missingId;
      }

      id = R.id.bookSubStateTextView;
      TextView bookSubStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookSubStateTextView == null) {
        break missingId;
      }

      id = R.id.bookTextView;
      TextView bookTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookTextView == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException here, after the first five lookups have passed and before the remaining
      // fourteen run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.createReviewArrowImageView;
      ImageView createReviewArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (createReviewArrowImageView == null) {
        break missingId;
      }

      id = R.id.createReviewContainer;
      ConstraintLayout createReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createReviewContainer == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.fakeRatingBar;
      FrameLayout fakeRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeRatingBar == null) {
        break missingId;
      }

      id = R.id.invitedBookImageView;
      ImageView invitedBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (invitedBookImageView == null) {
        break missingId;
      }

      id = R.id.myReviewTextView;
      TextView myReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (myReviewTextView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rebookAndReviewContainer;
      ConstraintLayout rebookAndReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rebookAndReviewContainer == null) {
        break missingId;
      }

      id = R.id.reviewPointNotiTextView;
      TextView reviewPointNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewPointNotiTextView == null) {
        break missingId;
      }

      id = R.id.reviewWrittableDdayTextView;
      TextView reviewWrittableDdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewWrittableDdayTextView == null) {
        break missingId;
      }

      id = R.id.sharedBookImageViewOnBookItem;
      ImageView sharedBookImageViewOnBookItem = ViewBindings.findChildViewById(rootView, id);
      if (sharedBookImageViewOnBookItem == null) {
        break missingId;
      }

      id = R.id.sharedBookTextViewOnBookItem;
      TextView sharedBookTextViewOnBookItem = ViewBindings.findChildViewById(rootView, id);
      if (sharedBookTextViewOnBookItem == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // This point is reached only after all nineteen lookups returned non-null. The root is cast
      // again here and also passed as container, so both arguments are the same object.
      return new ItemBookBinding((ConstraintLayout) rootView, bookInfoContainer, bookStateImageView,
          bookStateTextView, bookSubStateTextView, bookTextView, container,
          createReviewArrowImageView, createReviewContainer, dateTextView, detailTextView,
          fakeRatingBar, invitedBookImageView, myReviewTextView, ratingBar, rebookAndReviewContainer,
          reviewPointNotiTextView, reviewWrittableDdayTextView, sharedBookImageViewOnBookItem,
          sharedBookTextViewOnBookItem, shopNameTextView);
    }
    // For example, if every view up to dateTextView exists but detailTextView does not, id holds
    // R.id.detailTextView. The thrown message ends with that id's resource name, and the later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

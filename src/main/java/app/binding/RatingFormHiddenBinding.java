/*
 * Binds the hidden rating form layout: sixteen child views found by ID, plus the root
 * ConstraintLayout, which is also exposed under a second field. inflate creates the view tree and
 * hands it to bind. bind resolves the views in declaration order and breaks out to a
 * NullPointerException naming the first ID not found. The root is never looked up by ID:
 * ratingFormLayout is the root itself, cast, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;

/**
 * Only bind builds instances, so all sixteen looked-up fields hold views that were present when
 * bind ran.
 */
public final class RatingFormHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout rather than a button class. The view with this ID must really be a
   * ConstraintLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout addNewPhotoButton;

  @NonNull
  public final FrameLayout fakeFlowView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView instructorReviewNoticeTextView;

  @NonNull
  public final ImageView photoPointImageView;

  @NonNull
  public final TextView photoPointTextView;

  @NonNull
  public final TextView photoPointValueTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final TextView pointTitleTextView;

  @NonNull
  public final EditText postEditText;

  /**
   * Same object as rootView; bind fills it from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout ratingFormLayout;

  @NonNull
  public final RecyclerView selectedPhotoRecyclerView;

  @NonNull
  public final TextView selectedPhotoSizeTextView;

  @NonNull
  public final ImageView textLengthPointImageView;

  @NonNull
  public final TextView textLengthPointTextView;

  @NonNull
  public final TextView textLengthPointValueTextView;

  @NonNull
  public final ConstraintLayout uploadedPhotoContainer;

  /**
   * bind always passes the same view for rootView and ratingFormLayout.
   */
  private RatingFormHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNewPhotoButton, @NonNull FrameLayout fakeFlowView,
      @NonNull FlowLayout flowLayout, @NonNull TextView instructorReviewNoticeTextView,
      @NonNull ImageView photoPointImageView, @NonNull TextView photoPointTextView,
      @NonNull TextView photoPointValueTextView, @NonNull TextView pointTextView,
      @NonNull TextView pointTitleTextView, @NonNull EditText postEditText,
      @NonNull ConstraintLayout ratingFormLayout,
      @NonNull RecyclerView selectedPhotoRecyclerView, @NonNull TextView selectedPhotoSizeTextView,
      @NonNull ImageView textLengthPointImageView, @NonNull TextView textLengthPointTextView,
      @NonNull TextView textLengthPointValueTextView,
      @NonNull ConstraintLayout uploadedPhotoContainer) {
    this.rootView = rootView;
    this.addNewPhotoButton = addNewPhotoButton;
    this.fakeFlowView = fakeFlowView;
    this.flowLayout = flowLayout;
    this.instructorReviewNoticeTextView = instructorReviewNoticeTextView;
    this.photoPointImageView = photoPointImageView;
    this.photoPointTextView = photoPointTextView;
    this.photoPointValueTextView = photoPointValueTextView;
    this.pointTextView = pointTextView;
    this.pointTitleTextView = pointTitleTextView;
    this.postEditText = postEditText;
    this.ratingFormLayout = ratingFormLayout;
    this.selectedPhotoRecyclerView = selectedPhotoRecyclerView;
    this.selectedPhotoSizeTextView = selectedPhotoSizeTextView;
    this.textLengthPointImageView = textLengthPointImageView;
    this.textLengthPointTextView = textLengthPointTextView;
    this.textLengthPointValueTextView = textLengthPointValueTextView;
    this.uploadedPhotoContainer = uploadedPhotoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingFormHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingFormHiddenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is built with attachToRoot false. Attaching, if requested, is the separate addView
    // call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_rating_form_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. It is cast twice: once for
   * ratingFormLayout and once for the constructor's first argument.
   */
  @NonNull
  public static RatingFormHiddenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // If addNewPhotoButton is missing, id already holds its ID when the break jumps to the error
      // below.
      id = R.id.addNewPhotoButton;
      ConstraintLayout addNewPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewPhotoButton == null) {
        break missingId;
      }

      id = R.id.fakeFlowView;
      FrameLayout fakeFlowView = ViewBindings.findChildViewById(rootView, id);
      if (fakeFlowView == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      // findChildViewById returns a generic type that is cast on assignment. A view with this ID
      // that is not a FlowLayout therefore fails with ClassCastException, not the missing-view
      // error.
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.instructorReviewNoticeTextView;
      TextView instructorReviewNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorReviewNoticeTextView == null) {
        break missingId;
      }

      id = R.id.photoPointImageView;
      ImageView photoPointImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoPointImageView == null) {
        break missingId;
      }

      id = R.id.photoPointTextView;
      TextView photoPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoPointTextView == null) {
        break missingId;
      }

      id = R.id.photoPointValueTextView;
      TextView photoPointValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoPointValueTextView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.pointTitleTextView;
      TextView pointTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTitleTextView == null) {
        break missingId;
      }

      // The view with this ID must be an EditText or a subclass of it for the assignment to
      // succeed.
      id = R.id.postEditText;
      EditText postEditText = ViewBindings.findChildViewById(rootView, id);
      if (postEditText == null) {
        break missingId;
      }

      // There is no lookup or id update here. This line cannot trigger the break, and a failure in
      // a later lookup still reports that later view's ID.
      ConstraintLayout ratingFormLayout = (ConstraintLayout) rootView;

      id = R.id.selectedPhotoRecyclerView;
      RecyclerView selectedPhotoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotoRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectedPhotoSizeTextView;
      TextView selectedPhotoSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotoSizeTextView == null) {
        break missingId;
      }

      id = R.id.textLengthPointImageView;
      ImageView textLengthPointImageView = ViewBindings.findChildViewById(rootView, id);
      if (textLengthPointImageView == null) {
        break missingId;
      }

      id = R.id.textLengthPointTextView;
      TextView textLengthPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (textLengthPointTextView == null) {
        break missingId;
      }

      id = R.id.textLengthPointValueTextView;
      TextView textLengthPointValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (textLengthPointValueTextView == null) {
        break missingId;
      }

      id = R.id.uploadedPhotoContainer;
      ConstraintLayout uploadedPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadedPhotoContainer == null) {
        break missingId;
      }

      // The cast of rootView cannot fail here, because the same cast for ratingFormLayout has
      // already passed.
      return new RatingFormHiddenBinding((ConstraintLayout) rootView, addNewPhotoButton,
          fakeFlowView, flowLayout, instructorReviewNoticeTextView, photoPointImageView,
          photoPointTextView, photoPointValueTextView, pointTextView, pointTitleTextView,
          postEditText, ratingFormLayout, selectedPhotoRecyclerView, selectedPhotoSizeTextView,
          textLengthPointImageView, textLengthPointTextView, textLengthPointValueTextView,
          uploadedPhotoContainer);
    }
    // For example, with selectedPhotoSizeTextView absent, id is that view's ID here. The message
    // then reads Missing required view with ID: followed by a name of the form
    // package:id/selectedPhotoSizeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

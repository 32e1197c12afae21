/*
 * Binds the review-info layout: a ConstraintLayout root holding score and count text, a
 * MaterialRatingBar, a write button and its container, a tag RecyclerView and a top LinearLayout.
 * The headerContainer field is the root itself, so bind takes it by cast and then looks up the
 * remaining eight children by ID in declaration order. Either inflate overload ends in bind. Any
 * absent child stops bind with a NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ReviewInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; a change to its visibility or padding affects the whole layout, not a
   * sub-area.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView reviewInfoCountTextView;

  @NonNull
  public final TextView reviewInfoScoreTextView;

  @NonNull
  public final TextView reviewPointNotiTextView;

  /**
   * The only view type here from outside the platform and AndroidX; a view with this ID of any
   * other class makes bind throw ClassCastException at the assignment instead of the missing-view
   * exception.
   */
  @NonNull
  public final MaterialRatingBar reviewRatingBar;

  @NonNull
  public final TextView reviewWriteButton;

  @NonNull
  public final ConstraintLayout reviewWriteContainer;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private, so instances only come from bind, after every child has been found non-null.
   */
  private ReviewInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView reviewInfoCountTextView,
      @NonNull TextView reviewInfoScoreTextView, @NonNull TextView reviewPointNotiTextView,
      @NonNull MaterialRatingBar reviewRatingBar, @NonNull TextView reviewWriteButton,
      @NonNull ConstraintLayout reviewWriteContainer, @NonNull RecyclerView tagRecyclerView,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.reviewInfoCountTextView = reviewInfoCountTextView;
    this.reviewInfoScoreTextView = reviewInfoScoreTextView;
    this.reviewPointNotiTextView = reviewPointNotiTextView;
    this.reviewRatingBar = reviewRatingBar;
    this.reviewWriteButton = reviewWriteButton;
    this.reviewWriteContainer = reviewWriteContainer;
    this.tagRecyclerView = tagRecyclerView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply to the root without
    // adding it; the if below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_review_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is not set before the first cast, but every break follows an assignment to id, so the
    // error path always has an ID to report.
    missingId: {
      // The header is the root view itself rather than a lookup, since findChildViewById only
      // searches below the root; a root that is not a ConstraintLayout throws ClassCastException
      // here, before any lookup.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.reviewInfoCountTextView;
      TextView reviewInfoCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoCountTextView == null) {
        break missingId;
      }

      id = R.id.reviewInfoScoreTextView;
      TextView reviewInfoScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoScoreTextView == null) {
        break missingId;
      }

      id = R.id.reviewPointNotiTextView;
      TextView reviewPointNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewPointNotiTextView == null) {
        break missingId;
      }

      id = R.id.reviewRatingBar;
      MaterialRatingBar reviewRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      id = R.id.reviewWriteButton;
      TextView reviewWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewWriteButton == null) {
        break missingId;
      }

      id = R.id.reviewWriteContainer;
      ConstraintLayout reviewWriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewWriteContainer == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      // Last of the eight lookups; getting past it guarantees all constructor arguments are
      // non-null.
      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as headerContainer, so both fields hold the same
      // object.
      return new ReviewInfoBinding((ConstraintLayout) rootView, headerContainer,
          reviewInfoCountTextView, reviewInfoScoreTextView, reviewPointNotiTextView,
          reviewRatingBar, reviewWriteButton, reviewWriteContainer, tagRecyclerView, topContainer);
    }
    // Example: with every child present except tagRecyclerView, the first six lookups succeed, id
    // holds R.id.tagRecyclerView, and the message ends with id/tagRecyclerView; topContainer is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

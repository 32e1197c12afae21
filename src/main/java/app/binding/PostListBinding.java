/*
 * Binds the activity_post_list screen. inflate expands the layout and passes its root to bind,
 * which looks up nine child views by ID and stores them, together with the root, in final fields
 * through the private constructor. Among these views are a Lottie progress animation, a rating bar
 * and two RecyclerViews. A layout lacking any required ID causes a NullPointerException naming the
 * first one missing, instead of a partly filled binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class PostListBinding implements ViewBinding {
  /**
   * This field is not found by ID: it is the inflated view itself, cast to ConstraintLayout in
   * bind, and getRoot() returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView reviewInfoCountTextView;

  @NonNull
  public final TextView reviewInfoScoreTextView;

  @NonNull
  public final MaterialRatingBar reviewRatingBar;

  @NonNull
  public final RecyclerView reviewRecyclerView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private PostListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LottieAnimationView progressBar, @NonNull TextView reviewInfoCountTextView,
      @NonNull TextView reviewInfoScoreTextView, @NonNull MaterialRatingBar reviewRatingBar,
      @NonNull RecyclerView reviewRecyclerView, @NonNull RecyclerView tagRecyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.reviewInfoCountTextView = reviewInfoCountTextView;
    this.reviewInfoScoreTextView = reviewInfoScoreTextView;
    this.reviewRatingBar = reviewRatingBar;
    this.reviewRecyclerView = reviewRecyclerView;
    this.tagRecyclerView = tagRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false applies the parent's layout params but
    // returns the layout root. That root is what bind must receive, and addView attaches it
    // afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its ID so it can be reported below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup is assigned without an explicit cast. The view at R.id.progressBar must
      // therefore be a LottieAnimationView or a subclass; any other type fails with
      // ClassCastException at this assignment.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      id = R.id.reviewRatingBar;
      MaterialRatingBar reviewRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      id = R.id.reviewRecyclerView;
      RecyclerView reviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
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

      // All nine lookups have succeeded when this line runs. The root cast here throws
      // ClassCastException, not the NullPointerException below, when the layout's top view is not
      // a ConstraintLayout.
      return new PostListBinding((ConstraintLayout) rootView, backButton, progressBar,
          reviewInfoCountTextView, reviewInfoScoreTextView, reviewRatingBar, reviewRecyclerView,
          tagRecyclerView, titleTextView, toolBar);
    }
    // id still holds the ID whose lookup returned null. For example, it is R.id.tagRecyclerView
    // when the first six views exist but that one does not, and getResourceName renders it as
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_swing_analysis layout to a holder exposing fourteen views besides the private
 * root. The fields form matching good and lack groups, each with a LinearLayout, ImageView,
 * TextView, title ConstraintLayout and title TextView, plus a date TextView and a summary
 * ConstraintLayout and ImageView. inflate creates the tree and passes the root to bind, which
 * takes container from the root and resolves the other thirteen children in order. Construction
 * happens only after every lookup succeeds; otherwise a NullPointerException names the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwingAnalysisItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout goodContainer;

  @NonNull
  public final ImageView goodImageView;

  @NonNull
  public final TextView goodTextView;

  @NonNull
  public final ConstraintLayout goodTitleContainer;

  @NonNull
  public final TextView goodTitleTextView;

  @NonNull
  public final LinearLayout lackContainer;

  @NonNull
  public final ImageView lackImageView;

  @NonNull
  public final TextView lackTextView;

  @NonNull
  public final ConstraintLayout lackTitleContainer;

  @NonNull
  public final TextView lackTitleTextView;

  @NonNull
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final ImageView summaryImageView;

  private SwingAnalysisItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull LinearLayout goodContainer, @NonNull ImageView goodImageView,
      @NonNull TextView goodTextView, @NonNull ConstraintLayout goodTitleContainer,
      @NonNull TextView goodTitleTextView, @NonNull LinearLayout lackContainer,
      @NonNull ImageView lackImageView, @NonNull TextView lackTextView,
      @NonNull ConstraintLayout lackTitleContainer, @NonNull TextView lackTitleTextView,
      @NonNull ConstraintLayout summaryContainer, @NonNull ImageView summaryImageView) {
    this.rootView = rootView;
    this.container = container;
    this.dateTextView = dateTextView;
    this.goodContainer = goodContainer;
    this.goodImageView = goodImageView;
    this.goodTextView = goodTextView;
    this.goodTitleContainer = goodTitleContainer;
    this.goodTitleTextView = goodTitleTextView;
    this.lackContainer = lackContainer;
    this.lackImageView = lackImageView;
    this.lackTextView = lackTextView;
    this.lackTitleContainer = lackTitleContainer;
    this.lackTitleTextView = lackTitleTextView;
    this.summaryContainer = summaryContainer;
    this.summaryImageView = summaryImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater; when it
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_swing_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so container is the root cast directly. A
      // root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup, and that case never reaches the missing-ID message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.goodContainer;
      // Each typed assignment narrows the generic lookup result, so a view of a different class
      // under this ID throws ClassCastException rather than NullPointerException.
      LinearLayout goodContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodContainer == null) {
        break missingId;
      }

      id = R.id.goodImageView;
      ImageView goodImageView = ViewBindings.findChildViewById(rootView, id);
      if (goodImageView == null) {
        break missingId;
      }

      id = R.id.goodTextView;
      TextView goodTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodTextView == null) {
        break missingId;
      }

      id = R.id.goodTitleContainer;
      ConstraintLayout goodTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodTitleContainer == null) {
        break missingId;
      }

      id = R.id.goodTitleTextView;
      TextView goodTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodTitleTextView == null) {
        break missingId;
      }

      // The lack views are checked from here on; a failure anywhere in the good group above means
      // none of these lookups are tried.
      id = R.id.lackContainer;
      LinearLayout lackContainer = ViewBindings.findChildViewById(rootView, id);
      if (lackContainer == null) {
        break missingId;
      }

      id = R.id.lackImageView;
      ImageView lackImageView = ViewBindings.findChildViewById(rootView, id);
      if (lackImageView == null) {
        break missingId;
      }

      id = R.id.lackTextView;
      TextView lackTextView = ViewBindings.findChildViewById(rootView, id);
      if (lackTextView == null) {
        break missingId;
      }

      id = R.id.lackTitleContainer;
      ConstraintLayout lackTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lackTitleContainer == null) {
        break missingId;
      }

      id = R.id.lackTitleTextView;
      TextView lackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lackTitleTextView == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.summaryImageView;
      ImageView summaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (summaryImageView == null) {
        break missingId;
      }

      return new SwingAnalysisItemBinding((ConstraintLayout) rootView, container, dateTextView,
          goodContainer, goodImageView, goodTextView, goodTitleContainer, goodTitleTextView,
          lackContainer, lackImageView, lackTextView, lackTitleContainer, lackTitleTextView,
          summaryContainer, summaryImageView);
    }
    // Example: if goodTitleTextView and summaryImageView are both absent, the break fires at
    // goodTitleTextView, so only that name appears and the summary view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

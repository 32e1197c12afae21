/*
 * Binds the instructor score-card item layout and exposes thirteen typed views for its anchor,
 * count, progress, description, partner, pin, rank and score parts. Callers get an instance
 * through inflate, which delegates to bind. bind resolves twelve children by ID in a fixed order
 * and uses the root itself as the score-card container. The private constructor is called only
 * when every lookup succeeds, so every public field is non-null, and the root must be a
 * ConstraintLayout or the casts throw ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemInstructorScoreCardBinding implements ViewBinding {
  /**
   * Private root; the same object is also exposed publicly as scoreCardContainer.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchor;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final ConstraintLayout currentProgressContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView importantTextView;

  @NonNull
  public final ConstraintLayout notPartnerContainer;

  @NonNull
  public final TextView notPartnerDescriptionTextView;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView rankTextView;

  /**
   * Not a child lookup: bind assigns the root view here, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout scoreCardContainer;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView scoreTitleTextView;

  /**
   * Private, so the only path to an instance is bind, which supplies the root twice, as rootView
   * and as scoreCardContainer.
   */
  private ItemInstructorScoreCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchor, @NonNull TextView countTextView,
      @NonNull ConstraintLayout currentProgressContainer, @NonNull TextView descriptionTextView,
      @NonNull TextView importantTextView, @NonNull ConstraintLayout notPartnerContainer,
      @NonNull TextView notPartnerDescriptionTextView, @NonNull ImageView pinImageView,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView rankTextView,
      @NonNull ConstraintLayout scoreCardContainer, @NonNull TextView scoreTextView,
      @NonNull TextView scoreTitleTextView) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.countTextView = countTextView;
    this.currentProgressContainer = currentProgressContainer;
    this.descriptionTextView = descriptionTextView;
    this.importantTextView = importantTextView;
    this.notPartnerContainer = notPartnerContainer;
    this.notPartnerDescriptionTextView = notPartnerDescriptionTextView;
    this.pinImageView = pinImageView;
    this.progressContainer = progressContainer;
    this.rankTextView = rankTextView;
    this.scoreCardContainer = scoreCardContainer;
    this.scoreTextView = scoreTextView;
    this.scoreTitleTextView = scoreTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorScoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorScoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned rather than the parent.
    // When attachToParent is true the root is added afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_instructor_score_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorScoreCardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup jumps past the return to the code below, with id naming the absent view, so
    // later lookups are skipped.
    missingId: {
      id = R.id.anchor;
      ConstraintLayout anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.currentProgressContainer;
      ConstraintLayout currentProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentProgressContainer == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.importantTextView;
      TextView importantTextView = ViewBindings.findChildViewById(rootView, id);
      if (importantTextView == null) {
        break missingId;
      }

      id = R.id.notPartnerContainer;
      ConstraintLayout notPartnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerContainer == null) {
        break missingId;
      }

      id = R.id.notPartnerDescriptionTextView;
      TextView notPartnerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (notPartnerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.pinImageView;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this entry cannot trigger the missing-view
      // error; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout scoreCardContainer = (ConstraintLayout) rootView;

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreTitleTextView;
      TextView scoreTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null views.
      return new ItemInstructorScoreCardBinding((ConstraintLayout) rootView, anchor, countTextView,
          currentProgressContainer, descriptionTextView, importantTextView, notPartnerContainer,
          notPartnerDescriptionTextView, pinImageView, progressContainer, rankTextView,
          scoreCardContainer, scoreTextView, scoreTitleTextView);
    }
    // When several views are missing, only the first in lookup order is reported. For example,
    // with anchor and countTextView both absent, the break happens at anchor, so id is
    // R.id.anchor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

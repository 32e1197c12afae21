/*
 * Binds the item_score layout into typed references to its fourteen child views plus the root
 * ConstraintLayout, one of them a nested RecyclerView. Both inflate methods create the tree and
 * pass it to bind, which finds each id below the root in a fixed order and throws a
 * NullPointerException naming the first id not found, so an instance never holds a null view. The
 * references are final and set once in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ScoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, not a Button, so any click handling has to be set on it as on any
   * other view.
   */
  @NonNull
  public final TextView addScoreButton;

  @NonNull
  public final ConstraintLayout clickableScoreContainer;

  /**
   * dateDivider is a ConstraintLayout while divider is a FrameLayout; both are required, so a
   * layout that drops either one fails in bind.
   */
  @NonNull
  public final ConstraintLayout dateDivider;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout fakeView;

  @NonNull
  public final TextView roundingLocationTextView;

  /**
   * This class sets no adapter or layout manager on this list; code using the binding has to
   * attach them before it can show any rows.
   */
  @NonNull
  public final RecyclerView roundingMemberRecyclerView;

  @NonNull
  public final TextView roundingMemberTextView;

  @NonNull
  public final ImageView scoreBannerImageView;

  @NonNull
  public final TextView scoreContentTextView;

  @NonNull
  public final TextView scoreDiffTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final ConstraintLayout scoreTopContainer;

  private ScoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addScoreButton,
      @NonNull ConstraintLayout clickableScoreContainer, @NonNull ConstraintLayout dateDivider,
      @NonNull TextView dayTextView, @NonNull FrameLayout divider, @NonNull FrameLayout fakeView,
      @NonNull TextView roundingLocationTextView,
      @NonNull RecyclerView roundingMemberRecyclerView,
      @NonNull TextView roundingMemberTextView, @NonNull ImageView scoreBannerImageView,
      @NonNull TextView scoreContentTextView, @NonNull TextView scoreDiffTextView,
      @NonNull TextView scoreTextView, @NonNull ConstraintLayout scoreTopContainer) {
    this.rootView = rootView;
    this.addScoreButton = addScoreButton;
    this.clickableScoreContainer = clickableScoreContainer;
    this.dateDivider = dateDivider;
    this.dayTextView = dayTextView;
    this.divider = divider;
    this.fakeView = fakeView;
    this.roundingLocationTextView = roundingLocationTextView;
    this.roundingMemberRecyclerView = roundingMemberRecyclerView;
    this.roundingMemberTextView = roundingMemberTextView;
    this.scoreBannerImageView = scoreBannerImageView;
    this.scoreContentTextView = scoreContentTextView;
    this.scoreDiffTextView = scoreDiffTextView;
    this.scoreTextView = scoreTextView;
    this.scoreTopContainer = scoreTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params come only from the layout file and the
   * view stays detached.
   */
  @NonNull
  public static ScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent before binding, so parent must then be
   * non-null; with false, the parent only supplies layout params.
   */
  @NonNull
  public static ScoreItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block names the view whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.addScoreButton;
      TextView addScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (addScoreButton == null) {
        break missingId;
      }

      id = R.id.clickableScoreContainer;
      ConstraintLayout clickableScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableScoreContainer == null) {
        break missingId;
      }

      id = R.id.dateDivider;
      ConstraintLayout dateDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateDivider == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fakeView;
      FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.roundingLocationTextView;
      TextView roundingLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundingLocationTextView == null) {
        break missingId;
      }

      // The result is still cast by type, so a view with this id but not a RecyclerView throws
      // ClassCastException instead of reaching the missing-id error.
      id = R.id.roundingMemberRecyclerView;
      RecyclerView roundingMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberRecyclerView == null) {
        break missingId;
      }

      id = R.id.roundingMemberTextView;
      TextView roundingMemberTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberTextView == null) {
        break missingId;
      }

      id = R.id.scoreBannerImageView;
      ImageView scoreBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoreBannerImageView == null) {
        break missingId;
      }

      id = R.id.scoreContentTextView;
      TextView scoreContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreContentTextView == null) {
        break missingId;
      }

      id = R.id.scoreDiffTextView;
      TextView scoreDiffTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreDiffTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreTopContainer;
      ConstraintLayout scoreTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast here throws
      // ClassCastException if the row's root is not a ConstraintLayout.
      return new ScoreItemBinding((ConstraintLayout) rootView, addScoreButton,
          clickableScoreContainer, dateDivider, dayTextView, divider, fakeView,
          roundingLocationTextView, roundingMemberRecyclerView, roundingMemberTextView,
          scoreBannerImageView, scoreContentTextView, scoreDiffTextView, scoreTextView,
          scoreTopContainer);
    }
    // If scoreDiffTextView is the first id not found, id still holds it after the break, and the
    // message ends with a name of the form package:id/scoreDiffTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_instructor layout, a ConstraintLayout root with 25 named views under it, and
 * exposes each as a public final field. bind fetches those views by id in one fixed sequence and
 * stops at the first one absent, throwing with that id's resource name; only when every lookup
 * succeeds does it call the private constructor. The inflate overloads just create the view,
 * optionally attach it, and delegate to bind. Callers read or change the views through the fields;
 * the binding holds references only and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InstructorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * The root itself rather than a child, so container and getRoot() always return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView instructorAdsImageView;

  @NonNull
  public final TextView instructorCategoryTextView;

  @NonNull
  public final ImageView instructorImageView;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final TextView instructorScoreTextView;

  @NonNull
  public final TextView lessonCountAndTimeTextView;

  /**
   * Each child is found by id anywhere under the root, not inside the container field that
   * encloses it in the layout, so likeContainer or likeCountTextView would still bind if moved out
   * of likeAndPriceContainer.
   */
  @NonNull
  public final ConstraintLayout likeAndPriceContainer;

  @NonNull
  public final ConstraintLayout likeContainer;

  @NonNull
  public final ImageView likeCountImageView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ConstraintLayout originalPriceContainer;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final ImageView payableImageView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout representReviewContainer;

  @NonNull
  public final TextView representReviewTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final ConstraintLayout teamContainer;

  @NonNull
  public final ImageView teamImageView;

  @NonNull
  public static InstructorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout parameters; the view becomes its child solely through
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Arguments are assigned by position, and many share a type such as TextView or ImageView, so
   * swapping two same-typed arguments here or at the call in bind compiles yet puts the wrong view
   * in a field.
   */
  private InstructorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout container,
      @NonNull FrameLayout divider, @NonNull ImageView instructorAdsImageView,
      @NonNull TextView instructorCategoryTextView, @NonNull ImageView instructorImageView,
      @NonNull TextView instructorNameTextView, @NonNull TextView instructorScoreTextView,
      @NonNull TextView lessonCountAndTimeTextView,
      @NonNull ConstraintLayout likeAndPriceContainer, @NonNull ConstraintLayout likeContainer,
      @NonNull ImageView likeCountImageView, @NonNull TextView likeCountTextView,
      @NonNull TextView locationTextView, @NonNull ConstraintLayout originalPriceContainer,
      @NonNull TextView originalPriceTextView, @NonNull ImageView payableImageView,
      @NonNull TextView pointTextView, @NonNull LinearLayout priceContainer,
      @NonNull TextView priceTextView, @NonNull ConstraintLayout representReviewContainer,
      @NonNull TextView representReviewTextView, @NonNull ImageView starImageView,
      @NonNull ConstraintLayout teamContainer, @NonNull ImageView teamImageView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.divider = divider;
    this.instructorAdsImageView = instructorAdsImageView;
    this.instructorCategoryTextView = instructorCategoryTextView;
    this.instructorImageView = instructorImageView;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorScoreTextView = instructorScoreTextView;
    this.lessonCountAndTimeTextView = lessonCountAndTimeTextView;
    this.likeAndPriceContainer = likeAndPriceContainer;
    this.likeContainer = likeContainer;
    this.likeCountImageView = likeCountImageView;
    this.likeCountTextView = likeCountTextView;
    this.locationTextView = locationTextView;
    this.originalPriceContainer = originalPriceContainer;
    this.originalPriceTextView = originalPriceTextView;
    this.payableImageView = payableImageView;
    this.pointTextView = pointTextView;
    this.priceContainer = priceContainer;
    this.priceTextView = priceTextView;
    this.representReviewContainer = representReviewContainer;
    this.representReviewTextView = representReviewTextView;
    this.starImageView = starImageView;
    this.teamContainer = teamContainer;
    this.teamImageView = teamImageView;
  }

  @NonNull
  public static InstructorItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error below.
    int id;
    missingId: {
      // bottomContainer is checked first, so when several views are missing the error always names
      // it before any other.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The cast sits after the first lookup, so a missing bottomContainer is reported before a
      // root of the wrong type raises ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      // findChildViewById returns whatever view has this id; a view that is not a FrameLayout
      // fails with ClassCastException on this assignment rather than with the missing-view error.
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.instructorAdsImageView;
      ImageView instructorAdsImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorAdsImageView == null) {
        break missingId;
      }

      id = R.id.instructorCategoryTextView;
      TextView instructorCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorCategoryTextView == null) {
        break missingId;
      }

      id = R.id.instructorImageView;
      ImageView instructorImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageView == null) {
        break missingId;
      }

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorScoreTextView;
      TextView instructorScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorScoreTextView == null) {
        break missingId;
      }

      id = R.id.lessonCountAndTimeTextView;
      TextView lessonCountAndTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonCountAndTimeTextView == null) {
        break missingId;
      }

      // Order decides the message: with both likeAndPriceContainer and teamImageView missing, this
      // lookup fails first and its name is the one reported.
      id = R.id.likeAndPriceContainer;
      ConstraintLayout likeAndPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeAndPriceContainer == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      ConstraintLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.likeCountImageView;
      ImageView likeCountImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountImageView == null) {
        break missingId;
      }

      id = R.id.likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // A view that is present but hidden still counts as found; only an absent id ends the
      // search.
      id = R.id.originalPriceContainer;
      ConstraintLayout originalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.payableImageView;
      ImageView payableImageView = ViewBindings.findChildViewById(rootView, id);
      if (payableImageView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      // priceContainer is typed LinearLayout while the like and original-price containers are
      // ConstraintLayout, so each layout element needs the matching class for its assignment to
      // hold.
      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.representReviewContainer;
      ConstraintLayout representReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (representReviewContainer == null) {
        break missingId;
      }

      id = R.id.representReviewTextView;
      TextView representReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (representReviewTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      // Adding a view to the layout means adding a field, a constructor parameter and assignment,
      // and a lookup step; a lookup added without a null check would let a null through into a
      // field marked NonNull.
      id = R.id.teamContainer;
      ConstraintLayout teamContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamContainer == null) {
        break missingId;
      }

      id = R.id.teamImageView;
      ImageView teamImageView = ViewBindings.findChildViewById(rootView, id);
      if (teamImageView == null) {
        break missingId;
      }

      // Reached only after all 25 lookups return non-null, so every field of the finished binding
      // refers to a view; the root is cast a second time here for the rootView parameter.
      return new InstructorItemBinding((ConstraintLayout) rootView, bottomContainer, container,
          divider, instructorAdsImageView, instructorCategoryTextView, instructorImageView,
          instructorNameTextView, instructorScoreTextView, lessonCountAndTimeTextView,
          likeAndPriceContainer, likeContainer, likeCountImageView, likeCountTextView,
          locationTextView, originalPriceContainer, originalPriceTextView, payableImageView,
          pointTextView, priceContainer, priceTextView, representReviewContainer,
          representReviewTextView, starImageView, teamContainer, teamImageView);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing
    // teamImageView produces a message ending in :id/teamImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the proposed-instructor card layout, giving typed access to its root and fifteen other
 * views. These include a circular profile image, name, sex, content, location, lesson, point and
 * price texts, and the dividers and containers between them. inflate builds the card and passes
 * its root to bind. bind checks each child by id in declaration order, stops at the first missing
 * one and throws with its resource name. container is the root itself and not a looked-up child,
 * so it, rootView and getRoot() all refer to one view.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Class for binding views
 */
public final class ProposedInstructorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView instructorContentTextView;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final CircleImageView instructorProfileImageView;

  @NonNull
  public final TextView instructorSexTextView;

  @NonNull
  public final TextView lessonCountAndTimeTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView payableImageView;

  @NonNull
  public final FrameLayout pointDivider;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final FrameLayout topDivider;

  @NonNull
  public static ProposedInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProposedInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card's root, not the parent; attaching
    // is left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_proposed_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProposedInstructorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, so a break out of this block leaves it equal to the id
    // that came back null, and the fixed order decides which one is reported.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The container is the root view, so it is cast and not searched for;
      // ViewBindings.findChildViewById skips the view it is given. This happens after
      // bottomContainer is found, so a missing bottomContainer is reported before a
      // ClassCastException from a root that is not a ConstraintLayout. id keeps bottomContainer's
      // value, but nothing here can break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.instructorContentTextView;
      TextView instructorContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorContentTextView == null) {
        break missingId;
      }

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorProfileImageView;
      CircleImageView instructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.instructorSexTextView;
      TextView instructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorSexTextView == null) {
        break missingId;
      }

      id = R.id.lessonCountAndTimeTextView;
      TextView lessonCountAndTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonCountAndTimeTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.payableImageView;
      // The generic lookup result is assigned to a TextView, so the view with this id must be a
      // TextView or the assignment throws ClassCastException.
      TextView payableImageView = ViewBindings.findChildViewById(rootView, id);
      if (payableImageView == null) {
        break missingId;
      }

      id = R.id.pointDivider;
      FrameLayout pointDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointDivider == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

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

      id = R.id.starImageView;
      // Declared as ImageView, so any ImageView subclass under this id is accepted.
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      FrameLayout topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // the TextView type, so swapped arguments would still compile but bind the wrong views.
      return new ProposedInstructorBinding((ConstraintLayout) rootView, bottomContainer, container,
          instructorContentTextView, instructorNameTextView, instructorProfileImageView,
          instructorSexTextView, lessonCountAndTimeTextView, locationTextView, payableImageView,
          pointDivider, pointTextView, priceContainer, priceTextView, starImageView, topDivider);
    }
    // For example, with every view present except topDivider, all earlier checks pass and id is
    // R.id.topDivider when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, with bind as its only caller, so every field of a constructed binding has passed a
   * null check, except container, which is the non-null root.
   */
  private ProposedInstructorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout container,
      @NonNull TextView instructorContentTextView, @NonNull TextView instructorNameTextView,
      @NonNull CircleImageView instructorProfileImageView,
      @NonNull TextView instructorSexTextView, @NonNull TextView lessonCountAndTimeTextView,
      @NonNull TextView locationTextView, @NonNull TextView payableImageView,
      @NonNull FrameLayout pointDivider, @NonNull TextView pointTextView,
      @NonNull LinearLayout priceContainer, @NonNull TextView priceTextView,
      @NonNull ImageView starImageView, @NonNull FrameLayout topDivider) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.instructorContentTextView = instructorContentTextView;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorProfileImageView = instructorProfileImageView;
    this.instructorSexTextView = instructorSexTextView;
    this.lessonCountAndTimeTextView = lessonCountAndTimeTextView;
    this.locationTextView = locationTextView;
    this.payableImageView = payableImageView;
    this.pointDivider = pointDivider;
    this.pointTextView = pointTextView;
    this.priceContainer = priceContainer;
    this.priceTextView = priceTextView;
    this.starImageView = starImageView;
    this.topDivider = topDivider;
  }

  /**
   * Returns the same object as the container field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

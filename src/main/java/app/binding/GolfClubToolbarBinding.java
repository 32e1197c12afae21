/*
 * Binds the views of layout_golf_club_toolbar to typed final fields, including one nested binding
 * for the subtree found under detailTimeSelectFieldOnMapLayout. inflate builds the tree and passes
 * its root to bind. bind finds each child by id in a fixed order and, on the first missing one,
 * jumps to a NullPointerException that names it. Two fields differ from plain child views:
 * detailTimeSelectFieldOnMapLayout holds the object returned by
 * DetailTimeSelectFieldOnMapBinding.bind, and golfClubToolBarLayout is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class GolfClubToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView dateTextView;

  /**
   * Holds the DetailTimeSelectFieldOnMapBinding built from the view with this id, not the view.
   */
  @NonNull
  public final DetailTimeSelectFieldOnMapBinding detailTimeSelectFieldOnMapLayout;

  @NonNull
  public final FrameLayout divider;

  /**
   * Same object as rootView: bind assigns the cast root here, so this field and getRoot return one
   * view.
   */
  @NonNull
  public final ConstraintLayout golfClubToolBarLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ConstraintLayout tupContainer;

  @NonNull
  public final ImageView tupMoreButton;

  @NonNull
  public final TextView tupTextView;

  @NonNull
  public final TextView tuptimeTextView;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private GolfClubToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView dateTextView,
      @NonNull DetailTimeSelectFieldOnMapBinding detailTimeSelectFieldOnMapLayout,
      @NonNull FrameLayout divider, @NonNull ConstraintLayout golfClubToolBarLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
      @NonNull ConstraintLayout tupContainer, @NonNull ImageView tupMoreButton,
      @NonNull TextView tupTextView, @NonNull TextView tuptimeTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dateTextView = dateTextView;
    this.detailTimeSelectFieldOnMapLayout = detailTimeSelectFieldOnMapLayout;
    this.divider = divider;
    this.golfClubToolBarLayout = golfClubToolBarLayout;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.tupContainer = tupContainer;
    this.tupMoreButton = tupMoreButton;
    this.tupTextView = tupTextView;
    this.tuptimeTextView = tuptimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind gets the layout's root rather than the parent. If
   * attachToParent is true, it attaches by hand, which needs a non-null parent.
   */
  @NonNull
  public static GolfClubToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_golf_club_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of layout_golf_club_toolbar. Every id is searched among its children, and the
   * root is cast to ConstraintLayout for both rootView and golfClubToolBarLayout.
   */
  @NonNull
  public static GolfClubToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The nested container is first fetched as a plain View and null-checked here, so a missing
      // container is reported under this id before the nested class is involved.
      id = R.id.detailTimeSelectFieldOnMapLayout;
      View detailTimeSelectFieldOnMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeSelectFieldOnMapLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested subtree is already bound even if a later
      // child such as divider turns out missing and this method throws.
      DetailTimeSelectFieldOnMapBinding binding_detailTimeSelectFieldOnMapLayout = DetailTimeSelectFieldOnMapBinding.bind(detailTimeSelectFieldOnMapLayout);

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup and no id update: the value is the root itself, so nothing can be missing at
      // this step.
      ConstraintLayout golfClubToolBarLayout = (ConstraintLayout) rootView;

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

      id = R.id.tupContainer;
      ConstraintLayout tupContainer = ViewBindings.findChildViewById(rootView, id);
      if (tupContainer == null) {
        break missingId;
      }

      id = R.id.tupMoreButton;
      ImageView tupMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (tupMoreButton == null) {
        break missingId;
      }

      id = R.id.tupTextView;
      TextView tupTextView = ViewBindings.findChildViewById(rootView, id);
      if (tupTextView == null) {
        break missingId;
      }

      id = R.id.tuptimeTextView;
      TextView tuptimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tuptimeTextView == null) {
        break missingId;
      }

      // Passes the cast root twice, once as rootView and once as golfClubToolBarLayout.
      return new GolfClubToolbarBinding((ConstraintLayout) rootView, backButton, dateTextView,
          binding_detailTimeSelectFieldOnMapLayout, divider, golfClubToolBarLayout, titleTextView,
          toolBar, tupContainer, tupMoreButton, tupTextView, tuptimeTextView);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

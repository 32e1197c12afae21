/*
 * Wraps the tee-time list item layout, giving typed access to its root and eleven other views:
 * text views for time, holes, tee type, price and temperature, plus containers, a divider and a
 * weather image. Callers use inflate, or bind on a view they already have, and read the public
 * fields. bind checks the views in field order and stops at the first missing one, throwing with
 * its resource name. teeConatiner is not looked up: it is the root itself, so it and getRoot()
 * return the same object.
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

/**
 * Class for binding views
 */
public final class GolfClubTeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView cheapestTextView;

  @NonNull
  public final FrameLayout goalDivider;

  @NonNull
  public final TextView goalTextView;

  @NonNull
  public final TextView holeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout teeConatiner;

  @NonNull
  public final TextView teeTypeTextView;

  @NonNull
  public final TextView temperatureTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout weatherContainer;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public static GolfClubTeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubTeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the item root, which bind needs;
    // attachment happens only through addView, so a true attachToParent with a null parent would
    // throw there.
    View root = inflater.inflate(R.layout.item_golf_club_tee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubTeeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Before each lookup, id is set to the id being searched for, so whichever check breaks out of
    // this block leaves id naming the view that was missing.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cheapestTextView;
      TextView cheapestTextView = ViewBindings.findChildViewById(rootView, id);
      if (cheapestTextView == null) {
        break missingId;
      }

      id = R.id.goalDivider;
      FrameLayout goalDivider = ViewBindings.findChildViewById(rootView, id);
      if (goalDivider == null) {
        break missingId;
      }

      id = R.id.goalTextView;
      TextView goalTextView = ViewBindings.findChildViewById(rootView, id);
      if (goalTextView == null) {
        break missingId;
      }

      id = R.id.holeTextView;
      TextView holeTextView = ViewBindings.findChildViewById(rootView, id);
      if (holeTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The tee container is taken from the root and not searched for, since
      // ViewBindings.findChildViewById only searches below the given view and skips the view
      // itself. No id is set and no break is possible here. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout, before the remaining views are checked.
      ConstraintLayout teeConatiner = (ConstraintLayout) rootView;

      id = R.id.teeTypeTextView;
      TextView teeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (teeTypeTextView == null) {
        break missingId;
      }

      id = R.id.temperatureTextView;
      TextView temperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weatherContainer;
      ConstraintLayout weatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherContainer == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = ViewBindings.findChildViewById(rootView, id);
      if (weatherImageView == null) {
        break missingId;
      }

      // rootView and teeConatiner are passed as the same instance, so both fields, along with
      // getRoot(), refer to one view.
      return new GolfClubTeeBinding((ConstraintLayout) rootView, bottomContainer, cheapestTextView,
          goalDivider, goalTextView, holeTextView, priceTextView, teeConatiner, teeTypeTextView,
          temperatureTextView, timeTextView, weatherContainer, weatherImageView);
    }
    // For example, if timeTextView is the first view that cannot be found, the break leaves id as
    // R.id.timeTextView, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, and bind is its only caller, so each reference arrives already checked for null.
   */
  private GolfClubTeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView cheapestTextView,
      @NonNull FrameLayout goalDivider, @NonNull TextView goalTextView,
      @NonNull TextView holeTextView, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout teeConatiner, @NonNull TextView teeTypeTextView,
      @NonNull TextView temperatureTextView, @NonNull TextView timeTextView,
      @NonNull ConstraintLayout weatherContainer, @NonNull ImageView weatherImageView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cheapestTextView = cheapestTextView;
    this.goalDivider = goalDivider;
    this.goalTextView = goalTextView;
    this.holeTextView = holeTextView;
    this.priceTextView = priceTextView;
    this.teeConatiner = teeConatiner;
    this.teeTypeTextView = teeTypeTextView;
    this.temperatureTextView = temperatureTextView;
    this.timeTextView = timeTextView;
    this.weatherContainer = weatherContainer;
    this.weatherImageView = weatherImageView;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

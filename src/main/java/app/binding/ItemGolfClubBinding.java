/*
 * Gives typed access to the views of a golf-club list row whose root is a ConstraintLayout. Either
 * inflate overload builds the row and passes it to bind. bind resolves twelve child views by id in
 * a fixed order and stops at the first one that is missing, building the holder only when all are
 * found. The holder keeps the root private and returns it from getRoot. Every other view is a
 * public final field, so callers fill the row through these fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemGolfClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as the root: bind fills it by casting the root view, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView feeTextView;

  @NonNull
  public final ImageView golfClubImageView;

  @NonNull
  public final TextView golfCourseNameTextView;

  @NonNull
  public final TextView holeTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView lowestPriceTextView;

  @NonNull
  public final TextView maxTempTextView;

  @NonNull
  public final TextView minTempTextView;

  @NonNull
  public final LinearLayout pointContainer;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public final LinearLayout weatherInfoContainer;

  /**
   * Stores the views exactly as bind resolved them. Because it is private, bind is the only way to
   * get an instance.
   */
  private ItemGolfClubBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView feeTextView, @NonNull ImageView golfClubImageView,
      @NonNull TextView golfCourseNameTextView, @NonNull TextView holeTextView,
      @NonNull TextView locationTextView, @NonNull TextView lowestPriceTextView,
      @NonNull TextView maxTempTextView, @NonNull TextView minTempTextView,
      @NonNull LinearLayout pointContainer, @NonNull TextView pointTextView,
      @NonNull ImageView weatherImageView, @NonNull LinearLayout weatherInfoContainer) {
    this.root = rootView;
    this.container = container;
    this.feeTextView = feeTextView;
    this.golfClubImageView = golfClubImageView;
    this.golfCourseNameTextView = golfCourseNameTextView;
    this.holeTextView = holeTextView;
    this.locationTextView = locationTextView;
    this.lowestPriceTextView = lowestPriceTextView;
    this.maxTempTextView = maxTempTextView;
    this.minTempTextView = minTempTextView;
    this.pointContainer = pointContainer;
    this.pointTextView = pointTextView;
    this.weatherImageView = weatherImageView;
    this.weatherInfoContainer = weatherInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGolfClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGolfClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout parameters. Attaching is done by
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfClubBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root view itself, so it is taken by cast instead of a child lookup. A
      // root of any other type fails here with ClassCastException before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this order and the first null wins. If feeTextView is found but
      // golfClubImageView is not, id still holds golfClubImageView's id when the block is left,
      // and the message names that view alone.
      id = R.id.feeTextView;
      TextView feeTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeTextView == null) {
        break missingId;
      }

      id = R.id.golfClubImageView;
      ImageView golfClubImageView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubImageView == null) {
        break missingId;
      }

      id = R.id.golfCourseNameTextView;
      TextView golfCourseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfCourseNameTextView == null) {
        break missingId;
      }

      id = R.id.holeTextView;
      TextView holeTextView = ViewBindings.findChildViewById(rootView, id);
      if (holeTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.lowestPriceTextView;
      TextView lowestPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.maxTempTextView;
      TextView maxTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxTempTextView == null) {
        break missingId;
      }

      id = R.id.minTempTextView;
      TextView minTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (minTempTextView == null) {
        break missingId;
      }

      // pointContainer and weatherInfoContainer are typed as LinearLayout. The layout must declare
      // them with that class, or the assignment throws ClassCastException.
      id = R.id.pointContainer;
      LinearLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = ViewBindings.findChildViewById(rootView, id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.weatherInfoContainer;
      LinearLayout weatherInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherInfoContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every field of the holder is
      // set.
      return new ItemGolfClubBinding((ConstraintLayout) rootView, container, feeTextView,
          golfClubImageView, golfCourseNameTextView, holeTextView, locationTextView,
          lowestPriceTextView, maxTempTextView, minTempTextView, pointContainer, pointTextView,
          weatherImageView, weatherInfoContainer);
    }
    // Runs only after a break. getResourceName turns the recorded id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the hidden-state golf club map item and exposes fourteen typed view fields. Thirteen of
 * them are children that are looked up, and one is the root itself. The inflate overloads create
 * the layout and pass the new root to bind. bind checks each child in a fixed order and builds the
 * instance only when all are found. The root also fills golfClubOnMapItem, so that field and
 * getRoot return the same object. If any lookup returns null, bind stops and throws a
 * NullPointerException naming that resource ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * A view binding class for the item_golf_club_on_map_hidden layout file.
 */
public final class GolfClubOnMapHiddenBinding implements ViewBinding {
  /**
   * Same instance as golfClubOnMapItem, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feeTextView;

  @NonNull
  public final CardView golfClubContainer;

  @NonNull
  public final ImageView golfClubImageView;

  /**
   * Not a looked-up child but the root view itself, so changing its visibility or listeners
   * affects the whole item.
   */
  @NonNull
  public final ConstraintLayout golfClubOnMapItem;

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
   * Only stores references. Its sole caller, bind, has already rejected every null child, so no
   * check is repeated here.
   */
  private GolfClubOnMapHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feeTextView, @NonNull CardView golfClubContainer,
      @NonNull ImageView golfClubImageView, @NonNull ConstraintLayout golfClubOnMapItem,
      @NonNull TextView golfCourseNameTextView, @NonNull TextView holeTextView,
      @NonNull TextView locationTextView, @NonNull TextView lowestPriceTextView,
      @NonNull TextView maxTempTextView, @NonNull TextView minTempTextView,
      @NonNull LinearLayout pointContainer, @NonNull TextView pointTextView,
      @NonNull ImageView weatherImageView, @NonNull LinearLayout weatherInfoContainer) {
    this.rootView = rootView;
    this.feeTextView = feeTextView;
    this.golfClubContainer = golfClubContainer;
    this.golfClubImageView = golfClubImageView;
    this.golfClubOnMapItem = golfClubOnMapItem;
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
    return rootView;
  }

  @NonNull
  public static GolfClubOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Inflating with attachToRoot true would return the
    // parent instead of the item root that bind expects.
    View root = inflater.inflate(R.layout.item_golf_club_on_map_hidden, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubOnMapHiddenBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view in
    // lookup order. For example, if weatherImageView and pointContainer are both absent,
    // pointContainer is reported because it is checked earlier.
    missingId: {
      id = R.id.feeTextView;
      TextView feeTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeTextView == null) {
        break missingId;
      }

      id = R.id.golfClubContainer;
      // The declared local type acts as a cast, so a view of another class at this ID throws
      // ClassCastException rather than breaking out.
      CardView golfClubContainer = ViewBindings.findChildViewById(rootView, id);
      if (golfClubContainer == null) {
        break missingId;
      }

      id = R.id.golfClubImageView;
      ImageView golfClubImageView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubImageView == null) {
        break missingId;
      }

      // This cast comes after the first three lookups. A root that is not a ConstraintLayout
      // therefore throws a NullPointerException if feeTextView is missing, and a
      // ClassCastException here once those three are found.
      ConstraintLayout golfClubOnMapItem = (ConstraintLayout) rootView;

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

      // The root is cast twice to fill both rootView and golfClubOnMapItem with one instance.
      return new GolfClubOnMapHiddenBinding((ConstraintLayout) rootView, feeTextView,
          golfClubContainer, golfClubImageView, (ConstraintLayout) rootView, golfCourseNameTextView,
          holeTextView, locationTextView, lowestPriceTextView, maxTempTextView, minTempTextView,
          pointContainer, pointTextView, weatherImageView, weatherInfoContainer);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

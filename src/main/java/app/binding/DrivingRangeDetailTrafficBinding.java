/*
 * Binds the traffic section of a driving range detail layout: parking title, info and sub-info
 * labels, a parking lot info container, a parking photo list, and road view, route and traffic
 * select rows. Both inflate overloads inflate the same layout and pass its root to bind. bind
 * looks up each child, stops at the first one missing, and otherwise builds the binding. The root
 * view is exposed twice, through getRoot and as trafficContainer, and both refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrivingRangeDetailTrafficBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView parkingInfoTextView;

  @NonNull
  public final TextView parkingInfoTitleTextView;

  @NonNull
  public final ConstraintLayout parkingLotInfoContainer;

  @NonNull
  public final OrientationAwareRecyclerView parkingPhotoView;

  @NonNull
  public final TextView parkingSubInfoTextView;

  @NonNull
  public final LinearLayout roadViewContainer;

  @NonNull
  public final LinearLayout routeContainer;

  /**
   * Same object as rootView. bind takes it from the root itself instead of searching children by
   * id.
   */
  @NonNull
  public final ConstraintLayout trafficContainer;

  @NonNull
  public final LinearLayout trafficSelectContainer;

  private DrivingRangeDetailTrafficBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView parkingInfoTextView,
      @NonNull final TextView parkingInfoTitleTextView,
      @NonNull final ConstraintLayout parkingLotInfoContainer,
      @NonNull final OrientationAwareRecyclerView parkingPhotoView,
      @NonNull final TextView parkingSubInfoTextView,
      @NonNull final LinearLayout roadViewContainer, @NonNull final LinearLayout routeContainer,
      @NonNull final ConstraintLayout trafficContainer,
      @NonNull final LinearLayout trafficSelectContainer) {
    this.rootView = rootView;
    this.parkingInfoTextView = parkingInfoTextView;
    this.parkingInfoTitleTextView = parkingInfoTitleTextView;
    this.parkingLotInfoContainer = parkingLotInfoContainer;
    this.parkingPhotoView = parkingPhotoView;
    this.parkingSubInfoTextView = parkingSubInfoTextView;
    this.roadViewContainer = roadViewContainer;
    this.routeContainer = routeContainer;
    this.trafficContainer = trafficContainer;
    this.trafficSelectContainer = trafficSelectContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingRangeDetailTrafficBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingRangeDetailTrafficBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout root. When parent is given, it only
    // shapes the root's layout params until the optional addView below, which requires parent to
    // be non-null.
    final View root = inflater.inflate(R.layout.layout_driving_range_detail_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingRangeDetailTrafficBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the id of the view being tried. A miss at routeContainer after six successes
    // therefore reports routeContainer and leaves trafficSelectContainer unchecked.
    missingId: {
      id = R.id.parkingInfoTextView;
      final TextView parkingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView == null) {
        break missingId;
      }

      id = R.id.parkingInfoTitleTextView;
      final TextView parkingInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.parkingLotInfoContainer;
      final ConstraintLayout parkingLotInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingLotInfoContainer == null) {
        break missingId;
      }

      id = R.id.parkingPhotoView;
      final OrientationAwareRecyclerView parkingPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPhotoView == null) {
        break missingId;
      }

      id = R.id.parkingSubInfoTextView;
      final TextView parkingSubInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubInfoTextView == null) {
        break missingId;
      }

      id = R.id.roadViewContainer;
      final LinearLayout roadViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (roadViewContainer == null) {
        break missingId;
      }

      id = R.id.routeContainer;
      final LinearLayout routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      // No lookup here, so id is not reassigned and no missing-view message can name this field.
      // The cast runs after seven successful lookups, so a missing child is reported before a root
      // of the wrong type fails with ClassCastException.
      final ConstraintLayout trafficContainer = (ConstraintLayout) rootView;

      id = R.id.trafficSelectContainer;
      final LinearLayout trafficSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficSelectContainer == null) {
        break missingId;
      }

      // rootView is passed both as the private root and as trafficContainer.
      return new DrivingRangeDetailTrafficBinding((ConstraintLayout) rootView, parkingInfoTextView,
          parkingInfoTitleTextView, parkingLotInfoContainer, parkingPhotoView, parkingSubInfoTextView,
          roadViewContainer, routeContainer, trafficContainer, trafficSelectContainer);
    }
    // Reached only by a break, with id naming whichever lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

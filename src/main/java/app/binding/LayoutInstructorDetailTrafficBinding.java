/*
 * Binds the layout_instructor_detail_traffic layout. It exposes the root ConstraintLayout, also
 * published as trafficContainer, and nine child views, one of them an OrientationAwareRecyclerView
 * named parkingPhotoView. inflate creates the layout and hands the root to bind. bind searches the
 * children in declaration order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;

public final class LayoutInstructorDetailTrafficBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final TextView parkingInfoTextView;

  @NonNull
  public final TextView parkingInfoTitleTextView;

  @NonNull
  public final ConstraintLayout parkingLotInfoContainer;

  /**
   * Typed as OrientationAwareRecyclerView, so the layout must declare that class or a subclass
   * under this id. Any other view class there fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final OrientationAwareRecyclerView parkingPhotoView;

  @NonNull
  public final TextView parkingSubInfoTextView;

  @NonNull
  public final LinearLayout roadViewContainer;

  @NonNull
  public final LinearLayout routeContainer;

  /**
   * Holds the root itself, not a child. bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout trafficContainer;

  @NonNull
  public final LinearLayout trafficSelectContainer;

  /**
   * The argument order in bind must follow this list. Several parameters share the TextView,
   * LinearLayout or ConstraintLayout type, so a swap would still compile and would wire the wrong
   * views.
   */
  private LayoutInstructorDetailTrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull TextView parkingInfoTextView,
      @NonNull TextView parkingInfoTitleTextView,
      @NonNull ConstraintLayout parkingLotInfoContainer,
      @NonNull OrientationAwareRecyclerView parkingPhotoView,
      @NonNull TextView parkingSubInfoTextView, @NonNull LinearLayout roadViewContainer,
      @NonNull LinearLayout routeContainer, @NonNull ConstraintLayout trafficContainer,
      @NonNull LinearLayout trafficSelectContainer) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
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
  public static LayoutInstructorDetailTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstructorDetailTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds the root's layout params from parent
    // without adding it. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_instructor_detail_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstructorDetailTrafficBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.parkingInfoTextView;
      TextView parkingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView == null) {
        break missingId;
      }

      id = R.id.parkingInfoTitleTextView;
      TextView parkingInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.parkingLotInfoContainer;
      ConstraintLayout parkingLotInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingLotInfoContainer == null) {
        break missingId;
      }

      id = R.id.parkingPhotoView;
      OrientationAwareRecyclerView parkingPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPhotoView == null) {
        break missingId;
      }

      id = R.id.parkingSubInfoTextView;
      TextView parkingSubInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingSubInfoTextView == null) {
        break missingId;
      }

      id = R.id.roadViewContainer;
      LinearLayout roadViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (roadViewContainer == null) {
        break missingId;
      }

      id = R.id.routeContainer;
      LinearLayout routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      // This cast sits between the route and trafficSelect lookups but leaves id untouched. A root
      // that is not a ConstraintLayout raises ClassCastException here instead of the missing-id
      // message.
      ConstraintLayout trafficContainer = (ConstraintLayout) rootView;

      id = R.id.trafficSelectContainer;
      LinearLayout trafficSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficSelectContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views.
      return new LayoutInstructorDetailTrafficBinding((ConstraintLayout) rootView, bottomDivider,
          parkingInfoTextView, parkingInfoTitleTextView, parkingLotInfoContainer, parkingPhotoView,
          parkingSubInfoTextView, roadViewContainer, routeContainer, trafficContainer,
          trafficSelectContainer);
    }
    // Example: if roadViewContainer is missing, six lookups succeed and the seventh breaks with id
    // equal to R.id.roadViewContainer. routeContainer and trafficSelectContainer are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a screen layout whose root is a CoordinatorLayout, resolving its views into typed fields;
 * three of them are wrapped in their own nested binding types. inflate loads the layout and passes
 * the root to bind. bind walks the IDs in a fixed order, stops at the first absent one and throws
 * with its resource name. The root also fills golfClubListContainer, so that field and getRoot
 * return the same view. Each nested binding is built from the child view found under its include
 * ID.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melterio.quaberex.R;

public final class GolfClubListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView goToCurrentLocationButton;

  @NonNull
  public final MaterialCardView goToCurrentLocationContainer;

  @NonNull
  public final CoordinatorLayout golfClubListContainer;

  /**
   * A sub-binding made by calling bind on the view found under golfClubListLayout. It gives typed
   * access to that included layout's own children.
   */
  @NonNull
  public final GolfClubListBinding2 golfClubListLayout;

  @NonNull
  public final GolfClubOnMapHiddenBinding golfClubOnMapItem;

  @NonNull
  public final GolfClubToolbarBinding golfClubToolBarLayout;

  @NonNull
  public final ImageView mapButtonImageView;

  @NonNull
  public final ConstraintLayout mapButtonOnShopListContainer;

  @NonNull
  public final ConstraintLayout uiContainer;

  /**
   * Private, so the only way to get an instance is through bind once every lookup has succeeded.
   */
  private GolfClubListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView goToCurrentLocationButton,
      @NonNull MaterialCardView goToCurrentLocationContainer,
      @NonNull CoordinatorLayout golfClubListContainer,
      @NonNull GolfClubListBinding2 golfClubListLayout,
      @NonNull GolfClubOnMapHiddenBinding golfClubOnMapItem,
      @NonNull GolfClubToolbarBinding golfClubToolBarLayout, @NonNull ImageView mapButtonImageView,
      @NonNull ConstraintLayout mapButtonOnShopListContainer, @NonNull ConstraintLayout uiContainer) {
    this.rootView = rootView;
    this.goToCurrentLocationButton = goToCurrentLocationButton;
    this.goToCurrentLocationContainer = goToCurrentLocationContainer;
    this.golfClubListContainer = golfClubListContainer;
    this.golfClubListLayout = golfClubListLayout;
    this.golfClubOnMapItem = golfClubOnMapItem;
    this.golfClubToolBarLayout = golfClubToolBarLayout;
    this.mapButtonImageView = mapButtonImageView;
    this.mapButtonOnShopListContainer = mapButtonOnShopListContainer;
    this.uiContainer = uiContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it after
   * inflating with attach set to false.
   */
  @NonNull
  public static GolfClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_golf_club_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Order matters only for error reporting: the first absent ID in this sequence is the one
    // named in the exception.
    missingId: {
      id = R.id.goToCurrentLocationButton;
      TextView goToCurrentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCurrentLocationButton == null) {
        break missingId;
      }

      id = R.id.goToCurrentLocationContainer;
      MaterialCardView goToCurrentLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (goToCurrentLocationContainer == null) {
        break missingId;
      }

      // No lookup here, because this container is the root view itself. findChildViewById searches
      // only the root's descendants and would not match it. The cast throws ClassCastException if
      // the root is another type.
      CoordinatorLayout golfClubListContainer = (CoordinatorLayout) rootView;

      id = R.id.golfClubListLayout;
      // Included layouts are found first as a plain View and then handed to their own bind. If the
      // view is absent, the nested bind is never reached.
      View golfClubListLayout = ViewBindings.findChildViewById(rootView, id);
      if (golfClubListLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before the remaining outer
      // lookups run.
      GolfClubListBinding2 binding_golfClubListLayout = GolfClubListBinding2.bind(golfClubListLayout);

      id = R.id.golfClubOnMapItem;
      View golfClubOnMapItem = ViewBindings.findChildViewById(rootView, id);
      if (golfClubOnMapItem == null) {
        break missingId;
      }
      GolfClubOnMapHiddenBinding binding_golfClubOnMapItem = GolfClubOnMapHiddenBinding.bind(golfClubOnMapItem);

      id = R.id.golfClubToolBarLayout;
      View golfClubToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (golfClubToolBarLayout == null) {
        break missingId;
      }
      GolfClubToolbarBinding binding_golfClubToolBarLayout = GolfClubToolbarBinding.bind(golfClubToolBarLayout);

      id = R.id.mapButtonImageView;
      ImageView mapButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonImageView == null) {
        break missingId;
      }

      id = R.id.mapButtonOnShopListContainer;
      ConstraintLayout mapButtonOnShopListContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonOnShopListContainer == null) {
        break missingId;
      }

      id = R.id.uiContainer;
      ConstraintLayout uiContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiContainer == null) {
        break missingId;
      }

      // The same root object is passed twice: as rootView for getRoot and, through
      // golfClubListContainer, as a public field.
      return new GolfClubListBinding((CoordinatorLayout) rootView, goToCurrentLocationButton,
          goToCurrentLocationContainer, golfClubListContainer, binding_golfClubListLayout,
          binding_golfClubOnMapItem, binding_golfClubToolBarLayout, mapButtonImageView,
          mapButtonOnShopListContainer, uiContainer);
    }
    // id still holds the last ID tried, which is the one that came back null. getResourceName
    // turns that int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

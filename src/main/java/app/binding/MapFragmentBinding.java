/*
 * Binds the fragment_map layout, whose CoordinatorLayout root holds map and list panels, loading
 * and time-selector backgrounds, and several included sub-layouts. bind walks every required child
 * in a fixed order. Plain views are stored as found. For each included sub-layout, the root view
 * it finds is passed to that layout's own bind and kept as a nested binding object. Callers
 * therefore reach inner views through two levels, for example listShopLayout and then one of its
 * fields. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Of the 22 public fields, 11 are nested bindings for included layouts, 10 are views found by id,
 * and one, nearContainer, is the root itself.
 */
public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built by passing the view found under R.id.instructorOnMapItem to
   * ItemInstructorOnMapBinding.bind. The included view's own children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ItemInstructorOnMapBinding instructorOnMapItem;

  @NonNull
  public final LessonDrivingRangeOnMapHiddenBinding itemLessonDrivingRangeOnMap;

  @NonNull
  public final ItemShopOnMapHiddenBinding itemShopOnMap;

  /**
   * A plain FrameLayout found by id, like mapFakeView; nothing in this class gives it content.
   */
  @NonNull
  public final FrameLayout lessonFakeView;

  @NonNull
  public final ConstraintLayout lessonTimeSelectorContainerBackground;

  @NonNull
  public final LayoutLessonTopBarContainerBinding lessonTopBarContainer;

  @NonNull
  public final LessonDrivingRangeListBinding listLessonDrivingRangeLayout;

  @NonNull
  public final LessonListBinding listLessonLayout;

  @NonNull
  public final ShopListBinding listShopLayout;

  @NonNull
  public final ImageView mapButtonImageView;

  @NonNull
  public final ConstraintLayout mapButtonOnShopListContainer;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final FrameLayout mapFakeView;

  @NonNull
  public final MapLessonBinding mapLessonLayout;

  @NonNull
  public final ConstraintLayout mapLoadingContainer;

  @NonNull
  public final MapShopBinding mapShopLayout;

  /**
   * Stores the container view only; this binding keeps no reference to any fragment placed inside
   * it.
   */
  @NonNull
  public final FragmentContainerView naverMapFragment;

  /**
   * The same object as rootView and getRoot(); bind does no lookup for it.
   */
  @NonNull
  public final CoordinatorLayout nearContainer;

  @NonNull
  public final PinAdOnMapHiddenBinding pinAdLayout;

  @NonNull
  public final ConstraintLayout shopTimeSelectorContainerBackground;

  @NonNull
  public final LayoutShopTopBarContainerBinding shopTopBarContainer;

  @NonNull
  public final ConstraintLayout uiContainer;

  private MapFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemInstructorOnMapBinding instructorOnMapItem,
      @NonNull LessonDrivingRangeOnMapHiddenBinding itemLessonDrivingRangeOnMap,
      @NonNull ItemShopOnMapHiddenBinding itemShopOnMap, @NonNull FrameLayout lessonFakeView,
      @NonNull ConstraintLayout lessonTimeSelectorContainerBackground,
      @NonNull LayoutLessonTopBarContainerBinding lessonTopBarContainer,
      @NonNull LessonDrivingRangeListBinding listLessonDrivingRangeLayout,
      @NonNull LessonListBinding listLessonLayout, @NonNull ShopListBinding listShopLayout,
      @NonNull ImageView mapButtonImageView,
      @NonNull ConstraintLayout mapButtonOnShopListContainer,
      @NonNull ConstraintLayout mapContainer, @NonNull FrameLayout mapFakeView,
      @NonNull MapLessonBinding mapLessonLayout,
      @NonNull ConstraintLayout mapLoadingContainer, @NonNull MapShopBinding mapShopLayout,
      @NonNull FragmentContainerView naverMapFragment, @NonNull CoordinatorLayout nearContainer,
      @NonNull PinAdOnMapHiddenBinding pinAdLayout,
      @NonNull ConstraintLayout shopTimeSelectorContainerBackground,
      @NonNull LayoutShopTopBarContainerBinding shopTopBarContainer,
      @NonNull ConstraintLayout uiContainer) {
    this.rootView = rootView;
    this.instructorOnMapItem = instructorOnMapItem;
    this.itemLessonDrivingRangeOnMap = itemLessonDrivingRangeOnMap;
    this.itemShopOnMap = itemShopOnMap;
    this.lessonFakeView = lessonFakeView;
    this.lessonTimeSelectorContainerBackground = lessonTimeSelectorContainerBackground;
    this.lessonTopBarContainer = lessonTopBarContainer;
    this.listLessonDrivingRangeLayout = listLessonDrivingRangeLayout;
    this.listLessonLayout = listLessonLayout;
    this.listShopLayout = listShopLayout;
    this.mapButtonImageView = mapButtonImageView;
    this.mapButtonOnShopListContainer = mapButtonOnShopListContainer;
    this.mapContainer = mapContainer;
    this.mapFakeView = mapFakeView;
    this.mapLessonLayout = mapLessonLayout;
    this.mapLoadingContainer = mapLoadingContainer;
    this.mapShopLayout = mapShopLayout;
    this.naverMapFragment = naverMapFragment;
    this.nearContainer = nearContainer;
    this.pinAdLayout = pinAdLayout;
    this.shopTimeSelectorContainerBackground = shopTimeSelectorContainerBackground;
    this.shopTopBarContainer = shopTopBarContainer;
    this.uiContainer = uiContainer;
  }

  /**
   * Returns the CoordinatorLayout root, which is also the nearContainer field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the tree comes back detached and without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. Attachment happens below through
    // addView, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each required view either passes its null check or breaks out of this block, carrying the id
    // of the missing view to the error code after the block.
    missingId: {
      // The id is set before every lookup so that, after a break, the error names the view that
      // was missing and not one checked earlier.
      id = R.id.instructorOnMapItem;
      View instructorOnMapItem = ViewBindings.findChildViewById(rootView, id);
      if (instructorOnMapItem == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any later lookup, so an
      // exception thrown here stops the remaining lookups.
      ItemInstructorOnMapBinding binding_instructorOnMapItem = ItemInstructorOnMapBinding.bind(instructorOnMapItem);

      id = R.id.itemLessonDrivingRangeOnMap;
      View itemLessonDrivingRangeOnMap = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonDrivingRangeOnMap == null) {
        break missingId;
      }
      LessonDrivingRangeOnMapHiddenBinding binding_itemLessonDrivingRangeOnMap = LessonDrivingRangeOnMapHiddenBinding.bind(itemLessonDrivingRangeOnMap);

      id = R.id.itemShopOnMap;
      View itemShopOnMap = ViewBindings.findChildViewById(rootView, id);
      if (itemShopOnMap == null) {
        break missingId;
      }
      ItemShopOnMapHiddenBinding binding_itemShopOnMap = ItemShopOnMapHiddenBinding.bind(itemShopOnMap);

      id = R.id.lessonFakeView;
      // findChildViewById returns a generic type, so a view of another class at this id fails with
      // ClassCastException at this assignment rather than inside the lookup.
      FrameLayout lessonFakeView = ViewBindings.findChildViewById(rootView, id);
      if (lessonFakeView == null) {
        break missingId;
      }

      id = R.id.lessonTimeSelectorContainerBackground;
      ConstraintLayout lessonTimeSelectorContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (lessonTimeSelectorContainerBackground == null) {
        break missingId;
      }

      id = R.id.lessonTopBarContainer;
      View lessonTopBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonTopBarContainer == null) {
        break missingId;
      }
      LayoutLessonTopBarContainerBinding binding_lessonTopBarContainer = LayoutLessonTopBarContainerBinding.bind(lessonTopBarContainer);

      id = R.id.listLessonDrivingRangeLayout;
      View listLessonDrivingRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLessonDrivingRangeLayout == null) {
        break missingId;
      }
      LessonDrivingRangeListBinding binding_listLessonDrivingRangeLayout = LessonDrivingRangeListBinding.bind(listLessonDrivingRangeLayout);

      id = R.id.listLessonLayout;
      View listLessonLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLessonLayout == null) {
        break missingId;
      }
      LessonListBinding binding_listLessonLayout = LessonListBinding.bind(listLessonLayout);

      id = R.id.listShopLayout;
      View listShopLayout = ViewBindings.findChildViewById(rootView, id);
      if (listShopLayout == null) {
        break missingId;
      }
      ShopListBinding binding_listShopLayout = ShopListBinding.bind(listShopLayout);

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

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapFakeView;
      FrameLayout mapFakeView = ViewBindings.findChildViewById(rootView, id);
      if (mapFakeView == null) {
        break missingId;
      }

      id = R.id.mapLessonLayout;
      View mapLessonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLessonLayout == null) {
        break missingId;
      }
      MapLessonBinding binding_mapLessonLayout = MapLessonBinding.bind(mapLessonLayout);

      id = R.id.mapLoadingContainer;
      ConstraintLayout mapLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingContainer == null) {
        break missingId;
      }

      id = R.id.mapShopLayout;
      // If this view is missing, MapShopBinding.bind is never called and the error names
      // mapShopLayout's id, even when later views are also absent.
      View mapShopLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapShopLayout == null) {
        break missingId;
      }
      MapShopBinding binding_mapShopLayout = MapShopBinding.bind(mapShopLayout);

      id = R.id.naverMapFragment;
      FragmentContainerView naverMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (naverMapFragment == null) {
        break missingId;
      }

      // Not looked up: nearContainer is the root view itself, so this step can never break out,
      // and the cast fails only if the root is not a CoordinatorLayout. It sits here because
      // lookups follow the alphabetical order of the field names.
      CoordinatorLayout nearContainer = (CoordinatorLayout) rootView;

      id = R.id.pinAdLayout;
      // If pinAdLayout and uiContainer were both missing, the message would name only
      // pinAdLayout's id, because its check runs first.
      View pinAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinAdLayout == null) {
        break missingId;
      }
      PinAdOnMapHiddenBinding binding_pinAdLayout = PinAdOnMapHiddenBinding.bind(pinAdLayout);

      id = R.id.shopTimeSelectorContainerBackground;
      ConstraintLayout shopTimeSelectorContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeSelectorContainerBackground == null) {
        break missingId;
      }

      id = R.id.shopTopBarContainer;
      View shopTopBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopTopBarContainer == null) {
        break missingId;
      }
      LayoutShopTopBarContainerBinding binding_shopTopBarContainer = LayoutShopTopBarContainerBinding.bind(shopTopBarContainer);

      id = R.id.uiContainer;
      ConstraintLayout uiContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiContainer == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw included views, into the constructor; the
      // first argument and nearContainer are the same object.
      return new MapFragmentBinding((CoordinatorLayout) rootView, binding_instructorOnMapItem,
          binding_itemLessonDrivingRangeOnMap, binding_itemShopOnMap, lessonFakeView,
          lessonTimeSelectorContainerBackground, binding_lessonTopBarContainer,
          binding_listLessonDrivingRangeLayout, binding_listLessonLayout, binding_listShopLayout,
          mapButtonImageView, mapButtonOnShopListContainer, mapContainer, mapFakeView,
          binding_mapLessonLayout, mapLoadingContainer, binding_mapShopLayout, naverMapFragment,
          nearContainer, binding_pinAdLayout, shopTimeSelectorContainerBackground,
          binding_shopTopBarContainer, uiContainer);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

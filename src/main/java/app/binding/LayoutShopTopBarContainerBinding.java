/*
 * Binds the shop top bar container, which holds two included sub-layouts, a filter list and a time
 * selector container. bind finds each included layout's root by id and passes that root to the
 * sub-layout's own binding class. Callers therefore reach nested views through the
 * detailTimeSelectOnMapLayout and mapShopTopBarLayout holders rather than as direct fields.
 * shopTopBarContainer is the root itself, so it is the same object that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutShopTopBarContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A binding holder for an included layout rather than a view; its root is the view found under
   * this id in bind.
   */
  @NonNull
  public final LayoutDetailTimeSelectOnMapHiddenBinding detailTimeSelectOnMapLayout;

  @NonNull
  public final MapShopTopBarBinding mapShopTopBarLayout;

  @NonNull
  public final RecyclerView shopFilterRecyclerView;

  @NonNull
  public final ConstraintLayout shopTimeSelectorContainer;

  @NonNull
  public final ConstraintLayout shopTopBarContainer;

  private LayoutShopTopBarContainerBinding(@NonNull ConstraintLayout root,
      @NonNull LayoutDetailTimeSelectOnMapHiddenBinding detailTimeSelectOnMapLayout,
      @NonNull MapShopTopBarBinding mapShopTopBarLayout,
      @NonNull RecyclerView shopFilterRecyclerView,
      @NonNull ConstraintLayout shopTimeSelectorContainer,
      @NonNull ConstraintLayout shopTopBarContainer) {
    this.root = root;
    this.detailTimeSelectOnMapLayout = detailTimeSelectOnMapLayout;
    this.mapShopTopBarLayout = mapShopTopBarLayout;
    this.shopFilterRecyclerView = shopFilterRecyclerView;
    this.shopTimeSelectorContainer = shopTimeSelectorContainer;
    this.shopTopBarContainer = shopTopBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShopTopBarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShopTopBarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it; attachment happens through addView below.
    View root = inflater.inflate(R.layout.layout_shop_top_bar_container, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShopTopBarContainerBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // id is set before each search, so after a break it names the first missing view and later
    // lookups are skipped.
    missingId: {
      id = R.id.detailTimeSelectOnMapLayout;
      // The included layout's root is fetched as a plain View, because its own binding class does
      // the typed lookups inside it.
      View detailTimeSelectOnMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeSelectOnMapLayout == null) {
        break missingId;
      }
      // This nested bind is not wrapped in any handler, so an exception it throws for views inside
      // the included layout leaves this method directly rather than through the missingId path.
      LayoutDetailTimeSelectOnMapHiddenBinding binding_detailTimeSelectOnMapLayout = LayoutDetailTimeSelectOnMapHiddenBinding.bind(detailTimeSelectOnMapLayout);

      id = R.id.mapShopTopBarLayout;
      View mapShopTopBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapShopTopBarLayout == null) {
        break missingId;
      }
      // Binds the second included layout the same way; it runs only after the first include bound
      // without throwing.
      MapShopTopBarBinding binding_mapShopTopBarLayout = MapShopTopBarBinding.bind(mapShopTopBarLayout);

      id = R.id.shopFilterRecyclerView;
      RecyclerView shopFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.shopTimeSelectorContainer;
      ConstraintLayout shopTimeSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeSelectorContainer == null) {
        break missingId;
      }

      // The root serves as this container, so it is cast rather than looked up, and a root of
      // another type throws ClassCastException here.
      ConstraintLayout shopTopBarContainer = (ConstraintLayout) rootView;

      // Reached only when both includes and both direct children were found; root and
      // shopTopBarContainer are one object.
      return new LayoutShopTopBarContainerBinding((ConstraintLayout) rootView,
          binding_detailTimeSelectOnMapLayout, binding_mapShopTopBarLayout, shopFilterRecyclerView,
          shopTimeSelectorContainer, shopTopBarContainer);
    }
    // Only failures of the four direct lookups reach here, and each is reported by the resource
    // name of its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class ShopEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view: bind wraps the included toolbar's root with
   * QuaberexToolbarBinding.bind, and callers reach the toolbar's views through this object.
   */
  @NonNull
  public final QuaberexToolbarBinding quaberexToolBarLayout;

  @NonNull
  public final RecyclerView shopEventRecyclerView;

  private ShopEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuaberexToolbarBinding quaberexToolBarLayout,
      @NonNull RecyclerView shopEventRecyclerView) {
    this.rootView = rootView;
    this.quaberexToolBarLayout = quaberexToolBarLayout;
    this.shopEventRecyclerView = shopEventRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEventListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is fetched as a plain View because it serves only as the root to hand to the
      // nested bind. Its absence is reported with this id before that bind runs.
      View quaberexToolBarLayout = ViewBindings.findChildViewById(rootView, R.id.quaberexToolBarLayout);
      if (quaberexToolBarLayout == null) {
        id = R.id.quaberexToolBarLayout;
        break missingId;
      }
      // This runs before the list lookup, so any exception from the nested bind propagates even
      // when shopEventRecyclerView is also absent.
      QuaberexToolbarBinding binding_quaberexToolBarLayout = QuaberexToolbarBinding.bind(quaberexToolBarLayout);

      RecyclerView shopEventRecyclerView = ViewBindings.findChildViewById(rootView, R.id.shopEventRecyclerView);
      if (shopEventRecyclerView == null) {
        id = R.id.shopEventRecyclerView;
        break missingId;
      }

      return new ShopEventListBinding((ConstraintLayout) rootView, binding_quaberexToolBarLayout,
          shopEventRecyclerView);
    }
    // Reached only after a failed lookup here; failures inside the nested toolbar bind never reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

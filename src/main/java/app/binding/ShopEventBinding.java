/*
 * Binds activity_shop_event to one RecyclerView, one ConstraintLayout, eight TextViews and a
 * nested QuaberexToolbarBinding. bind resolves the direct children in a fixed order. For the
 * toolbar it first finds the view by id, then hands that view to QuaberexToolbarBinding.bind and
 * stores the result instead of the view. Any missing direct child stops the sequence with a
 * NullPointerException naming its id. Both inflate overloads funnel into bind, so every instance
 * has passed all eleven lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Holds the views of activity_shop_event. The toolbar is exposed as its own
 * QuaberexToolbarBinding rather than as a plain view.
 */
public final class ShopEventBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the bound root only after every lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eventImageRecyclerView;

  /**
   * Holds the object QuaberexToolbarBinding.bind returned, not the View found under this id.
   */
  @NonNull
  public final QuaberexToolbarBinding quaberexToolBarLayout;

  @NonNull
  public final TextView leftTimeTextView;

  @NonNull
  public final TextView machineAndAddressTextView;

  @NonNull
  public final ConstraintLayout shopDetailContainer;

  @NonNull
  public final TextView shopEventContentTextView;

  @NonNull
  public final TextView shopEventListTextView;

  @NonNull
  public final TextView shopEventPeriodTextView;

  @NonNull
  public final TextView shopEventStatusTextView;

  @NonNull
  public final TextView shopEventTitleTextView;

  @NonNull
  public final TextView shopNameTextView;

  private ShopEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventImageRecyclerView,
      @NonNull QuaberexToolbarBinding quaberexToolBarLayout, @NonNull TextView leftTimeTextView,
      @NonNull TextView machineAndAddressTextView,
      @NonNull ConstraintLayout shopDetailContainer, @NonNull TextView shopEventContentTextView,
      @NonNull TextView shopEventListTextView, @NonNull TextView shopEventPeriodTextView,
      @NonNull TextView shopEventStatusTextView, @NonNull TextView shopEventTitleTextView,
      @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.eventImageRecyclerView = eventImageRecyclerView;
    this.quaberexToolBarLayout = quaberexToolBarLayout;
    this.leftTimeTextView = leftTimeTextView;
    this.machineAndAddressTextView = machineAndAddressTextView;
    this.shopDetailContainer = shopDetailContainer;
    this.shopEventContentTextView = shopEventContentTextView;
    this.shopEventListTextView = shopEventListTextView;
    this.shopEventPeriodTextView = shopEventPeriodTextView;
    this.shopEventStatusTextView = shopEventStatusTextView;
    this.shopEventTitleTextView = shopEventTitleTextView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root stays unattached and gets no container layout params.
   */
  @NonNull
  public static ShopEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.activity_shop_event, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEventBinding bind(@NonNull View rootView) {
    int id;
    // The same id-before-lookup pattern runs through all eleven lookups, so the id left after a
    // break always names the view that was missing.
    missingId: {
      id = R.id.eventImageRecyclerView;
      RecyclerView eventImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.quaberexToolBarLayout;
      // Looked up as a plain View; this method checks nothing about its type and passes it
      // straight to QuaberexToolbarBinding.bind.
      View quaberexToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing toolbar view breaks out here with id set to R.id.quaberexToolBarLayout, so the
      // nested bind is never attempted.
      if (quaberexToolBarLayout == null) {
        break missingId;
      }
      // Binds the included layout before the remaining lookups. Any exception from
      // QuaberexToolbarBinding.bind therefore surfaces before the views below are checked.
      QuaberexToolbarBinding binding_quaberexToolBarLayout = QuaberexToolbarBinding.bind(quaberexToolBarLayout);

      // Order matters for diagnosis. If both shopEventStatusTextView and shopNameTextView are
      // absent, the break happens at shopEventStatusTextView, and only that id appears in the
      // message.
      id = R.id.leftTimeTextView;
      TextView leftTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeTextView == null) {
        break missingId;
      }

      id = R.id.machineAndAddressTextView;
      TextView machineAndAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineAndAddressTextView == null) {
        break missingId;
      }

      id = R.id.shopDetailContainer;
      ConstraintLayout shopDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailContainer == null) {
        break missingId;
      }

      id = R.id.shopEventContentTextView;
      TextView shopEventContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventContentTextView == null) {
        break missingId;
      }

      id = R.id.shopEventListTextView;
      TextView shopEventListTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventListTextView == null) {
        break missingId;
      }

      id = R.id.shopEventPeriodTextView;
      TextView shopEventPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventPeriodTextView == null) {
        break missingId;
      }

      id = R.id.shopEventStatusTextView;
      TextView shopEventStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventStatusTextView == null) {
        break missingId;
      }

      id = R.id.shopEventTitleTextView;
      TextView shopEventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopEventTitleTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // The nested binding, not the raw toolbar view, fills the toolbar slot. The root's
      // ConstraintLayout cast happens only here, after all lookups.
      return new ShopEventBinding((ConstraintLayout) rootView, eventImageRecyclerView,
          binding_quaberexToolBarLayout, leftTimeTextView, machineAndAddressTextView,
          shopDetailContainer, shopEventContentTextView, shopEventListTextView,
          shopEventPeriodTextView, shopEventStatusTextView, shopEventTitleTextView,
          shopNameTextView);
    }
    // Reached only after a break, with id holding the first missing direct child. Failures inside
    // the toolbar's own binding never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

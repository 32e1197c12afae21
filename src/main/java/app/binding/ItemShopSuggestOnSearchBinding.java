/*
 * Binds a shop suggestion item for search results: brand, name, address and distance texts, a shop
 * image and a divider, inside a root ConstraintLayout exposed again as shopContainer. inflate
 * builds the layout and passes the root to bind. bind checks the children in field order and
 * either returns a binding holding them all or throws with the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Fields are final and set once by the private constructor, so a binding holds all seven views or
 * is never created.
 */
public final class ItemShopSuggestOnSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView shopAddressTextView;

  /**
   * Points at the same object as rootView, since bind assigns it from the root rather than by
   * looking up an ID.
   */
  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final TextView shopDistanceTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  /**
   * Argument order matches field order; the constructor stores values without checking them.
   */
  private ItemShopSuggestOnSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brandTextView, @NonNull FrameLayout divider,
      @NonNull TextView shopAddressTextView, @NonNull ConstraintLayout shopContainer,
      @NonNull TextView shopDistanceTextView, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.brandTextView = brandTextView;
    this.divider = divider;
    this.shopAddressTextView = shopAddressTextView;
    this.shopContainer = shopContainer;
    this.shopDistanceTextView = shopDistanceTextView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopSuggestOnSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopSuggestOnSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, and addView attaches when asked. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_suggest_on_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopSuggestOnSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If brandTextView and shopImageView are both absent, id becomes R.id.brandTextView and no
    // further lookups run.
    missingId: {
      TextView brandTextView = ViewBindings.findChildViewById(rootView, R.id.brandTextView);
      if (brandTextView == null) {
        id = R.id.brandTextView;
        break missingId;
      }

      FrameLayout divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      TextView shopAddressTextView = ViewBindings.findChildViewById(rootView, R.id.shopAddressTextView);
      if (shopAddressTextView == null) {
        id = R.id.shopAddressTextView;
        break missingId;
      }

      // This cast sits after the first three lookups, so a missing brand, divider or address view
      // is reported before a root of the wrong type throws ClassCastException.
      ConstraintLayout shopContainer = (ConstraintLayout) rootView;

      TextView shopDistanceTextView = ViewBindings.findChildViewById(rootView, R.id.shopDistanceTextView);
      if (shopDistanceTextView == null) {
        id = R.id.shopDistanceTextView;
        break missingId;
      }

      ImageView shopImageView = ViewBindings.findChildViewById(rootView, R.id.shopImageView);
      if (shopImageView == null) {
        id = R.id.shopImageView;
        break missingId;
      }

      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, R.id.shopNameTextView);
      if (shopNameTextView == null) {
        id = R.id.shopNameTextView;
        break missingId;
      }

      // Casting the root again here cannot fail, because the shopContainer cast above already
      // succeeded.
      return new ItemShopSuggestOnSearchBinding((ConstraintLayout) rootView, brandTextView, divider,
          shopAddressTextView, shopContainer, shopDistanceTextView, shopImageView, shopNameTextView);
    }
    // The message uses the "package:id/entry" resource name, ending for example in
    // ":id/shopNameTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

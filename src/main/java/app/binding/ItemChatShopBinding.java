/*
 * Binds the item_chat_shop layout to typed view references so callers can reach its views without
 * repeated id lookups. Both inflate overloads produce a root view and hand it to bind. bind finds
 * twelve required views under the root and builds the binding only if all of them are present. It
 * also exposes container, which is the root itself rather than a looked-up child. A missing view
 * stops binding with a NullPointerException naming the first absent id in lookup order. The
 * instance holds only final view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemChatShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressAndDistanceTextView;

  @NonNull
  public final LinearLayout badgeFakeLayout;

  @NonNull
  public final ConstraintLayout certificationContainer;

  /**
   * bind sets this by casting rootView, so it has no lookup of its own and can never trigger the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fakeView;

  @NonNull
  public final ImageView immediateBookImageView;

  @NonNull
  public final View paddingView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView saleImageView;

  @NonNull
  public final TextView salePercentTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView simulatorTextView;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument for null.
   */
  private ItemChatShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressAndDistanceTextView, @NonNull LinearLayout badgeFakeLayout,
      @NonNull ConstraintLayout certificationContainer, @NonNull ConstraintLayout container,
      @NonNull FrameLayout fakeView, @NonNull ImageView immediateBookImageView,
      @NonNull View paddingView, @NonNull TextView priceTextView, @NonNull ImageView saleImageView,
      @NonNull TextView salePercentTextView, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView, @NonNull TextView simulatorTextView) {
    this.rootView = rootView;
    this.addressAndDistanceTextView = addressAndDistanceTextView;
    this.badgeFakeLayout = badgeFakeLayout;
    this.certificationContainer = certificationContainer;
    this.container = container;
    this.fakeView = fakeView;
    this.immediateBookImageView = immediateBookImageView;
    this.paddingView = paddingView;
    this.priceTextView = priceTextView;
    this.saleImageView = saleImageView;
    this.salePercentTextView = salePercentTextView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.simulatorTextView = simulatorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller adds getRoot to a container itself.
   */
  @NonNull
  public static ItemChatShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are generated for that
   * parent; attaching is done separately by addView, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ItemChatShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_shop, parent, false);
    // Attaching here rather than through inflate keeps root as this layout's root, which bind
    // expects; with attachToParent true the inflater would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order; any lookup returning null breaks out of the
   * labeled block with id still holding that view's id.
   */
  @NonNull
  public static ItemChatShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views beneath rootView, not rootView itself, so the root
      // cannot be found by its own id; container is therefore taken from the root directly.
      id = R.id.addressAndDistanceTextView;
      TextView addressAndDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressAndDistanceTextView == null) {
        break missingId;
      }

      id = R.id.badgeFakeLayout;
      LinearLayout badgeFakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeFakeLayout == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ConstraintLayout certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fakeView;
      FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = R.id.paddingView;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.saleImageView;
      ImageView saleImageView = ViewBindings.findChildViewById(rootView, id);
      if (saleImageView == null) {
        break missingId;
      }

      id = R.id.salePercentTextView;
      TextView salePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (salePercentTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.simulatorTextView;
      TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new ItemChatShopBinding((ConstraintLayout) rootView, addressAndDistanceTextView,
          badgeFakeLayout, certificationContainer, container, fakeView, immediateBookImageView,
          paddingView, priceTextView, saleImageView, salePercentTextView, shopImageView,
          shopNameTextView, simulatorTextView);
    }
    // Runs only after a break; for example, if priceTextView is absent, the earlier lookups
    // succeeded, the later ones never ran, and the message carries the full resource name of
    // R.id.priceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a row layout with a ConstraintLayout root and six child views found by id.
 * Either inflate overload produces the row and hands it to bind. bind searches for each child in a
 * fixed order and throws on the first that is absent. shopContainer is a separate child that must
 * be found by lookup, not the root reused.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopChatMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView myShopTimeStampTextView;

  /**
   * Looked up as a child, so it is a different view from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final TextView shopDetailTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopInfoTextView;

  @NonNull
  public final TextView shopNameTextView;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private ItemShopChatMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myShopTimeStampTextView, @NonNull ConstraintLayout shopContainer,
      @NonNull TextView shopDetailTextView, @NonNull ImageView shopImageView,
      @NonNull TextView shopInfoTextView, @NonNull TextView shopNameTextView) {
    this.root = rootView;
    this.myShopTimeStampTextView = myShopTimeStampTextView;
    this.shopContainer = shopContainer;
    this.shopDetailTextView = shopDetailTextView;
    this.shopImageView = shopImageView;
    this.shopInfoTextView = shopInfoTextView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShopChatMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopChatMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done by addView below.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_chat_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopChatMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myShopTimeStampTextView;
      TextView myShopTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (myShopTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      // The variable's type fixes the expected class. The layout must declare shopContainer as a
      // ConstraintLayout, or the assignment throws ClassCastException.
      ConstraintLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailTextView;
      TextView shopDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopInfoTextView;
      TextView shopInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and all six children were found by this
      // point.
      return new ItemShopChatMeBinding((ConstraintLayout) rootView, myShopTimeStampTextView,
          shopContainer, shopDetailTextView, shopImageView, shopInfoTextView, shopNameTextView);
    }
    // Only a break reaches this. For example, a missing shopImageView leaves id on that view after
    // the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

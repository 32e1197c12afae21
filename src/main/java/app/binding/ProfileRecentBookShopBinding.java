/*
 * Binds a recent-shop row on the profile screen. The root doubles as recentBookShopContainer and
 * holds a required arrow image view and a shop name text view. The inflate overloads pass the new
 * root to bind, which checks both children. If either is missing, bind throws a
 * NullPointerException naming the first missing ID, so a built binding holds only non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * A view binding class for the item_profile_recent_book_shop layout file.
 */
public final class ProfileRecentBookShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  /**
   * Same instance as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout recentBookShopContainer;

  @NonNull
  public final TextView shopNameTextView;

  private ProfileRecentBookShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ConstraintLayout recentBookShopContainer,
      @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.recentBookShopContainer = recentBookShopContainer;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRecentBookShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRecentBookShopBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_recent_book_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRecentBookShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow lookup runs before the root cast, so with a missing arrow the
      // NullPointerException is thrown even if the root has the wrong type.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      // Reached only after the arrow is found. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the shop name is checked.
      ConstraintLayout recentBookShopContainer = (ConstraintLayout) rootView;

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      return new ProfileRecentBookShopBinding((ConstraintLayout) rootView, arrowImageView,
          recentBookShopContainer, shopNameTextView);
    }
    // For example, if the arrow exists but shopNameTextView does not, id holds shopNameTextView's
    // ID, which is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

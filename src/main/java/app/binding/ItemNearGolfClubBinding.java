/*
 * Holds typed references into the nearby golf-club item layout: address, club name, price text and
 * a star row, plus the root itself as container. inflate delegates to bind, which finds four
 * children by ID, reuses the root as container, and builds the object only when none is missing.
 * Otherwise it throws a NullPointerException naming the absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemNearGolfClubBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Same object as the private rootView and getRoot, assigned by bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView golfClubNameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final LinearLayout starLayout;

  private ItemNearGolfClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull ConstraintLayout container,
      @NonNull TextView golfClubNameTextView, @NonNull TextView priceTextView,
      @NonNull LinearLayout starLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.container = container;
    this.golfClubNameTextView = golfClubNameTextView;
    this.priceTextView = priceTextView;
    this.starLayout = starLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearGolfClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearGolfClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root. Attachment, if
    // asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_near_golf_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearGolfClubBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // A cast instead of a lookup, so container never causes the missing-view path; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.golfClubNameTextView;
      TextView golfClubNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubNameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.starLayout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      return new ItemNearGolfClubBinding((ConstraintLayout) rootView, addressTextView, container,
          golfClubNameTextView, priceTextView, starLayout);
    }
    // Runs only after a break. For instance, if priceTextView is absent, id was last set to
    // R.id.priceTextView, and starLayout is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

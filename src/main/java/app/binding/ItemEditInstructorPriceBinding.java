/*
 * Wraps the item_edit_instructor_price layout, exposing its root ConstraintLayout and nine
 * required child views as final fields. The inflate overloads build the tree and hand it to bind.
 * bind casts the root, then resolves each child by ID in a fixed order. It returns the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first ID
 * that came back null.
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

public final class ItemEditInstructorPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root cast, not from an ID lookup, so container
   * and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout countDivider;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final ConstraintLayout originalPriceContainer;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final TextView periodAsterTextView;

  @NonNull
  public final FrameLayout periodDivider;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView rightArrowImageView;

  private ItemEditInstructorPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout countDivider,
      @NonNull TextView countTextView, @NonNull ConstraintLayout originalPriceContainer,
      @NonNull TextView originalPriceTextView, @NonNull TextView periodAsterTextView,
      @NonNull FrameLayout periodDivider, @NonNull TextView periodTextView,
      @NonNull TextView priceTextView, @NonNull ImageView rightArrowImageView) {
    this.rootView = rootView;
    this.container = container;
    this.countDivider = countDivider;
    this.countTextView = countTextView;
    this.originalPriceContainer = originalPriceContainer;
    this.originalPriceTextView = originalPriceTextView;
    this.periodAsterTextView = periodAsterTextView;
    this.periodDivider = periodDivider;
    this.periodTextView = periodTextView;
    this.priceTextView = priceTextView;
    this.rightArrowImageView = rightArrowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditInstructorPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditInstructorPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built for it; attaching, if requested,
    // happens in the next step instead.
    View root = inflater.inflate(R.layout.item_edit_instructor_price, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditInstructorPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException and never reaches the missing-ID path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this order. When several IDs are absent, only the earliest one here is
      // reported; if countDivider and priceTextView are both missing, the message names
      // countDivider.
      id = R.id.countDivider;
      FrameLayout countDivider = ViewBindings.findChildViewById(rootView, id);
      if (countDivider == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.originalPriceContainer;
      ConstraintLayout originalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.periodAsterTextView;
      TextView periodAsterTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodAsterTextView == null) {
        break missingId;
      }

      id = R.id.periodDivider;
      FrameLayout periodDivider = ViewBindings.findChildViewById(rootView, id);
      if (periodDivider == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public container field.
      return new ItemEditInstructorPriceBinding((ConstraintLayout) rootView, container, countDivider,
          countTextView, originalPriceContainer, originalPriceTextView, periodAsterTextView,
          periodDivider, periodTextView, priceTextView, rightArrowImageView);
    }
    // id still holds the ID whose lookup returned null. If every view up to periodTextView
    // resolves but priceTextView does not, the message ends with "id/priceTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

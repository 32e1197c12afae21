/*
 * Gives a coupon filter item typed access to its root container, a filter label and a selection
 * image. The inflate overloads produce the tree from the layout resource and pass it to bind,
 * which fetches the two children by ID and constructs the object only when both exist.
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

public final class InstructorCouponFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout couponFilterContainer;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final ImageView selectedImageView;

  private InstructorCouponFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout couponFilterContainer, @NonNull TextView filterTextView,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.couponFilterContainer = couponFilterContainer;
    this.filterTextView = filterTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorCouponFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorCouponFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only and attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_instructor_coupon_filter_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorCouponFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if both children exist.
      ConstraintLayout couponFilterContainer = (ConstraintLayout) rootView;

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      // Reached only after filterTextView was found; if both views are missing, the message names
      // filterTextView.
      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new InstructorCouponFilterBinding((ConstraintLayout) rootView, couponFilterContainer,
          filterTextView, selectedImageView);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

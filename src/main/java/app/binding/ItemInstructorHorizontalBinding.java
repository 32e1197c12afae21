/*
 * Binds item_instructor_horizontal. inflate builds the view tree, and bind fetches ten required
 * child views by id and treats the root as container. The private constructor stores them as
 * eleven final public fields. Every binding passes through bind, which either returns a complete
 * object or throws NullPointerException naming the first id not found. getRoot returns the same
 * object as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemInstructorHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView reviewCountTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Parameters follow alphabetical field order, with the root passed a second time as container.
   * bind has already checked every one for null.
   */
  private ItemInstructorHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull ConstraintLayout container,
      @NonNull TextView instructorNameTextView, @NonNull TextView pointTextView,
      @NonNull LinearLayout priceContainer, @NonNull TextView priceTextView,
      @NonNull ImageView profileImageView, @NonNull TextView reviewCountTextView,
      @NonNull ImageView starImageView, @NonNull TextView timeTextView,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.container = container;
    this.instructorNameTextView = instructorNameTextView;
    this.pointTextView = pointTextView;
    this.priceContainer = priceContainer;
    this.priceTextView = priceTextView;
    this.profileImageView = profileImageView;
    this.reviewCountTextView = reviewCountTextView;
    this.starImageView = starImageView;
    this.timeTextView = timeTextView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params; attaching is done by hand. attachToParent
    // true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.item_instructor_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorHorizontalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in parameter order, and the first null ends the block with id left on that view.
    // For example, with priceTextView and topContainer both absent, priceTextView is named and
    // topContainer is never searched.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this step never breaks out, but it throws
      // ClassCastException when the root is not a ConstraintLayout. A missing addressTextView is
      // reported before this cast runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new ItemInstructorHorizontalBinding((ConstraintLayout) rootView, addressTextView,
          container, instructorNameTextView, pointTextView, priceContainer, priceTextView,
          profileImageView, reviewCountTextView, starImageView, timeTextView, topContainer);
    }
    // Reached only by a break. getResourceName turns the failed id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

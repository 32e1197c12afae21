/*
 * Binds the item_instructor_suggest_on_search layout, exposing a divider, three text views, a
 * circular profile image and the container as non-null fields. inflate creates the view hierarchy,
 * optionally attaches it, and delegates to bind. bind checks the children in a fixed order and
 * builds the binding only if all are present. instructorContainer is the root view itself, so that
 * field and getRoot refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInstructorSuggestOnSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView instructorAddressTextView;

  @NonNull
  public final ConstraintLayout instructorContainer;

  @NonNull
  public final TextView instructorDistanceTextView;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final CircleImageView instructorProfileImageView;

  /**
   * All arguments come from bind, where rootView and instructorContainer are the same view.
   */
  private ItemInstructorSuggestOnSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divider, @NonNull TextView instructorAddressTextView,
      @NonNull ConstraintLayout instructorContainer, @NonNull TextView instructorDistanceTextView,
      @NonNull TextView instructorNameTextView,
      @NonNull CircleImageView instructorProfileImageView) {
    this.rootView = rootView;
    this.divider = divider;
    this.instructorAddressTextView = instructorAddressTextView;
    this.instructorContainer = instructorContainer;
    this.instructorDistanceTextView = instructorDistanceTextView;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorProfileImageView = instructorProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorSuggestOnSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorSuggestOnSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attachToRoot true the inflater would return
    // parent, and bind would then inspect the wrong view. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_instructor_suggest_on_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorSuggestOnSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so the first missing view
    // in this order is the one reported and the later ones go unchecked.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.instructorAddressTextView;
      TextView instructorAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorAddressTextView == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than by lookup. The cast runs after
      // the divider and address lookups, so a missing one of those is reported before a
      // non-ConstraintLayout root would throw ClassCastException.
      ConstraintLayout instructorContainer = (ConstraintLayout) rootView;

      id = R.id.instructorDistanceTextView;
      TextView instructorDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorDistanceTextView == null) {
        break missingId;
      }

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorProfileImageView;
      // For example, if every earlier view is found but this one is not, id is
      // R.id.instructorProfileImageView at the break and the message names it.
      CircleImageView instructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileImageView == null) {
        break missingId;
      }

      return new ItemInstructorSuggestOnSearchBinding((ConstraintLayout) rootView, divider,
          instructorAddressTextView, instructorContainer, instructorDistanceTextView,
          instructorNameTextView, instructorProfileImageView);
    }
    // Reaching this point means a required view was absent; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

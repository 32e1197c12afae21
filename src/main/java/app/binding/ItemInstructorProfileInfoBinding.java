/*
 * Wraps the item_instructor_profile_info layout, exposing its root ConstraintLayout, an ImageView
 * and two TextViews as final fields. The inflate overloads create the tree and delegate to bind.
 * bind casts the root, looks up the three children in a fixed order and builds the binding only
 * when none is null. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing ID.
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

public final class ItemInstructorProfileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView newImageView;

  @NonNull
  public final TextView profileInfoContentTextView;

  @NonNull
  public final TextView profileInfoTitleTextView;

  private ItemInstructorProfileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView newImageView,
      @NonNull TextView profileInfoContentTextView, @NonNull TextView profileInfoTitleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.newImageView = newImageView;
    this.profileInfoContentTextView = profileInfoContentTextView;
    this.profileInfoTitleTextView = profileInfoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so root layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, keeping a single path into bind.
    View root = inflater.inflate(R.layout.item_instructor_profile_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorProfileInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The lookup order sets which ID is reported when several are missing: newImageView first,
      // then the content text, then the title.
      id = R.id.newImageView;
      ImageView newImageView = ViewBindings.findChildViewById(rootView, id);
      if (newImageView == null) {
        break missingId;
      }

      id = R.id.profileInfoContentTextView;
      TextView profileInfoContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoContentTextView == null) {
        break missingId;
      }

      id = R.id.profileInfoTitleTextView;
      TextView profileInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoTitleTextView == null) {
        break missingId;
      }

      return new ItemInstructorProfileInfoBinding((ConstraintLayout) rootView, container,
          newImageView, profileInfoContentTextView, profileInfoTitleTextView);
    }
    // If only profileInfoTitleTextView is absent, id holds its ID and the message ends with
    // "id/profileInfoTitleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

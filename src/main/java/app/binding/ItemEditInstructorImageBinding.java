/*
 * Links the item_edit_instructor_image layout to typed fields for a delete ImageView and a
 * SquareImageView. The inflate overloads create the layout and pass its root to bind. bind finds
 * both children by ID and throws, naming the first one absent, or otherwise wraps them together
 * with the root that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEditInstructorImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final SquareImageView imageView;

  private ItemEditInstructorImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull SquareImageView imageView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditInstructorImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditInstructorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root that bind expects; attaching, if
    // requested, is done below.
    View root = inflater.inflate(R.layout.item_edit_instructor_image, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditInstructorImageBinding bind(@NonNull View rootView) {
    int id;
    // deleteButton is checked first, so if both views are missing, the exception names
    // deleteButton.
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemEditInstructorImageBinding((ConstraintLayout) rootView, deleteButton,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

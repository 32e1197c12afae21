/*
 * Binds a selectable instructor-info row. The root serves as the container, with a label text view
 * and an image view named selectedImageView as its required children. Either inflate overload
 * passes the new root to bind, which looks up both children in turn. If either is missing, bind
 * throws a NullPointerException naming the first missing ID, so a returned binding holds only
 * non-null views.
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
 * A view binding class for the item_instructor_info_item layout file.
 */
public final class InstructorInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final ImageView selectedImageView;

  private InstructorInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView itemTextView,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.container = container;
    this.itemTextView = itemTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the explicit addView, so bind
    // always receives the row root, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_instructor_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException even when both
      // children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.itemTextView;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new InstructorInfoItemBinding((ConstraintLayout) rootView, container, itemTextView,
          selectedImageView);
    }
    // For example, if itemTextView is found but selectedImageView is not, id still holds
    // selectedImageView's ID here, and it is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_instructor_filter layout, whose root is a CardView, to its filter container,
 * image and text views. Both inflate overloads end in bind, which finds the three views under the
 * card in a fixed order. The binding is built only when all three exist; otherwise bind throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemInstructorFilterBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns the card and bind casts the incoming view to CardView,
   * which throws ClassCastException for any other root type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Found by id beneath the card rather than taken from the root, unlike the container fields of
   * the ConstraintLayout-rooted item bindings, so it can be reported missing.
   */
  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final TextView filterTextView;

  private ItemInstructorFilterBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout filterContainer, @NonNull ImageView filterImageView,
      @NonNull TextView filterTextView) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.filterImageView = filterImageView;
    this.filterTextView = filterTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_instructor_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterContainer;
      ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterImageView;
      ImageView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      return new ItemInstructorFilterBinding((CardView) rootView, filterContainer, filterImageView,
          filterTextView);
    }
    // Reached only through a break; if filterImageView is absent, filterContainer was found,
    // filterTextView was never looked up, and the message names filterImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

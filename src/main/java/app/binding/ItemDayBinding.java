/*
 * Holds typed references into one item_day layout: a ConstraintLayout root with two TextViews and
 * a FrameLayout. inflate builds the tree and bind resolves the three children in order, calling
 * the private constructor only once all are found. If one is missing, bind throws with that view's
 * resource name.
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
import app.res.ViewIds;

public final class ItemDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView selectedDayTextView;

  /**
   * Typed as FrameLayout, not ImageView, to match the lookup in bind.
   */
  @NonNull
  public final FrameLayout selectedImageView;

  private ItemDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayTextView,
      @NonNull TextView selectedDayTextView, @NonNull FrameLayout selectedImageView) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.selectedDayTextView = selectedDayTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here; false keeps the root detached until
    // the optional addView below.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    // True requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Example: if dayTextView and selectedDayTextView are found but selectedImageView is not, id
    // still holds ViewIds.selectedImageView at the break, and the message names it.
    missingId: {
      id = ViewIds.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = ViewIds.selectedDayTextView;
      TextView selectedDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayTextView == null) {
        break missingId;
      }

      id = ViewIds.selectedImageView;
      FrameLayout selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here, after all lookups have succeeded.
      return new ItemDayBinding((ConstraintLayout) rootView, dayTextView, selectedDayTextView,
          selectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_popup_block_review layout, whose ConstraintLayout root holds a FrameLayout and
 * two TextViews. inflate produces the view tree and defers to bind. bind finds each child by id
 * below the root and passes them, with the root, to the private constructor, and a missing child
 * ends in a NullPointerException instead of a holder.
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

public final class PopupBlockReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleTextView;

  private PopupBlockReviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout divider,
      @NonNull TextView okButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBlockReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBlockReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, and only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_block_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBlockReviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if divider and okButton are found but titleTextView is not, the break leaves id
    // equal to R.id.titleTextView, and the message below names that view.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new PopupBlockReviewBinding((ConstraintLayout) rootView, divider, okButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

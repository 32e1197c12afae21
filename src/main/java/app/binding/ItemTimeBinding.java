/*
 * Binds the item_time layout by keeping its ConstraintLayout root and three required children: one
 * FrameLayout and two TextViews. The inflate overloads create the views and pass the root to bind.
 * bind returns an instance only when all three ids resolve, and otherwise throws naming the first
 * one missing.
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

public final class ItemTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view under this id must be a FrameLayout or a subclass for bind's
   * assignment to succeed.
   */
  @NonNull
  public final FrameLayout selectedImageView;

  @NonNull
  public final TextView selectedTimeTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ItemTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout selectedImageView, @NonNull TextView selectedTimeTextView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.selectedImageView = selectedImageView;
    this.selectedTimeTextView = selectedTimeTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand, and only when asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Checks run as selectedImageView, then selectedTimeTextView, then timeTextView. If only
    // timeTextView is missing, id still holds R.id.timeTextView when the block is left, and that
    // name is reported.
    missingId: {
      id = R.id.selectedImageView;
      FrameLayout selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.selectedTimeTextView;
      TextView selectedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ItemTimeBinding((ConstraintLayout) rootView, selectedImageView,
          selectedTimeTextView, timeTextView);
    }
    // Resolves the remembered id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

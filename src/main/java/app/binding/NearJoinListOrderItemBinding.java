/*
 * Binds the item_near_join_list_order layout to a holder exposing its ImageView, FrameLayout and
 * TextView children. Either inflate overload builds the view tree and delegates to bind. bind
 * checks for all three children by ID before constructing, so a returned binding never holds a
 * null field. A failed lookup throws a NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NearJoinListOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleTextView;

  private NearJoinListOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull FrameLayout container,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.container = container;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearJoinListOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearJoinListOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root explicitly; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_near_join_list_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearJoinListOrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      // The field named container is a FrameLayout found as a child, a different view from the
      // root ConstraintLayout returned by getRoot.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new NearJoinListOrderItemBinding((ConstraintLayout) rootView, checkImageView,
          container, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

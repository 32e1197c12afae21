/*
 * Wraps the item_shop_list_immediate_bookable_time layout. inflate builds its ConstraintLayout
 * root, and bind finds the single timeTextView child. bind returns a binding with both, or throws
 * NullPointerException with the resource name when timeTextView is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopListImmediateBookableTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTextView;

  private ItemShopListImmediateBookableTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopListImmediateBookableTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopListImmediateBookableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachment is left to addView so bind receives
    // the item root, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_shop_list_immediate_bookable_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopListImmediateBookableTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise the cast throws ClassCastException
      // after timeTextView has already been found.
      return new ItemShopListImmediateBookableTimeBinding((ConstraintLayout) rootView, timeTextView);
    }
    // Reached only through the break, so id here is always R.id.timeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

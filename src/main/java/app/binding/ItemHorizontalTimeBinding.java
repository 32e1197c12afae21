/*
 * Wraps the item_horizontal_time layout. Its root serves both as getRoot() and as the container
 * field, and it must contain a timeTextView below it. Callers either inflate through one of the
 * overloads or call bind on an existing view, and bind throws if the text view cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHorizontalTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView timeTextView;

  private ItemHorizontalTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.container = container;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and its declared layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, not the parent; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.item_horizontal_time, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalTimeBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of the missing-view error.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ItemHorizontalTimeBinding((ConstraintLayout) rootView, container, timeTextView);
    }
    // Only one ID is checked, so a failure here always names timeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

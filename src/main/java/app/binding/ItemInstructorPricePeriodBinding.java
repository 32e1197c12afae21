/*
 * Wraps the item_instructor_price_period layout. The root ConstraintLayout doubles as the
 * background field, and the one child bound by ID is textView. The inflate overloads create the
 * layout and pass its root to bind, which throws if textView is not found below the root.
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

public final class ItemInstructorPricePeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView textView;

  private ItemInstructorPricePeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView textView) {
    this.rootView = rootView;
    this.background = background;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorPricePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its declared layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorPricePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root itself; attaching is done below only when
    // asked.
    View root = inflater.inflate(R.layout.item_instructor_price_period, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorPricePeriodBinding bind(@NonNull View rootView) {
    // background is the root, not a child found by ID, so it is the same view that getRoot()
    // returns. The cast runs first, so a non-ConstraintLayout root throws ClassCastException
    // before any lookup.
    ConstraintLayout background = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemInstructorPricePeriodBinding((ConstraintLayout) rootView, background,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only textView is looked up, so this message always names that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

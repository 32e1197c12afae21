/*
 * Binds the item_expiration_pass layout to two required text views. inflate creates the tree and
 * passes the root to bind, which checks the children in a fixed order, amount first and date
 * second, then wraps them with the root.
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

public final class ItemExpirationPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once construction succeeds, like dateTextView, because bind only reaches the
   * constructor after both lookups found a view.
   */
  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView dateTextView;

  private ItemExpirationPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView dateTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpirationPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpirationPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters while attach false keeps the row root as the
    // returned view; adding it to parent is the next step, and only on request.
    View root = inflater.inflate(R.layout.item_expiration_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpirationPassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup. If both children are missing, the amountTextView check runs
    // first, so the exception names amountTextView even though dateTextView is also absent.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      return new ItemExpirationPassBinding((ConstraintLayout) rootView, amountTextView, dateTextView);
    }
    // Only a break reaches here; the integer id becomes its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

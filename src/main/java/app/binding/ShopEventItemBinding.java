/*
 * Gives a shop event row typed access to its root container and four text views for title,
 * remaining time, period and status. The inflate overloads create the tree from the layout
 * resource and delegate to bind. bind looks up the four text views by ID in order and calls the
 * private constructor once all are present. bind also works on an existing tree.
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

public final class ShopEventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView: bind passes the same cast root for both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final TextView leftTimeTextView;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final TextView statusTextView;

  private ShopEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView eventTitleTextView,
      @NonNull TextView leftTimeTextView, @NonNull TextView periodTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.container = container;
    this.eventTitleTextView = eventTitleTextView;
    this.leftTimeTextView = leftTimeTextView;
    this.periodTextView = periodTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only lends layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_shop_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // This step needs no lookup, so it cannot break out; a root of another type throws
      // ClassCastException here, before any text view is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The order decides the error: with leftTimeTextView and statusTextView both missing, the
      // message names leftTimeTextView.
      id = R.id.eventTitleTextView;
      TextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.leftTimeTextView;
      TextView leftTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeTextView == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      return new ShopEventItemBinding((ConstraintLayout) rootView, container, eventTitleTextView,
          leftTimeTextView, periodTextView, statusTextView);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a menu row layout: a ConstraintLayout root with the name and price text views. inflate
 * passes the root to bind, which looks up both by id and builds the holder only if both exist.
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

/**
 * Holds the id'd views of item_fnb: one menu row, its name and its price.
 */
public final class FnbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and the resource id are both spelled fbnTitleTextView, so renaming one means keeping
   * the other in step.
   */
  @NonNull
  public final TextView fbnTitleTextView;

  @NonNull
  public final TextView fnbPriceTextView;

  private FnbItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fbnTitleTextView,
      @NonNull TextView fnbPriceTextView) {
    this.rootView = rootView;
    this.fbnTitleTextView = fbnTitleTextView;
    this.fnbPriceTextView = fnbPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind gets the row's root; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_fnb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnbItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks out with id naming that view for the message.
    missingId: {
      id = R.id.fbnTitleTextView;
      TextView fbnTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fbnTitleTextView == null) {
        break missingId;
      }

      id = R.id.fnbPriceTextView;
      TextView fnbPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fnbPriceTextView == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout and throws ClassCastException for any other root.
      return new FnbItemBinding((ConstraintLayout) rootView, fbnTitleTextView, fnbPriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

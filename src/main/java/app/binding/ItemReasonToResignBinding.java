/*
 * Binds a selectable row layout that has a check box image and a reason label. inflate builds the
 * view tree, and bind finds both children by id and uses the root itself as the container field.
 * The holder only keeps references; any checked state has to be shown by callers through
 * checkBoxImageView. A missing id makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemReasonToResignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBoxImageView;

  /**
   * Refers to the root view itself, the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView reasonTextView;

  private ItemReasonToResignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBoxImageView, @NonNull ConstraintLayout container,
      @NonNull TextView reasonTextView) {
    this.rootView = rootView;
    this.checkBoxImageView = checkBoxImageView;
    this.container = container;
    this.reasonTextView = reasonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReasonToResignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReasonToResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_reason_to_resign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReasonToResignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBoxImageView;
      ImageView checkBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImageView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root of the wrong class throws ClassCastException
      // after checkBoxImageView was found but before reasonTextView is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.reasonTextView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      return new ItemReasonToResignBinding((ConstraintLayout) rootView, checkBoxImageView,
          container, reasonTextView);
    }
    // id holds the id of checkBoxImageView or reasonTextView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

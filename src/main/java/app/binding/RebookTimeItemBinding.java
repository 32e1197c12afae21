/*
 * Binds the item_rebook_time layout, whose ConstraintLayout root serves as both the item container
 * and the binding root, to its one TextView. inflate inflates the layout, may attach it to a
 * parent, and then calls bind. bind returns an instance only if timeTextView exists under the
 * root, and throws NullPointerException with its resource name otherwise.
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

public final class RebookTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView timeTextView;

  /**
   * Receives the same ConstraintLayout for rootView and itemContainer when called from bind.
   */
  private RebookTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContainer, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebookTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static RebookTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rebook_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebookTimeItemBinding bind(@NonNull View rootView) {
    // The root view doubles as the item container.
    ConstraintLayout itemContainer = (ConstraintLayout) rootView;

    // Only one lookup follows, so the error path can only ever name R.id.timeTextView.
    int id;
    // A null timeTextView breaks to the throw below. Otherwise the return ends the method.
    missingId: {
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root view is passed twice, so itemContainer and getRoot always refer to the same view.
      return new RebookTimeItemBinding((ConstraintLayout) rootView, itemContainer, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the item_divider_suggest_on_search layout and holds its root ConstraintLayout
 * and one TextView. Both inflate overloads end in bind, which must find the TextView before the
 * private constructor runs, so an instance never has a null field. Otherwise bind throws a
 * NullPointerException carrying the resource name of the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Class for value binding of view item_divider_suggest_on_search.xml
 */
public final class DividerSuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dividerSuggestTextView;

  @NonNull
  public static DividerSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own XML layout parameters are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DividerSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_divider_suggest_on_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private DividerSuggestItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView dividerSuggestTextView) {
    this.rootLayout = rootLayout;
    this.dividerSuggestTextView = dividerSuggestTextView;
  }

  @NonNull
  public static DividerSuggestItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.dividerSuggestTextView;
      // The lookup searches inside rootView, and the result is cast to TextView on assignment; a
      // view with this id but another class throws ClassCastException before the null check.
      TextView dividerSuggestTextView = ViewBindings.findChildViewById(rootView, id);
      if (dividerSuggestTextView == null) {
        break missingId;
      }

      return new DividerSuggestItemBinding((ConstraintLayout) rootView, dividerSuggestTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

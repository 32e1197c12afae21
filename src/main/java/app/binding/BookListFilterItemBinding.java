/*
 * Wraps one inflated filter-item layout and exposes its views as final fields. Either inflate
 * overload builds the view tree and hands it to bind. bind casts the root, checks for the one
 * required child, and returns the holder. bind can also wrap a tree that was inflated elsewhere.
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

public final class BookListFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final TextView filterTextView;

  private BookListFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout filterContainer, @NonNull TextView filterTextView) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.filterTextView = filterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the inflater
    // from attaching the view. Attaching happens just below, so with attachToParent true a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_book_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookListFilterItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when filterTextView exists.
      ConstraintLayout filterContainer = (ConstraintLayout) rootView;

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      return new BookListFilterItemBinding((ConstraintLayout) rootView, filterContainer,
          filterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_history_on_search layout, exposing the root a second time as container plus three
 * required children found by ID. inflate hands its inflated root to bind. bind takes the container
 * straight from the root, then looks up the two ImageViews and the TextView in order. The first
 * one missing stops binding with a NullPointerException naming its ID.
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

public final class HistoryOnSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through container and through getRoot()
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView deleteHistoryButtonOnHistoryItem;

  @NonNull
  public final ImageView historyIconImageViewOnHistoryItem;

  @NonNull
  public final TextView historyTextViewOnHistoryItem;

  private HistoryOnSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView deleteHistoryButtonOnHistoryItem,
      @NonNull ImageView historyIconImageViewOnHistoryItem,
      @NonNull TextView historyTextViewOnHistoryItem) {
    this.rootView = rootView;
    this.container = container;
    this.deleteHistoryButtonOnHistoryItem = deleteHistoryButtonOnHistoryItem;
    this.historyIconImageViewOnHistoryItem = historyIconImageViewOnHistoryItem;
    this.historyTextViewOnHistoryItem = historyTextViewOnHistoryItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryOnSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryOnSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_on_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryOnSearchBinding bind(@NonNull View rootView) {
    int id;
    // The container is taken by casting rather than by lookup because findChildViewById never
    // matches the root itself. A root of the wrong type therefore fails here with
    // ClassCastException before any ID is checked.
    missingId: {
      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.deleteHistoryButtonOnHistoryItem;
      ImageView deleteHistoryButtonOnHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryButtonOnHistoryItem == null) {
        break missingId;
      }

      id = R.id.historyIconImageViewOnHistoryItem;
      ImageView historyIconImageViewOnHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (historyIconImageViewOnHistoryItem == null) {
        break missingId;
      }

      id = R.id.historyTextViewOnHistoryItem;
      TextView historyTextViewOnHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (historyTextViewOnHistoryItem == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so both constructor arguments
      // refer to the same instance.
      return new HistoryOnSearchBinding((ConstraintLayout) rootView, container,
          deleteHistoryButtonOnHistoryItem, historyIconImageViewOnHistoryItem,
          historyTextViewOnHistoryItem);
    }
    // For example, if the delete button and the icon are found but historyTextViewOnHistoryItem is
    // not, id holds that third ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

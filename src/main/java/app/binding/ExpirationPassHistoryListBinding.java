/*
 * Binds the five required children of the activity_expiration_pass_history_list layout to final
 * fields, alongside the private root. The inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the root to bind. bind looks up each child by id and builds the binding
 * only if all are found; otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class ExpirationPassHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView noExpirationPassHistoryTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ExpirationPassHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView historyRecyclerView,
      @NonNull TextView noExpirationPassHistoryTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.historyRecyclerView = historyRecyclerView;
    this.noExpirationPassHistoryTextView = noExpirationPassHistoryTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpirationPassHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpirationPassHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the return value is always the inflated
    // root and attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_expiration_pass_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpirationPassHistoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block; reaching its end means all five children
    // were found.
    missingId: {
      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.noExpirationPassHistoryTextView;
      TextView noExpirationPassHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (noExpirationPassHistoryTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
      // instead of returning a binding.
      return new ExpirationPassHistoryListBinding((ConstraintLayout) rootView, backButton,
          historyRecyclerView, noExpirationPassHistoryTextView, titleTextView, toolBar);
    }
    // Reached only through break, with id holding the first missing view's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

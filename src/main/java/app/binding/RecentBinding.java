/*
 * Caches the six required child views of activity_recent, with its ConstraintLayout root, in final
 * fields. inflate creates the view tree from that layout and passes it to bind, and bind can also
 * wrap a root the caller already has. bind finds each id in turn and throws a NullPointerException
 * naming the first one that is absent, so an instance is built only when all six exist.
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

public final class RecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout noItemContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so bind's null checks always run before an instance exists.
   */
  private RecentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deleteAllButton,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout noItemContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
    this.exitButton = exitButton;
    this.noItemContainer = noItemContainer;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root; attaching, when asked for,
    // happens by hand just below.
    View root = inflater.inflate(R.layout.activity_recent, parent, false);
    // parent must be non-null here, since a null parent would reach addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // For example, if noItemContainer is missing, id is left at R.id.noItemContainer, and
    // recyclerView, titleTextView and toolBar are not looked up.
    missingId: {
      id = R.id.deleteAllButton;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.noItemContainer;
      ConstraintLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // noItemContainer and toolBar are both ConstraintLayouts, as are the two TextViews, so
      // argument order must match the constructor or fields would silently swap; the root cast
      // also requires a ConstraintLayout.
      return new RecentBinding((ConstraintLayout) rootView, deleteAllButton, exitButton,
          noItemContainer, recyclerView, titleTextView, toolBar);
    }
    // getResourceName turns the failing id into its readable resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

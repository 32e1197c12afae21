/*
 * Wraps a screen layout: a LinearLayout root with an exit button, a RecyclerView, a
 * SwipeRefreshLayout, a ProgressBar and a LinearLayout container. inflate passes the root to bind,
 * which looks the five children up by id in field order and throws a NullPointerException naming
 * the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for activity_my_post: my reviews.
 */
public final class MyPostBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so bind's final cast fails for a root of any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final LinearLayout noPostContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MyPostBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView exitButton,
      @NonNull LinearLayout noPostContainer,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.noPostContainer = noPostContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view itself; the addView below does so only when attachToParent
    // is true, so bind always sees the layout's root.
    View root = inflater.inflate(R.layout.activity_my_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPostBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; a null result breaks out with id naming that view for
    // the message.
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.noPostContainer;
      LinearLayout noPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (noPostContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The SwipeRefreshLayout and the RecyclerView are separate fields, each needing its own id
      // in the layout.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new MyPostBinding((LinearLayout) rootView, exitButton, noPostContainer, progressBar, recyclerView, swipeRefreshLayout);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

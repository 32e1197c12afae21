/*
 * Holds typed references to the views of the activity_blog_list layout, so callers use fields
 * instead of repeated findViewById calls. Callers get an instance through inflate, which inflates
 * the layout and hands its root to bind, or they call bind directly on a view that is already
 * inflated. bind looks up each required child by id and either builds the binding or throws. Every
 * public field is therefore non-null once an instance exists. getRoot returns the ConstraintLayout
 * root, for use as activity content.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class ActivityBlogListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView blogRecyclerView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private ActivityBlogListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView blogRecyclerView, @NonNull LottieAnimationView progressBar,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.blogRecyclerView = blogRecyclerView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the
    // returned view is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent and
    // still return the layout root rather than parent. Attaching is left to the explicit addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_blog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlogListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on break, it still holds the id that failed. For
    // example, if backButton is found but blogRecyclerView is not, the message names
    // blogRecyclerView and the later three views are never searched.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blogRecyclerView;
      RecyclerView blogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blogRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityBlogListBinding((ConstraintLayout) rootView, backButton, blogRecyclerView,
          progressBar, titleTextView, toolBar);
    }
    // getResourceName turns the numeric id into its resource name, so the exception text says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

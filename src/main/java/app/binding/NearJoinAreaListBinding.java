/*
 * Wraps a ConstraintLayout root that holds an arrow image and a RecyclerView, built either by
 * inflating R.layout.layout_near_join_area_list or by binding an existing tree. bind checks
 * arrowImageView first, then nearJoinAreaRecyclerView, and throws an exception naming the first
 * one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class NearJoinAreaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  /**
   * Only the reference is stored; nothing here sets an adapter or a layout manager on this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView nearJoinAreaRecyclerView;

  private NearJoinAreaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull RecyclerView nearJoinAreaRecyclerView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.nearJoinAreaRecyclerView = nearJoinAreaRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearJoinAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearJoinAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the new root, not parent, comes back and can be
    // bound. addView follows only when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_near_join_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearJoinAreaListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.nearJoinAreaRecyclerView;
      RecyclerView nearJoinAreaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearJoinAreaRecyclerView == null) {
        break missingId;
      }

      return new NearJoinAreaListBinding((ConstraintLayout) rootView, arrowImageView,
          nearJoinAreaRecyclerView);
    }
    // Reached only through a break, with id holding whichever lookup returned null. For example,
    // if the arrow is missing, id is R.id.arrowImageView, and the RecyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

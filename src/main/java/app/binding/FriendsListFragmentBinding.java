/*
 * Wraps the friends-list fragment layout: a ConstraintLayout root with four required children,
 * which are a RecyclerView, a skeleton view group, a single skeleton view and an image. inflate
 * builds the tree and passes it to bind. bind searches for the children in the order the fields
 * are declared and throws for the first one it cannot find. Otherwise it builds the holder through
 * the private constructor.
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

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

public final class FriendsListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView friendsListRecyclerView;

  /**
   * This field has the skeleton library's group type, so a view of any other class under this id
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SkeletonViewGroup friendsListSkeletonView;

  @NonNull
  public final SkeletonView skeletonCircleView;

  @NonNull
  public final ImageView tooltip;

  /**
   * The constructor is private, so each instance comes from bind with all four views present.
   */
  private FriendsListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView friendsListRecyclerView,
      @NonNull SkeletonViewGroup friendsListSkeletonView,
      @NonNull SkeletonView skeletonCircleView, @NonNull ImageView tooltip) {
    this.rootView = rootView;
    this.friendsListRecyclerView = friendsListRecyclerView;
    this.friendsListSkeletonView = friendsListSkeletonView;
    this.skeletonCircleView = skeletonCircleView;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is handled below, and with attachToParent
    // true it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsListFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // A failed lookup jumps to the throw with id left at the failing value. For example, if the
    // RecyclerView is found but friendsListSkeletonView is not, the message names
    // friendsListSkeletonView and the last two views are never searched.
    missingId: {
      id = R.id.friendsListRecyclerView;
      RecyclerView friendsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.friendsListSkeletonView;
      SkeletonViewGroup friendsListSkeletonView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListSkeletonView == null) {
        break missingId;
      }

      id = R.id.skeletonCircleView;
      SkeletonView skeletonCircleView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonCircleView == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ImageView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type shows up here
      // as ClassCastException.
      return new FriendsListFragmentBinding((ConstraintLayout) rootView, friendsListRecyclerView,
          friendsListSkeletonView, skeletonCircleView, tooltip);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated item_friends_list_count layout (a LinearLayout root holding a
 * CircleImageView, a TextView and a ConstraintLayout) in typed final fields. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each child by id and calls the
 * private constructor only after all three are found, so a binding never exists with a child
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FriendsListCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView friendsCountTextView;

  @NonNull
  public final ConstraintLayout topInviteButton;

  private FriendsListCountBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull TextView friendsCountTextView,
      @NonNull ConstraintLayout topInviteButton) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.friendsCountTextView = friendsCountTextView;
    this.topInviteButton = topInviteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsListCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsListCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params for the root. Passing false keeps
    // the root detached, so attaching happens once, below, and only on request.
    View root = inflater.inflate(R.layout.item_friends_list_count, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsListCountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id on the first view not found. For
    // example, if circleImageView is found but friendsCountTextView is not, the message names
    // friendsCountTextView's resource.
    missingId: {
      id = ViewIds.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = ViewIds.friendsCountTextView;
      TextView friendsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendsCountTextView == null) {
        break missingId;
      }

      id = ViewIds.topInviteButton;
      ConstraintLayout topInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (topInviteButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FriendsListCountBinding((LinearLayout) rootView, circleImageView,
          friendsCountTextView, topInviteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

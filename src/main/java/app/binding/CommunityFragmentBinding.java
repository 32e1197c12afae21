/*
 * Wraps the fragment_community layout so callers reach its eleven named child views as typed,
 * non-null fields instead of looking each one up. An instance comes from inflate, which builds the
 * view tree and hands its root to bind, or from bind called directly on a tree inflated elsewhere.
 * bind looks up every child in a fixed order and constructs the binding only when all are found;
 * otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class CommunityFragmentBinding implements ViewBinding {
  /**
   * The same object that bind received, kept so getRoot can return the whole tree; typed as
   * ConstraintLayout because bind casts to that type before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once by the private constructor and cannot be null,
   * because bind only constructs the binding after every lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout chatLinearLayout;

  @NonNull
  public final ConstraintLayout chatTabContainer;

  @NonNull
  public final TextView chatTabTextView;

  @NonNull
  public final FrameLayout communityFrameLayout;

  @NonNull
  public final ConstraintLayout friendTabContainer;

  @NonNull
  public final TextView friendTabTextView;

  @NonNull
  public final ConstraintLayout nearJoinTabContainer;

  @NonNull
  public final TextView nearJoinTabTextView;

  @NonNull
  public final FrameLayout selectedBackground;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView unreadMessageCountTextView;

  private CommunityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatLinearLayout, @NonNull ConstraintLayout chatTabContainer,
      @NonNull TextView chatTabTextView, @NonNull FrameLayout communityFrameLayout,
      @NonNull ConstraintLayout friendTabContainer, @NonNull TextView friendTabTextView,
      @NonNull ConstraintLayout nearJoinTabContainer, @NonNull TextView nearJoinTabTextView,
      @NonNull FrameLayout selectedBackground, @NonNull ConstraintLayout tabLayout,
      @NonNull TextView unreadMessageCountTextView) {
    this.rootView = rootView;
    this.chatLinearLayout = chatLinearLayout;
    this.chatTabContainer = chatTabContainer;
    this.chatTabTextView = chatTabTextView;
    this.communityFrameLayout = communityFrameLayout;
    this.friendTabContainer = friendTabContainer;
    this.friendTabTextView = friendTabTextView;
    this.nearJoinTabContainer = nearJoinTabContainer;
    this.nearJoinTabTextView = nearJoinTabTextView;
    this.selectedBackground = selectedBackground;
    this.tabLayout = tabLayout;
    this.unreadMessageCountTextView = unreadMessageCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for parent
    // without adding the view. Attachment happens on the next line so that bind still receives the
    // layout root rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the view that was
    // not found. The order is fixed: if both friendTabTextView and tabLayout were absent, the
    // friendTabTextView check breaks first and only that id is reported.
    missingId: {
      id = R.id.chatLinearLayout;
      ConstraintLayout chatLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLinearLayout == null) {
        break missingId;
      }

      id = R.id.chatTabContainer;
      ConstraintLayout chatTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatTabContainer == null) {
        break missingId;
      }

      id = R.id.chatTabTextView;
      TextView chatTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatTabTextView == null) {
        break missingId;
      }

      id = R.id.communityFrameLayout;
      FrameLayout communityFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityFrameLayout == null) {
        break missingId;
      }

      id = R.id.friendTabContainer;
      ConstraintLayout friendTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendTabContainer == null) {
        break missingId;
      }

      id = R.id.friendTabTextView;
      TextView friendTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendTabTextView == null) {
        break missingId;
      }

      id = R.id.nearJoinTabContainer;
      ConstraintLayout nearJoinTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearJoinTabContainer == null) {
        break missingId;
      }

      id = R.id.nearJoinTabTextView;
      TextView nearJoinTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearJoinTabTextView == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      FrameLayout selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.unreadMessageCountTextView;
      TextView unreadMessageCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessageCountTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout, so no binding is built around a root of another
      // type.
      return new CommunityFragmentBinding((ConstraintLayout) rootView, chatLinearLayout,
          chatTabContainer, chatTabTextView, communityFrameLayout, friendTabContainer,
          friendTabTextView, nearJoinTabContainer, nearJoinTabTextView, selectedBackground,
          tabLayout, unreadMessageCountTextView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view as written in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

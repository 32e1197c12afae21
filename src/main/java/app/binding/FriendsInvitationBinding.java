/*
 * Gives typed, non-null access to the views of the activity_friends_invitation layout: a toolbar
 * with a back button, the user's code with copy and share controls, counts of invited friends and
 * points, a notice, a divider, a push container and a friends list. Inflating always goes through
 * bind, which checks that all eleven children exist before the private constructor runs, so a
 * built instance never holds a missing view. The class keeps no state beyond these final
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class FriendsInvitationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView copyMyCodeTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final RecyclerView friendsListRecyclerView;

  @NonNull
  public final TextView invitedFriendsCountTextView;

  @NonNull
  public final TextView myCodeTextView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final LinearLayout pushContainer;

  @NonNull
  public final TextView shareMyCodeLinkButton;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Reached only from bind, once all views have been found. Six of its parameters are TextViews,
   * so those are told apart only by position.
   */
  private FriendsInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView copyMyCodeTextView,
      @NonNull FrameLayout divider, @NonNull RecyclerView friendsListRecyclerView,
      @NonNull TextView invitedFriendsCountTextView, @NonNull TextView myCodeTextView,
      @NonNull TextView noticeTextView, @NonNull TextView pointTextView,
      @NonNull LinearLayout pushContainer, @NonNull TextView shareMyCodeLinkButton,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.copyMyCodeTextView = copyMyCodeTextView;
    this.divider = divider;
    this.friendsListRecyclerView = friendsListRecyclerView;
    this.invitedFriendsCountTextView = invitedFriendsCountTextView;
    this.myCodeTextView = myCodeTextView;
    this.noticeTextView = noticeTextView;
    this.pointTextView = pointTextView;
    this.pushContainer = pushContainer;
    this.shareMyCodeLinkButton = shareMyCodeLinkButton;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root itself rather than any child view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a root without a parent: the root's layout_ attributes then produce no LayoutParams,
   * and nothing is attached.
   */
  @NonNull
  public static FriendsInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; parent only supplies LayoutParams. addView does the attaching
   * afterwards when attachToParent is true, which then requires parent to be non-null. Either way
   * bind runs on the new root.
   */
  @NonNull
  public static FriendsInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friends_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven ids in declaration order among rootView's children. The checks stop at the
   * first absence, so if divider and pointTextView are both missing, the exception names only
   * divider. The root is never matched by id itself; it is only cast to ConstraintLayout at the
   * end.
   */
  @NonNull
  public static FriendsInvitationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.copyMyCodeTextView;
      TextView copyMyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyMyCodeTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.friendsListRecyclerView;
      RecyclerView friendsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.invitedFriendsCountTextView;
      TextView invitedFriendsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitedFriendsCountTextView == null) {
        break missingId;
      }

      id = R.id.myCodeTextView;
      TextView myCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (myCodeTextView == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.pushContainer;
      LinearLayout pushContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContainer == null) {
        break missingId;
      }

      id = R.id.shareMyCodeLinkButton;
      TextView shareMyCodeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMyCodeLinkButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Runs only once every lookup has passed. The argument order has to match the constructor
      // exactly: swapping two TextViews would still compile but wire the wrong views to the
      // fields.
      return new FriendsInvitationBinding((ConstraintLayout) rootView, backButton, copyMyCodeTextView,
          divider, friendsListRecyclerView, invitedFriendsCountTextView, myCodeTextView,
          noticeTextView, pointTextView, pushContainer, shareMyCodeLinkButton, toolBar);
    }
    // The name comes from the value left in id at the break, for example package:id/divider, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

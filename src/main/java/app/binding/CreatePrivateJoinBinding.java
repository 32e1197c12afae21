/*
 * Gives typed access to the views of the activity_create_private_join layout, so callers need no
 * id lookups of their own. Both inflate overloads build the view tree from that layout and hand
 * its root to bind. bind resolves each required child by id and either builds the binding or
 * throws. The private constructor sets every field once, so a binding can only come from inflate
 * or bind, and getRoot returns the top-level ConstraintLayout that holds the other views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class CreatePrivateJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearFilterImageView;

  @NonNull
  public final EditText filterEditText;

  @NonNull
  public final RecyclerView friendsListRecyclerView;

  @NonNull
  public final TextView memberTitleTextView;

  @NonNull
  public final TextView selectMemberCountTextView;

  @NonNull
  public final TextView selectMemberTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Called only from bind, and only after all eight lookups have returned non-null views, so no
   * field of a built binding is null.
   */
  private CreatePrivateJoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearFilterImageView, @NonNull EditText filterEditText,
      @NonNull RecyclerView friendsListRecyclerView, @NonNull TextView memberTitleTextView,
      @NonNull TextView selectMemberCountTextView, @NonNull TextView selectMemberTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearFilterImageView = clearFilterImageView;
    this.filterEditText = filterEditText;
    this.friendsListRecyclerView = friendsListRecyclerView;
    this.memberTitleTextView = memberTitleTextView;
    this.selectMemberCountTextView = selectMemberCountTextView;
    this.selectMemberTextView = selectMemberTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePrivateJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePrivateJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that the inflated layout's own root is returned rather
    // than the parent; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_create_private_join, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePrivateJoinBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block runs only on failure.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearFilterImageView;
      ImageView clearFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterImageView == null) {
        break missingId;
      }

      id = R.id.filterEditText;
      EditText filterEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterEditText == null) {
        break missingId;
      }

      id = R.id.friendsListRecyclerView;
      RecyclerView friendsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.memberTitleTextView;
      TextView memberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTextView == null) {
        break missingId;
      }

      id = R.id.selectMemberCountTextView;
      TextView selectMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectMemberCountTextView == null) {
        break missingId;
      }

      id = R.id.selectMemberTextView;
      TextView selectMemberTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectMemberTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the root view passed to bind to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new CreatePrivateJoinBinding((ConstraintLayout) rootView, backButton,
          clearFilterImageView, filterEditText, friendsListRecyclerView, memberTitleTextView,
          selectMemberCountTextView, selectMemberTextView, toolBar);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

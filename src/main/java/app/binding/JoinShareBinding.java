/*
 * Wraps the activity_join_share layout so callers get typed references to its views instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind, which
 * resolves every required child by id and passes them, with the root, to the private constructor.
 * bind can also be called directly on a tree inflated elsewhere. A binding either comes back with
 * every field filled or is never created, because bind throws on the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class JoinShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearFilterImageView;

  @NonNull
  public final EditText filterEditText;

  @NonNull
  public final ConstraintLayout friendButton;

  @NonNull
  public final ConstraintLayout friendTabContainer;

  @NonNull
  public final TextView friendTabTextView;

  @NonNull
  public final FrameLayout friendTabUnderLine;

  @NonNull
  public final RecyclerView friendsListRecyclerView;

  @NonNull
  public final ConstraintLayout joinButton;

  @NonNull
  public final RecyclerView joinRecyclerView;

  @NonNull
  public final TextView joinTabTextView;

  @NonNull
  public final FrameLayout joinTabUnderLine;

  @NonNull
  public final TextView memberTitleTextView;

  @NonNull
  public final TextView selectMemberTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Form for callers with no parent: the layout is inflated without one, so its root gets no
   * layout params from a parent, and nothing is attached.
   */
  @NonNull
  public static JoinShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent serves only to supply layout params during inflation and as the target of attachment;
   * attachToParent true with a null parent fails at addView, so a parent is required whenever
   * attachment is requested.
   */
  @NonNull
  public static JoinShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent,
    // which is what bind must receive; attachment is done by hand just below.
    View root = inflater.inflate(R.layout.activity_join_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private JoinShareBinding(ConstraintLayout rootView, ImageView backButton,
      ImageView clearFilterImageView, EditText filterEditText, ConstraintLayout friendButton,
      ConstraintLayout friendTabContainer, TextView friendTabTextView, FrameLayout friendTabUnderLine,
      RecyclerView friendsListRecyclerView, ConstraintLayout joinButton,
      RecyclerView joinRecyclerView, TextView joinTabTextView, FrameLayout joinTabUnderLine,
      TextView memberTitleTextView, TextView selectMemberTextView, ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearFilterImageView = clearFilterImageView;
    this.filterEditText = filterEditText;
    this.friendButton = friendButton;
    this.friendTabContainer = friendTabContainer;
    this.friendTabTextView = friendTabTextView;
    this.friendTabUnderLine = friendTabUnderLine;
    this.friendsListRecyclerView = friendsListRecyclerView;
    this.joinButton = joinButton;
    this.joinRecyclerView = joinRecyclerView;
    this.joinTabTextView = joinTabTextView;
    this.joinTabUnderLine = joinTabUnderLine;
    this.memberTitleTextView = memberTitleTextView;
    this.selectMemberTextView = selectMemberTextView;
    this.toolBar = toolBar;
  }

  /**
   * Looks up each required view in a fixed order inside a labeled block; the first lookup that
   * returns null breaks out with id still holding that view's id, and the code after the block
   * turns it into an exception. For example, if friendButton is absent, the three ids before it
   * resolve, id becomes R.id.friendButton, the break skips the constructor, and the message names
   * that resource.
   */
  @NonNull
  public static JoinShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup rather than after, so on a break it always identifies
      // the view that failed, not the last one found.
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

      id = R.id.friendButton;
      ConstraintLayout friendButton = ViewBindings.findChildViewById(rootView, id);
      if (friendButton == null) {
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

      id = R.id.friendTabUnderLine;
      FrameLayout friendTabUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (friendTabUnderLine == null) {
        break missingId;
      }

      id = R.id.friendsListRecyclerView;
      RecyclerView friendsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.joinButton;
      ConstraintLayout joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinRecyclerView;
      RecyclerView joinRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (joinRecyclerView == null) {
        break missingId;
      }

      id = R.id.joinTabTextView;
      TextView joinTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinTabTextView == null) {
        break missingId;
      }

      id = R.id.joinTabUnderLine;
      FrameLayout joinTabUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (joinTabUnderLine == null) {
        break missingId;
      }

      id = R.id.memberTitleTextView;
      TextView memberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTextView == null) {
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

      // The root cast happens only after all fifteen lookups succeed, so a root that is not a
      // ConstraintLayout raises ClassCastException here instead of the missing-view exception.
      return new JoinShareBinding((ConstraintLayout) rootView, backButton, clearFilterImageView,
          filterEditText, friendButton, friendTabContainer, friendTabTextView, friendTabUnderLine,
          friendsListRecyclerView, joinButton, joinRecyclerView, joinTabTextView, joinTabUnderLine,
          memberTitleTextView, selectMemberTextView, toolBar);
    }
    // Reached only through a break; getResourceName turns the int id into a readable resource name
    // for the message, and itself throws Resources.NotFoundException if rootView's resources do
    // not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

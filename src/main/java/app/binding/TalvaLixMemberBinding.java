/*
 * Wraps layout_chat_book_member, a ConstraintLayout whose root doubles as talvaLixMemberContainer.
 * It also has six required children: a title text view, an image view, an edit text, a recycler
 * view and two more text views. inflate builds the tree and hands the root to bind. bind casts the
 * root and finds each child by id; it either returns a populated instance or throws naming the
 * first absent id. The constructor is private, so every instance comes through bind with all
 * references checked.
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

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TalvaLixMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout talvaLixMemberContainer;

  @NonNull
  public final TextView talvaLixMemberTitleTextView;

  @NonNull
  public final ImageView clearFilterImageView;

  @NonNull
  public final EditText filterEditText;

  @NonNull
  public final RecyclerView friendsListRecyclerView;

  @NonNull
  public final TextView selectMemberCountTextView;

  @NonNull
  public final TextView selectMemberTextView;

  /**
   * Only bind calls this, after all lookups have succeeded.
   */
  private TalvaLixMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout talvaLixMemberContainer,
      @NonNull TextView talvaLixMemberTitleTextView, @NonNull ImageView clearFilterImageView,
      @NonNull EditText filterEditText, @NonNull RecyclerView friendsListRecyclerView,
      @NonNull TextView selectMemberCountTextView, @NonNull TextView selectMemberTextView) {
    this.rootView = rootView;
    this.talvaLixMemberContainer = talvaLixMemberContainer;
    this.talvaLixMemberTitleTextView = talvaLixMemberTitleTextView;
    this.clearFilterImageView = clearFilterImageView;
    this.filterEditText = filterEditText;
    this.friendsListRecyclerView = friendsListRecyclerView;
    this.selectMemberCountTextView = selectMemberCountTextView;
    this.selectMemberTextView = selectMemberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalvaLixMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalvaLixMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. When attachToParent is
    // true the root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_chat_book_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalvaLixMemberBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    missingId: {
      // The root is the container itself, so it is cast rather than searched for. This step sets
      // no id and has no null check. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout talvaLixMemberContainer = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break reports that view. With six lookups in
      // order, a missing friendsListRecyclerView leaves id at R.id.friendsListRecyclerView after
      // three successes, and the last two text views are never searched.
      id = R.id.talvaLixMemberTitleTextView;
      TextView talvaLixMemberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (talvaLixMemberTitleTextView == null) {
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

      return new TalvaLixMemberBinding((ConstraintLayout) rootView, talvaLixMemberContainer,
          talvaLixMemberTitleTextView, clearFilterImageView, filterEditText, friendsListRecyclerView,
          selectMemberCountTextView, selectMemberTextView);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

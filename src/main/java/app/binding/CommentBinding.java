/*
 * Holds typed references to the views of the item_comment layout so that callers reach them
 * without repeated lookups. inflate builds the hierarchy from the layout resource and hands its
 * root to bind. bind finds seven child views by ID, casts the root to ConstraintLayout and passes
 * everything to the private constructor, which stores each view in a final field. bind fails fast
 * with a NullPointerException naming the first absent ID, in lookup order, so a binding never
 * holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final RecyclerView nestedCommentRecyclerView;

  @NonNull
  public final TextView nestedCommentTextView;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final TextView userNameTextView;

  private CommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView commentTextView,
      @NonNull TextView deleteTextView, @NonNull RecyclerView nestedCommentRecyclerView,
      @NonNull TextView nestedCommentTextView, @NonNull CircleImageView profileImageView,
      @NonNull TextView timeStampTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.deleteTextView = deleteTextView;
    this.nestedCommentRecyclerView = nestedCommentRecyclerView;
    this.nestedCommentTextView = nestedCommentTextView;
    this.profileImageView = profileImageView;
    this.timeStampTextView = timeStampTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container, and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Passing false keeps the return
    // value as the layout root rather than the parent, which is what bind expects. The explicit
    // addView then attaches it when requested.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its ID so it can be reported below.
    int id;
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      // The nested RecyclerView is only located here; this class sets no adapter or layout manager
      // on it.
      id = R.id.nestedCommentRecyclerView;
      RecyclerView nestedCommentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedCommentRecyclerView == null) {
        break missingId;
      }

      id = R.id.nestedCommentTextView;
      TextView nestedCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (nestedCommentTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStampTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new CommentBinding((ConstraintLayout) rootView, commentTextView, deleteTextView,
          nestedCommentRecyclerView, nestedCommentTextView, profileImageView, timeStampTextView,
          userNameTextView);
    }
    // getResourceName turns the integer in id into its package:type/name text. For example, the
    // message ends in id/deleteTextView when commentTextView was found but deleteTextView was not,
    // and no later lookup is ever attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

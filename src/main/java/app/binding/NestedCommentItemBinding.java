/*
 * Binds the item_nested_comment layout to typed references for its root and six children,
 * including a MentionableTextView and a CircleImageView from outside the framework. bind resolves
 * each child by ID in declaration order. If all six are found, it passes them with the cast root
 * to the private constructor. If any is absent, it throws a NullPointerException naming the first
 * absent ID. The inflate overloads only create the view tree, optionally attach it to a parent,
 * and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.MentionableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NestedCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's MentionableTextView, so a view with this ID in the layout must be of
   * that class or a subclass.
   */
  @NonNull
  public final MentionableTextView commentTextView;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView nestedCommentTextView;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * The parameter order matches the alphabetical order of the lookups in bind. Callers pass
   * arguments positionally, so the two must be kept in step when a view is added.
   */
  private NestedCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MentionableTextView commentTextView, @NonNull TextView deleteTextView,
      @NonNull TextView nestedCommentTextView, @NonNull CircleImageView profileImageView,
      @NonNull TextView timeStampTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.deleteTextView = deleteTextView;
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
  public static NestedCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching so that bind receives the layout's own root, not
    // parent. When attachToParent is true, parent must be non-null, because it is then used for
    // addView.
    View root = inflater.inflate(R.layout.item_nested_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedCommentItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    missingId: {
      id = R.id.commentTextView;
      // findChildViewById is generic, so its result is cast to the declared type here. A view with
      // this ID of some other class throws ClassCastException at this assignment, not a
      // NullPointerException.
      MentionableTextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.nestedCommentTextView;
      TextView nestedCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (nestedCommentTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      // Same typed lookup, for the CircleImageView from the de.hdodenhof library.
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

      // Reached only after all six lookups returned non-null views, so every field of the new
      // binding is set.
      return new NestedCommentItemBinding((ConstraintLayout) rootView, commentTextView,
          deleteTextView, nestedCommentTextView, profileImageView, timeStampTextView,
          userNameTextView);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly one view
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

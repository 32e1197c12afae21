/*
 * Binds the item_book_chat_other layout, exposing its eleven child views, including a
 * CircleImageView from the circleimageview library, as typed final fields. inflate builds the tree
 * and forwards the root to bind; bind can also be called on a recycled or separately inflated row.
 * bind checks each child in turn and either returns a complete binding or throws with the resource
 * name of the first child it could not find. The caller owns the returned binding; the class keeps
 * no shared or static state between rows.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBookChatOtherBinding implements ViewBinding {
  /**
   * Root of this row's tree; getRoot returns it unchanged, and it is the object bind cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookContainer;

  @NonNull
  public final TextView bookInfoTextView;

  @NonNull
  public final ImageView bookStateImageView;

  @NonNull
  public final TextView bookStateTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView otherBookUserNameTextView;

  @NonNull
  public final TextView ownerCommentTextView;

  @NonNull
  public final TextView shopNameTextView;

  /**
   * Typed as CircleImageView, so the view under this id must be that class; the generic lookup in
   * bind casts to the declared type when assigning it.
   */
  @NonNull
  public final CircleImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userTimeStampTextView;

  private ItemBookChatOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookContainer, @NonNull TextView bookInfoTextView,
      @NonNull ImageView bookStateImageView, @NonNull TextView bookStateTextView,
      @NonNull ImageView moreImageView, @NonNull TextView otherBookUserNameTextView,
      @NonNull TextView ownerCommentTextView, @NonNull TextView shopNameTextView,
      @NonNull CircleImageView userImageView, @NonNull TextView userNameTextView,
      @NonNull TextView userTimeStampTextView) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookInfoTextView = bookInfoTextView;
    this.bookStateImageView = bookStateImageView;
    this.bookStateTextView = bookStateTextView;
    this.moreImageView = moreImageView;
    this.otherBookUserNameTextView = otherBookUserNameTextView;
    this.ownerCommentTextView = ownerCommentTextView;
    this.shopNameTextView = shopNameTextView;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userTimeStampTextView = userTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a container: no layout parameters from a parent and
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the row root itself; with
    // attachToParent true it is added afterwards, keeping the root as the argument to bind.
    View root = inflater.inflate(R.layout.item_book_chat_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookChatOtherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Assigning id ahead of each lookup means the code after the block always knows which child
    // broke out. With both moreImageView and userNameTextView missing, moreImageView is checked
    // earlier and is the one reported.
    missingId: {
      id = R.id.bookContainer;
      ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.bookInfoTextView;
      TextView bookInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoTextView == null) {
        break missingId;
      }

      id = R.id.bookStateImageView;
      ImageView bookStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateImageView == null) {
        break missingId;
      }

      id = R.id.bookStateTextView;
      TextView bookStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateTextView == null) {
        break missingId;
      }

      id = R.id.moreImageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.otherBookUserNameTextView;
      TextView otherBookUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherBookUserNameTextView == null) {
        break missingId;
      }

      id = R.id.ownerCommentTextView;
      TextView ownerCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (ownerCommentTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      // If a view with this id exists but is not a CircleImageView, the assignment throws
      // ClassCastException rather than breaking out, so that case never reaches the missing-view
      // message.
      CircleImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userTimeStampTextView;
      TextView userTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTimeStampTextView == null) {
        break missingId;
      }

      // Every variable passed here has been checked as non-null above, which is what lets the
      // fields be declared non-null.
      return new ItemBookChatOtherBinding((ConstraintLayout) rootView, bookContainer,
          bookInfoTextView, bookStateImageView, bookStateTextView, moreImageView,
          otherBookUserNameTextView, ownerCommentTextView, shopNameTextView, userImageView,
          userNameTextView, userTimeStampTextView);
    }
    // Reached only by a break; the name lookup turns the integer id into a readable
    // package:id/entry string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

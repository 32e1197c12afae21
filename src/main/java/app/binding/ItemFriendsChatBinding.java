/*
 * Gives typed access to the twelve views of the item_friends_chat layout, one of which is the root
 * itself. inflate creates the hierarchy and forwards it to bind. bind casts the root to a
 * ConstraintLayout for both rootView and container and looks up the other eleven views by id in
 * field order. The first lookup that returns null ends binding with a NullPointerException
 * carrying that id's resource name; otherwise the private constructor stores every reference.
 * Because container and rootView are the same object, changes made through either one affect the
 * same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFriendsChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatNameTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView coverFirstImageView;

  @NonNull
  public final CircleImageView coverImageView;

  @NonNull
  public final CircleImageView coverSecondImageView;

  @NonNull
  public final FrameLayout fakeView;

  @NonNull
  public final TextView lastMessageTextView;

  @NonNull
  public final TextView memberCountTextView;

  @NonNull
  public final ImageView publicJoinChatImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView unwrittenMessageCountTextView;

  /**
   * Receives the root twice, as rootView and as container, both supplied by bind.
   */
  private ItemFriendsChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatNameTextView, @NonNull ConstraintLayout container,
      @NonNull CircleImageView coverFirstImageView, @NonNull CircleImageView coverImageView,
      @NonNull CircleImageView coverSecondImageView, @NonNull FrameLayout fakeView,
      @NonNull TextView lastMessageTextView, @NonNull TextView memberCountTextView,
      @NonNull ImageView publicJoinChatImageView, @NonNull TextView timeTextView,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView unwrittenMessageCountTextView) {
    this.rootView = rootView;
    this.chatNameTextView = chatNameTextView;
    this.container = container;
    this.coverFirstImageView = coverFirstImageView;
    this.coverImageView = coverImageView;
    this.coverSecondImageView = coverSecondImageView;
    this.fakeView = fakeView;
    this.lastMessageTextView = lastMessageTextView;
    this.memberCountTextView = memberCountTextView;
    this.publicJoinChatImageView = publicJoinChatImageView;
    this.timeTextView = timeTextView;
    this.titleContainer = titleContainer;
    this.unwrittenMessageCountTextView = unwrittenMessageCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with default layout parameters; the caller attaches the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive the row's layout
    // parameters from the parent type without adding the row yet.
    View root = inflater.inflate(R.layout.item_friends_chat, parent, false);
    // attachToParent true needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsChatBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the failing id for the message.
    int id;
    missingId: {
      // This check runs before the root is cast for container. A root of another type with this
      // view missing therefore still reports the missing view; with the view present, the cast
      // below throws ClassCastException.
      id = R.id.chatNameTextView;
      TextView chatNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatNameTextView == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.coverFirstImageView;
      CircleImageView coverFirstImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverFirstImageView == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      CircleImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.coverSecondImageView;
      CircleImageView coverSecondImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverSecondImageView == null) {
        break missingId;
      }

      id = R.id.fakeView;
      FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.lastMessageTextView;
      TextView lastMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTextView == null) {
        break missingId;
      }

      id = R.id.memberCountTextView;
      TextView memberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTextView == null) {
        break missingId;
      }

      id = R.id.publicJoinChatImageView;
      ImageView publicJoinChatImageView = ViewBindings.findChildViewById(rootView, id);
      if (publicJoinChatImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.unwrittenMessageCountTextView;
      TextView unwrittenMessageCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unwrittenMessageCountTextView == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as container.
      return new ItemFriendsChatBinding((ConstraintLayout) rootView, chatNameTextView, container,
          coverFirstImageView, coverImageView, coverSecondImageView, fakeView, lastMessageTextView,
          memberCountTextView, publicJoinChatImageView, timeTextView, titleContainer,
          unwrittenMessageCountTextView);
    }
    // Reached only through a break; getResourceName gives a full name such as
    // "package:id/timeTextView" for the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

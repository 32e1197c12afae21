/*
 * Binds a chat image row layout to typed view references. inflate builds the view tree from
 * item_chat_image_other and hands it to bind, which looks up five required children by ID and
 * stores them in final fields alongside the root. Callers either inflate a fresh row or call bind
 * on an existing view, then fill in nickname, image, avatar, name and time through the public
 * fields. Any missing child ends in an exception rather than a partial binding.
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
import com.melterio.quaberex.view.SquareImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 채팅 상대방 이미지
 */
public final class ChatImageOtherBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed as ConstraintLayout because bind casts the root to that
   * type; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 닉네임 텍스트
   */
  @NonNull
  public final TextView otherImageUserNickNameTextView;

  /**
   * 이미지 메세지
   */
  @NonNull
  public final SquareImageView userImageMessageImageView;

  /**
   * 유저 이미지
   */
  @NonNull
  public final CircleImageView userImageView;

  /**
   * 유저 이름
   */
  @NonNull
  public final TextView userNameTextView;

  /**
   * 메세지 작성 시간
   */
  @NonNull
  public final TextView userTimeStampTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ChatImageOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherImageUserNickNameTextView,
      @NonNull SquareImageView userImageMessageImageView, @NonNull CircleImageView userImageView,
      @NonNull TextView userNameTextView, @NonNull TextView userTimeStampTextView) {
    this.rootView = rootView;
    this.otherImageUserNickNameTextView = otherImageUserNickNameTextView;
    this.userImageMessageImageView = userImageMessageImageView;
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
  public static ChatImageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view. The parent only supplies layout
    // params, and attaching is done by addView below. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_image_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageOtherBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found.
    missingId: {
      id = R.id.otherImageUserNickNameTextView;
      TextView otherImageUserNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherImageUserNickNameTextView == null) {
        break missingId;
      }

      id = R.id.userImageMessageImageView;
      SquareImageView userImageMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageMessageImageView == null) {
        break missingId;
      }

      id = R.id.userImageView;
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatImageOtherBinding((ConstraintLayout) rootView, otherImageUserNickNameTextView,
          userImageMessageImageView, userImageView, userNameTextView, userTimeStampTextView);
    }
    // Example: if userImageView is absent, the first two lookups pass and id is R.id.userImageView
    // at the break, so the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

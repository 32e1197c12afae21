/*
 * Binds the layout for an incoming video file message: a ConstraintLayout with barriers, profile
 * and thumbnail images, a quoted-reply panel, a reaction list, thread info and two text views.
 * inflate creates the layout and passes its root to bind, which makes fourteen child lookups in
 * order and reuses the root as the root field. Construction happens only after all of them
 * succeed. A missing child ends binding with a NullPointerException naming its resource, and the
 * fields are final references read directly by callers.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherFileVideoMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  /**
   * Typed as plain View, so any view class under this ID binds without a cast error.
   */
  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final AppCompatImageView ivProfileView;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivThumbnailIcon;

  @NonNull
  public final AppCompatImageView ivThumbnailOveray;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * The same object as rootView and as the value of getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Private, so instances come only from bind, which passes references it has checked for null.
   */
  private OtherFileVideoMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull Barrier contentBarrier,
      @NonNull ConstraintLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull View emojiReactionListBackground, @NonNull AppCompatImageView ivProfileView,
      @NonNull RoundCornerView ivThumbnail, @NonNull AppCompatImageView ivThumbnailIcon,
      @NonNull AppCompatImageView ivThumbnailOveray, @NonNull OtherQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ThreadInfoView threadInfo, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentBarrier = contentBarrier;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivProfileView = ivProfileView;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOveray = ivThumbnailOveray;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFileVideoMessageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the result's root has no container layout params
    // until added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherFileVideoMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this layout's root, which bind requires;
    // attaching with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.sb_view_other_file_video_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFileVideoMessageBinding2 bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips every later lookup and the constructor, landing at the
    // error path with id set to the failing ID.
    missingId: {
      id = ViewIds.brBottom;
      // Descendants of the root are searched at any depth; a root that is not a ViewGroup yields
      // null, which reports brBottom as missing.
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = ViewIds.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = ViewIds.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnail;
      // The declared type must match the layout's class for this ID; a mismatch throws
      // ClassCastException at this assignment.
      RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnailIcon;
      AppCompatImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnailOveray;
      AppCompatImageView ivThumbnailOveray = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOveray == null) {
        break missingId;
      }

      id = ViewIds.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the child search would not match the
      // root's own ID.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = ViewIds.threadInfo;
      ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // Positional arguments must follow the constructor's parameter order; several share a type,
      // so a swap would compile and bind the wrong view.
      return new OtherFileVideoMessageBinding2((ConstraintLayout) rootView, brBottom, contentBarrier, contentPanel, contentTopBarrier, emojiReactionListBackground, ivProfileView, ivThumbnail, ivThumbnailIcon, ivThumbnailOveray, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvNickname, tvSentAt);
    }
    // Reached only through a break, so id names the first missing view in lookup order; if both
    // threadInfo and tvSentAt were absent, threadInfo is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

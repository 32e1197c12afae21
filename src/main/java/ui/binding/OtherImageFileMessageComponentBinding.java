/*
 * Gives typed access to the incoming image file message component: a ConstraintLayout root that
 * holds three barriers, a content panel with thumbnail, icon and overlay images, a profile image,
 * a nickname and a time label, a quote panel, a reaction list with its background, and thread
 * info. The inflate overloads create the tree and always end in bind. bind resolves fourteen
 * children by id in field order and either returns a binding with every field set or throws an
 * exception naming the first id it could not find. getRoot() and the public root field give back
 * one object, which bind obtains by a cast rather than by a lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OtherImageFileMessageComponentBinding implements ViewBinding {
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
   * Same object as rootView; it is taken by a cast and never searched for, so it cannot appear in
   * a missing-view message.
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
   * Private, and called only from bind once every lookup has passed, so every field is set to a
   * view.
   */
  private OtherImageFileMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull Barrier contentBarrier,
      @NonNull ConstraintLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull View emojiReactionListBackground, @NonNull AppCompatImageView ivProfileView,
      @NonNull RoundCornerView ivThumbnail, @NonNull AppCompatImageView ivThumbnailIcon,
      @NonNull AppCompatImageView ivThumbnailOveray,
      @NonNull OtherQuotedMessageView quoteReplyPanel, @NonNull ConstraintLayout root,
      @NonNull EmojiReactionListView rvEmojiReactionList, @NonNull ThreadInfoView threadInfo,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSentAt) {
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
  public static OtherImageFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the view has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherImageFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this step; attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_other_file_image_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherImageFileMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // id that failed. For example, with a layout that lacks tvNickname, the twelve lookups before
    // it succeed, id ends as ViewIds.tvNickname, and the exception names that view.
    missingId: {
      id = ViewIds.brBottom;
      // findChildViewById looks only below rootView and returns null for a root that is not a
      // ViewGroup, in which case brBottom, the first lookup, is the view reported. A view found
      // under the id but of another class throws ClassCastException on this assignment instead.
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
      // The quote panel must be an OtherQuotedMessageView; the typed assignment is the only class
      // check it gets.
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // id is not touched here, so a failure in the next lookup still reports rvEmojiReactionList.
      // A root that is not a ConstraintLayout throws ClassCastException at this point, after ten
      // children have already been found.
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

      // Casts the same root again; the cast above already succeeded on this object, so it cannot
      // throw.
      return new OtherImageFileMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentBarrier, contentPanel, contentTopBarrier, emojiReactionListBackground,
          ivProfileView, ivThumbnail, ivThumbnailIcon, ivThumbnailOveray, quoteReplyPanel, root,
          rvEmojiReactionList, threadInfo, tvNickname, tvSentAt);
    }
    // Only reached through a break, so id always holds the id of a lookup that returned null; the
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

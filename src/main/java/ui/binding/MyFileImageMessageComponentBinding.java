/*
 * Gives typed access to the outgoing image file message component: a ConstraintLayout root that
 * holds barriers, a content panel with thumbnail, icon and overlay images, a status view, a quote
 * panel, a reaction list with its background, thread info and a time label. Inflation goes through
 * the inflate overloads, which always end in bind. bind resolves each child by id in a fixed order
 * and either returns a binding with every field set or throws an exception that names the first id
 * it could not find. getRoot() and the public root field return the same object, because bind
 * casts rootView for both instead of looking root up.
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

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class MyFileImageMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final View contentLeftView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivThumbnailIcon;

  @NonNull
  public final AppCompatImageView ivThumbnailOveray;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Same object as rootView: bind takes it by a cast, not by an id lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is
   * null.
   */
  private MyFileImageMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull Barrier contentBarrier, @NonNull View contentLeftView,
      @NonNull ConstraintLayout contentPanel, @NonNull View emojiReactionListBackground,
      @NonNull MyMessageStatusView ivStatus, @NonNull RoundCornerView ivThumbnail,
      @NonNull AppCompatImageView ivThumbnailIcon, @NonNull AppCompatImageView ivThumbnailOveray,
      @NonNull MyQuotedMessageView quoteReplyPanel, @NonNull ConstraintLayout root,
      @NonNull EmojiReactionListView rvEmojiReactionList, @NonNull ThreadInfoView threadInfo,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentBarrier = contentBarrier;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOveray = ivThumbnailOveray;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileImageMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root then has no layout params until something
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFileImageMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater create matching layout params, and attaching happens
    // below, so a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.sb_view_my_file_image_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileImageMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // On any missing child, break leaves this labeled block and skips the return; id still holds
    // the id being tried, which becomes the exception message. For example, if quoteReplyPanel is
    // absent, the ten lookups before it succeed and the message names quoteReplyPanel.
    missingId: {
      id = ViewIds.brBottom;
      // findChildViewById searches the descendants of rootView, not the root itself, and it is
      // generic: a view that is found under this id but is not a Barrier throws ClassCastException
      // here, not the missing-view error.
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = ViewIds.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.contentLeftView;
      View contentLeftView = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftView == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      // The typed assignment is the only check on the status view's class; an id that resolves to
      // another view type fails here with a cast error.
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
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
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // This step leaves id unchanged, so if the next lookup fails the message still names the
      // right view, rvEmojiReactionList. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, after ten lookups have already run.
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

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root is cast a second time here; since the earlier cast already succeeded on the same
      // object, this cannot fail.
      return new MyFileImageMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentBarrier, contentLeftView, contentPanel, emojiReactionListBackground, ivStatus,
          ivThumbnail, ivThumbnailIcon, ivThumbnailOveray, quoteReplyPanel, root, rvEmojiReactionList,
          threadInfo, tvSentAt);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null, and the
    // resource lookup turns it into a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

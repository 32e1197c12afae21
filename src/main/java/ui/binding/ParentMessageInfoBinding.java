/*
 * Binds the sb_view_parent_message_info layout, a ConstraintLayout root with 27 required children.
 * They include text and image views, a RoundCornerView, an EmojiReactionListView, a
 * VoiceMessageView, a nested ConstraintLayout, and ten ConstraintLayout helpers: four Barriers,
 * three Guidelines and three Groups. bind looks each up by id in field order, throws with the
 * resource name of the first missing id, then passes them all positionally to the private
 * constructor. The inflate overloads only inflate and delegate, so every binding they return has
 * all fields non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParentMessageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A Barrier takes its position from the views it references and shows nothing itself, yet bind
   * still treats it as required.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Typed as plain View, so only the View API is guaranteed; code that needs a subclass must cast
   * it.
   */
  @NonNull
  public final View contentDivider;

  @NonNull
  public final View contentPanel;

  /**
   * Unlike the three Group fields, this is a full ConstraintLayout, a ViewGroup that can hold
   * children. A Group only references views elsewhere in the layout.
   */
  @NonNull
  public final ConstraintLayout fileGroup;

  /**
   * Guidelines are invisible anchors that other views constrain against. They have ids like any
   * child, so they are looked up and checked the same way.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references.
   * Changing this one field therefore affects several views, chosen by the layout's referenced
   * ids.
   */
  @NonNull
  public final Group imageGroup;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivMoreIcon;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * Declared as RoundCornerView, so the view with this id must be that class or a subclass, or
   * bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivThumbnailIcon;

  @NonNull
  public final AppCompatImageView ivThumbnailOverlay;

  @NonNull
  public final Barrier reactionBarrier;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final Barrier senderBarrier;

  @NonNull
  public final Group senderGroup;

  @NonNull
  public final Barrier threadInfoBarrier;

  @NonNull
  public final View threadInfoDivider;

  @NonNull
  public final Group threadInfoGroup;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvReplyCount;

  @NonNull
  public final AppCompatTextView tvSentAt;

  @NonNull
  public final AutoLinkTextView tvTextMessage;

  @NonNull
  public final VoiceMessageView voiceMessage;

  /**
   * Private, so bind is the only way to build an instance. Each argument is stored once in a final
   * field, so the bound views cannot be replaced afterwards.
   */
  private ParentMessageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier contentBarrier, @NonNull View contentDivider, @NonNull View contentPanel,
      @NonNull ConstraintLayout fileGroup, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop, @NonNull Group imageGroup,
      @NonNull AppCompatImageView ivFileIcon, @NonNull AppCompatImageView ivMoreIcon,
      @NonNull AppCompatImageView ivProfile, @NonNull RoundCornerView ivThumbnail,
      @NonNull AppCompatImageView ivThumbnailIcon, @NonNull AppCompatImageView ivThumbnailOverlay,
      @NonNull Barrier reactionBarrier, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull Barrier senderBarrier, @NonNull Group senderGroup,
      @NonNull Barrier threadInfoBarrier, @NonNull View threadInfoDivider,
      @NonNull Group threadInfoGroup, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvReplyCount,
      @NonNull AppCompatTextView tvSentAt, @NonNull AutoLinkTextView tvTextMessage,
      @NonNull VoiceMessageView voiceMessage) {
    this.root = rootView;
    this.contentBarrier = contentBarrier;
    this.contentDivider = contentDivider;
    this.contentPanel = contentPanel;
    this.fileGroup = fileGroup;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageGroup = imageGroup;
    this.ivFileIcon = ivFileIcon;
    this.ivMoreIcon = ivMoreIcon;
    this.ivProfile = ivProfile;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.reactionBarrier = reactionBarrier;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.senderBarrier = senderBarrier;
    this.senderGroup = senderGroup;
    this.threadInfoBarrier = threadInfoBarrier;
    this.threadInfoDivider = threadInfoDivider;
    this.threadInfoGroup = threadInfoGroup;
    this.tvFileName = tvFileName;
    this.tvNickname = tvNickname;
    this.tvReplyCount = tvReplyCount;
    this.tvSentAt = tvSentAt;
    this.tvTextMessage = tvTextMessage;
    this.voiceMessage = voiceMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout API
    // without casting.
    return root;
  }

  @NonNull
  public static ParentMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, and attachToRoot stays false. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_parent_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentMessageInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, leaving id set to the
    // lookup that found nothing. For example, if ivProfile and tvSentAt are both absent, the
    // ivProfile break fires first and only ivProfile is named.
    missingId: {
      id = ViewIds.contentBarrier;
      // findChildViewById is generic, so the declared type is enforced by the cast at each
      // assignment. A view of the wrong class throws ClassCastException rather than producing
      // null.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.contentDivider;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      View contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.fileGroup;
      ConstraintLayout fileGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileGroup == null) {
        break missingId;
      }

      // The three Guideline lookups run back to back, so a layout lacking guidelineEnd is reported
      // before guidelineStart or guidelineTop are checked.
      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.imageGroup;
      // Groups are ordinary children with ids, so a missing Group is reported exactly like a
      // missing visible view.
      Group imageGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = ViewIds.ivFileIcon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = ViewIds.ivMoreIcon;
      AppCompatImageView ivMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreIcon == null) {
        break missingId;
      }

      id = ViewIds.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = ViewIds.ivThumbnailOverlay;
      AppCompatImageView ivThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOverlay == null) {
        break missingId;
      }

      id = ViewIds.reactionBarrier;
      Barrier reactionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (reactionBarrier == null) {
        break missingId;
      }

      id = ViewIds.rvEmojiReactionList;
      // The declared type is EmojiReactionListView, so the child with this id must be that class
      // or a subclass to pass the assignment.
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = ViewIds.senderBarrier;
      Barrier senderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (senderBarrier == null) {
        break missingId;
      }

      id = ViewIds.senderGroup;
      Group senderGroup = ViewBindings.findChildViewById(rootView, id);
      if (senderGroup == null) {
        break missingId;
      }

      id = ViewIds.threadInfoBarrier;
      Barrier threadInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoBarrier == null) {
        break missingId;
      }

      id = ViewIds.threadInfoDivider;
      View threadInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoDivider == null) {
        break missingId;
      }

      id = ViewIds.threadInfoGroup;
      Group threadInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoGroup == null) {
        break missingId;
      }

      id = ViewIds.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tvReplyCount;
      AppCompatTextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      id = ViewIds.tvTextMessage;
      AutoLinkTextView tvTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMessage == null) {
        break missingId;
      }

      id = ViewIds.voiceMessage;
      // voiceMessage is looked up last, so it is reported missing only after all 26 earlier
      // lookups succeed.
      VoiceMessageView voiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessage == null) {
        break missingId;
      }

      // Arguments are positional, and several types repeat: four Barriers, three Views, three
      // Guidelines, three Groups, five AppCompatImageViews and four AppCompatTextViews. Reordering
      // any of them still compiles but stores the wrong view in a field.
      return new ParentMessageInfoBinding((ConstraintLayout) rootView, contentBarrier, contentDivider, contentPanel, fileGroup, guidelineEnd, guidelineStart, guidelineTop, imageGroup, ivFileIcon, ivMoreIcon, ivProfile, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay, reactionBarrier, rvEmojiReactionList, senderBarrier, senderGroup, threadInfoBarrier, threadInfoDivider, threadInfoGroup, tvFileName, tvNickname, tvReplyCount, tvSentAt, tvTextMessage, voiceMessage);
    }
    // getResourceName yields the package:type/entry name of the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

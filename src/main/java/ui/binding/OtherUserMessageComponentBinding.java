/*
 * Binds a ConstraintLayout-rooted message layout with thirteen required children found by id, and
 * exposes the root a second time as the root field. Inflation hands the tree to bind, which looks
 * each child up in turn and builds the binding only when every one is present. The first missing
 * child ends the walk with a NullPointerException naming its resource. All fields are final and
 * set only by the private constructor, so a returned binding never holds a null view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class OtherUserMessageComponentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Like contentTopBarrier, it is found by id and typed as Barrier, so a non-Barrier view under
   * that id fails the cast in bind.
   */
  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final AppCompatImageView ivProfileView;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ovOgtag;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * This field is the root itself, set by a cast rather than a lookup, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final AutoLinkTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Private, so only bind creates instances, and only once all thirteen lookups have returned
   * non-null views.
   */
  private OtherUserMessageComponentBinding(ConstraintLayout rootView,
      Barrier brBottom, ConstraintLayout contentPanel,
      Barrier contentTopBarrier, View emojiReactionListBackground,
      AppCompatImageView ivProfileView, View ogtagBackground,
      FrameLayout ovOgtag, OtherQuotedMessageView quoteReplyPanel,
      ConstraintLayout root, EmojiReactionListView rvEmojiReactionList,
      ThreadInfoView threadInfo, AutoLinkTextView tvMessage,
      AppCompatTextView tvNickname, AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivProfileView = ivProfileView;
    this.ogtagBackground = ogtagBackground;
    this.ovOgtag = ovOgtag;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false here, so parent supplies only layout params. The addView below
    // attaches the view when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_other_user_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child comes from ViewBindings.findChildViewById, whose generic return is cast to the
   * local's declared type. A view of the wrong class under a correct id therefore fails with
   * ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public static OtherUserMessageComponentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: a null lookup breaks to the error code below it, while the full pass ends in
    // the return and never falls out.
    missingId: {
      // id is updated before each lookup so the failure report names the right view. For example,
      // if brBottom, contentPanel and contentTopBarrier are found but emojiReactionListBackground
      // is not, id is still ViewIds.emojiReactionListBackground at the break.
      id = ViewIds.brBottom;
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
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

      id = ViewIds.ogtagBackground;
      View ogtagBackground = ViewBindings.findChildViewById(rootView, id);
      if (ogtagBackground == null) {
        break missingId;
      }

      id = ViewIds.ovOgtag;
      FrameLayout ovOgtag = ViewBindings.findChildViewById(rootView, id);
      if (ovOgtag == null) {
        break missingId;
      }

      id = ViewIds.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id keeps its last value. A root that is not a
      // ConstraintLayout throws ClassCastException here.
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

      id = ViewIds.tvMessage;
      AutoLinkTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Its position between tvMessage and tvSentAt determines which missing view gets reported
      // first when several are absent.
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

      // rootView is passed both as the private rootView returned by getRoot() and as the public
      // root field.
      return new OtherUserMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentPanel, contentTopBarrier, emojiReactionListBackground, ivProfileView, ogtagBackground,
          ovOgtag, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvMessage, tvNickname,
          tvSentAt);
    }
    // Converts the remembered id into its resource name so the exception says which view is
    // missing. Only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

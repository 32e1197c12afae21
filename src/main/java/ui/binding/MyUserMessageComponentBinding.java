/*
 * Binds a ConstraintLayout-rooted message layout by locating twelve required child views by id,
 * plus the root itself. inflate creates the view tree and hands it to bind; bind looks the
 * children up one after another and builds the binding only if every one is found. Otherwise it
 * throws a NullPointerException naming the first missing id. Each field is final and filled only
 * by the private constructor, so a returned binding always holds non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class MyUserMessageComponentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final View contentLeftView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ovOgtag;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Not a looked-up child: bind fills it by casting rootView, so it is the same object getRoot()
   * returns.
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
  public final AppCompatTextView tvSentAt;

  private MyUserMessageComponentBinding(ConstraintLayout rootView, Barrier brBottom,
      View contentLeftView, ConstraintLayout contentPanel,
      View emojiReactionListBackground, MyMessageStatusView ivStatus,
      View ogtagBackground, FrameLayout ovOgtag,
      MyQuotedMessageView quoteReplyPanel, ConstraintLayout root,
      EmojiReactionListView rvEmojiReactionList, ThreadInfoView threadInfo,
      AutoLinkTextView tvMessage, AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.ogtagBackground = ogtagBackground;
    this.ovOgtag = ovOgtag;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvMessage = tvMessage;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only provides layout params. When attachToParent is
    // true, addView below attaches the view, and that requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_my_user_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, whose generic return is cast to the
   * local's declared type. A view that exists under the id but has the wrong class therefore
   * throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public static MyUserMessageComponentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block used as a jump target: any null lookup breaks to the code after it. Falling
    // through normally is impossible because the block ends in a return.
    missingId: {
      // id is reassigned before every lookup, so it always names the view that just failed. For
      // example, if brBottom and contentPanel are found but emojiReactionListBackground is absent,
      // the break leaves id equal to ViewIds.emojiReactionListBackground.
      id = ViewIds.brBottom;
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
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
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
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
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so id is not changed here. A
      // non-ConstraintLayout root throws ClassCastException.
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

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the private rootView behind getRoot() and once
      // as the public root field.
      return new MyUserMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentLeftView, contentPanel, emojiReactionListBackground, ivStatus, ogtagBackground,
          ovOgtag, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvMessage, tvSentAt);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

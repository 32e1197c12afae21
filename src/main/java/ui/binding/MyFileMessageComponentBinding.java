/*
 * Inflates or binds a ConstraintLayout-rooted file message component and exposes its icon, file
 * name, sent time, status view, quoted message view, thread info, emoji reaction list and
 * background, content panels and two Barrier helpers as typed, non-null fields. Both inflate
 * overloads end in bind. bind looks up thirteen children by id in a fixed order and throws on the
 * first one absent. It takes the root field from the root view itself. A returned binding
 * therefore holds every view, and root and rootView are the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public final class MyFileMessageComponentBinding implements ViewBinding {
  /**
   * The inflated or bound root view, handed back by getRoot; the public root field refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a drawn widget, yet bound like the other children, so
   * bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier brBottom;

  /**
   * Also a Barrier, and required in the same way as brBottom.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Typed only as View, so callers must cast it for anything beyond View methods.
   */
  @NonNull
  public final View contentLeftView;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ConstraintLayout contentPanelWithReactions;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Filled from the root view itself in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvSentAt;

  private MyFileMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull Barrier contentBarrier, @NonNull View contentLeftView,
      @NonNull LinearLayout contentPanel, @NonNull ConstraintLayout contentPanelWithReactions,
      @NonNull View emojiReactionListBackground, @NonNull AppCompatImageView ivIcon,
      @NonNull MyMessageStatusView ivStatus, @NonNull MyQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ThreadInfoView threadInfo, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentBarrier = contentBarrier;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivIcon = ivIcon;
    this.ivStatus = ivStatus;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvFileName = tvFileName;
    this.tvSentAt = tvSentAt;
  }

  @NonNull
  public static MyFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the view is added afterwards,
    // so parent must then be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.sb_view_my_file_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block runs only for a missing view. For example, if brBottom is found but
    // contentBarrier is not, the error names the contentBarrier id and none of the remaining
    // eleven lookups run.
    missingId: {
      id = ViewIds.brBottom;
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
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.contentPanelWithReactions;
      ConstraintLayout contentPanelWithReactions = ViewBindings.findChildViewById(rootView, id);
      if (contentPanelWithReactions == null) {
        break missingId;
      }

      id = ViewIds.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.quoteReplyPanel;
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // No lookup or null check is done for this field. id still holds the quoteReplyPanel id
      // until the next lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view error.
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

      id = ViewIds.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The rootView argument is the same object as root, cast a second time.
      return new MyFileMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentBarrier, contentLeftView, contentPanel, contentPanelWithReactions,
          emojiReactionListBackground, ivIcon, ivStatus, quoteReplyPanel, root,
          rvEmojiReactionList, threadInfo, tvFileName, tvSentAt);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the incoming voice message layout, a ConstraintLayout root holding three barriers, content
 * panels, a reaction list with its background view, a profile image, a quote reply panel, thread
 * info, nickname and sent-at texts, and the voice message view. Both inflate factories end in
 * bind, which resolves the fourteen children by id in a fixed order and throws with the resource
 * name of the first one missing. The constructor is only reached after all lookups succeed. The
 * root view is stored twice, as the private rootView behind getRoot and as the public root field.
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
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

/**
 * A ViewBinding implementation for {@code sb_view_other_voice_message_component}.
 */
public final class OtherVoiceMessageComponentBinding implements ViewBinding {

    /**
     * Backs getRoot and always holds the same object as root, since bind passes the cast view for
     * both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier brBottom;

    @NonNull
    public final Barrier contentBarrier;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final ConstraintLayout contentPanelWithReactions;

    @NonNull
    public final Barrier contentTopBarrier;

    @NonNull
    public final View emojiReactionListBackground;

    /**
     * Typed as AppCompatImageView, so bind fails with ClassCastException if the layout gives this
     * id a different view type.
     */
    @NonNull
    public final AppCompatImageView ivProfileView;

    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * The cast root view itself rather than a looked-up child; identical to rootView.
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

    @NonNull
    public final VoiceMessageView voiceMessage;

    @NonNull
    public static OtherVoiceMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without a container's layout params and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherVoiceMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passing parent with attachToRoot false builds layout params that fit the parent without
        // adding the view; addView adds it afterwards, so attachToParent true requires a non-null
        // parent.
        View view = inflater.inflate(LayoutIds.sb_view_other_voice_message_component, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private OtherVoiceMessageComponentBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Barrier brBottom,
                                             @NonNull Barrier contentBarrier,
                                             @NonNull ConstraintLayout contentPanel,
                                             @NonNull ConstraintLayout contentPanelWithReactions,
                                             @NonNull Barrier contentTopBarrier,
                                             @NonNull View emojiReactionListBackground,
                                             @NonNull AppCompatImageView ivProfileView,
                                             @NonNull OtherQuotedMessageView quoteReplyPanel,
                                             @NonNull ConstraintLayout root,
                                             @NonNull EmojiReactionListView rvEmojiReactionList,
                                             @NonNull ThreadInfoView threadInfo,
                                             @NonNull AppCompatTextView tvNickname,
                                             @NonNull AppCompatTextView tvSentAt,
                                             @NonNull VoiceMessageView voiceMessage) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.contentTopBarrier = contentTopBarrier;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivProfileView = ivProfileView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.root = root;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
        this.voiceMessage = voiceMessage;
    }

    @NonNull
    public static OtherVoiceMessageComponentBinding bind(@NonNull View view) {
        // Updated before every lookup so that, after a break, it still identifies the child that
        // was not found for the error message after the block.
        int id;
        missingId:
        {
            id = ViewIds.brBottom;
            // findChildViewById returns null when no descendant has this id, which triggers the
            // break; a view of the wrong type throws ClassCastException on the cast instead.
            Barrier brBottom = (Barrier) ViewBindings.findChildViewById(view, id);
            if (brBottom == null) {
                break missingId;
            }

            id = ViewIds.contentBarrier;
            Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = ViewIds.contentPanel;
            ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = ViewIds.contentPanelWithReactions;
            ConstraintLayout contentPanelWithReactions = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentPanelWithReactions == null) {
                break missingId;
            }

            id = ViewIds.contentTopBarrier;
            Barrier contentTopBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (contentTopBarrier == null) {
                break missingId;
            }

            id = ViewIds.emojiReactionListBackground;
            // Held as a plain View, so only absence can make this step fail.
            View emojiReactionListBackground = ViewBindings.findChildViewById(view, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = ViewIds.ivProfileView;
            AppCompatImageView ivProfileView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = ViewIds.quoteReplyPanel;
            OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) ViewBindings.findChildViewById(view, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // Cast directly with no id check; a root that is not a ConstraintLayout throws
            // ClassCastException here, after the first eight lookups pass and before the rest run.
            ConstraintLayout root = (ConstraintLayout) view;

            id = ViewIds.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) ViewBindings.findChildViewById(view, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = ViewIds.threadInfo;
            ThreadInfoView threadInfo = (ThreadInfoView) ViewBindings.findChildViewById(view, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = ViewIds.tvNickname;
            AppCompatTextView tvNickname = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = ViewIds.tvSentAt;
            AppCompatTextView tvSentAt = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = ViewIds.voiceMessage;
            // Final lookup; getting past it means every child was found and the binding can be
            // built.
            VoiceMessageView voiceMessage = (VoiceMessageView) ViewBindings.findChildViewById(view, id);
            if (voiceMessage == null) {
                break missingId;
            }

            // root fills both the rootView and root parameters, so getRoot and the public field
            // return the same object.
            return new OtherVoiceMessageComponentBinding(root, brBottom, contentBarrier, contentPanel, contentPanelWithReactions, contentTopBarrier, emojiReactionListBackground, ivProfileView, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvNickname, tvSentAt, voiceMessage);
        }
        // Only reached through a break, so id is the missing child's id; for example, if
        // tvNickname is absent the message ends with that id's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Binds the outgoing voice message layout, a ConstraintLayout root holding barriers, content
 * panels, a reaction list with its background view, a status view, a quote reply panel, thread
 * info, a sent-at text and the voice message view. Callers inflate through one of two factories,
 * both ending in bind, or pass an existing view to bind. bind resolves the thirteen children by id
 * in a fixed order, stops at the first that is missing and throws with that id's resource name, so
 * the constructor only runs once all are found. The root is kept twice: privately for getRoot and
 * as the public root field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

/**
 * A ViewBinding implementation for {@code sb_view_my_voice_message_component}.
 */
public final class MyVoiceMessageComponentBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same cast root view here and to the public root field,
     * so the two always refer to one object.
     */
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
    public final ConstraintLayout contentPanelWithReactions;

    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final MyMessageStatusView ivStatus;

    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;

    /**
     * Public handle on the layout's root ConstraintLayout, identical to rootView; it comes from
     * casting the view given to bind, not from an id lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final AppCompatTextView tvSentAt;

    @NonNull
    public final VoiceMessageView voiceMessage;

    @NonNull
    public static MyVoiceMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from the layout file are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyVoiceMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Supplying parent with attachToRoot false lets the root's layout params match the parent
        // while leaving attachment to addView, which is only reached when attachToParent is true
        // and then needs a non-null parent.
        View view = inflater.inflate(LayoutIds.sb_view_my_voice_message_component, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private MyVoiceMessageComponentBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull Barrier brBottom,
                                           @NonNull Barrier contentBarrier,
                                           @NonNull View contentLeftView,
                                           @NonNull ConstraintLayout contentPanel,
                                           @NonNull ConstraintLayout contentPanelWithReactions,
                                           @NonNull View emojiReactionListBackground,
                                           @NonNull MyMessageStatusView ivStatus,
                                           @NonNull MyQuotedMessageView quoteReplyPanel,
                                           @NonNull ConstraintLayout root,
                                           @NonNull EmojiReactionListView rvEmojiReactionList,
                                           @NonNull ThreadInfoView threadInfo,
                                           @NonNull AppCompatTextView tvSentAt,
                                           @NonNull VoiceMessageView voiceMessage) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentLeftView = contentLeftView;
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivStatus = ivStatus;
        this.quoteReplyPanel = quoteReplyPanel;
        this.root = root;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvSentAt = tvSentAt;
        this.voiceMessage = voiceMessage;
    }

    @NonNull
    public static MyVoiceMessageComponentBinding bind(@NonNull View view) {
        // Tracks the id currently being looked up; each break leaves the labeled block with id
        // still set to the child that was missing, and the code after the block uses it for the
        // error message.
        int id;
        missingId:
        {
            id = ViewIds.brBottom;
            // findChildViewById searches the root's descendants and returns null when the id is
            // absent; the cast to Barrier throws ClassCastException if the id belongs to another
            // view type.
            Barrier brBottom = (Barrier) ViewBindings.findChildViewById(view, id);
            if (brBottom == null) {
                break missingId;
            }

            id = ViewIds.contentBarrier;
            Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = ViewIds.contentLeftView;
            // Kept as a plain View, so no cast can fail here; only its absence is checked.
            View contentLeftView = ViewBindings.findChildViewById(view, id);
            if (contentLeftView == null) {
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

            id = ViewIds.emojiReactionListBackground;
            View emojiReactionListBackground = ViewBindings.findChildViewById(view, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = ViewIds.ivStatus;
            MyMessageStatusView ivStatus = (MyMessageStatusView) ViewBindings.findChildViewById(view, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = ViewIds.quoteReplyPanel;
            MyQuotedMessageView quoteReplyPanel = (MyQuotedMessageView) ViewBindings.findChildViewById(view, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // The root is not looked up by id: the view itself is cast, so a non-ConstraintLayout
            // root throws ClassCastException here, after the first eight lookups have succeeded
            // and before the remaining ones.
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

            id = ViewIds.tvSentAt;
            AppCompatTextView tvSentAt = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = ViewIds.voiceMessage;
            // Last lookup; reaching the return below means every earlier check passed.
            VoiceMessageView voiceMessage = (VoiceMessageView) ViewBindings.findChildViewById(view, id);
            if (voiceMessage == null) {
                break missingId;
            }

            // root appears twice in the argument list, filling both rootView and root with the
            // same object.
            return new MyVoiceMessageComponentBinding(root, brBottom, contentBarrier,
                    contentLeftView, contentPanel, contentPanelWithReactions, emojiReactionListBackground,
                    ivStatus, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvSentAt, voiceMessage
            );
        }
        // Reached only through a break; the message names the first child in lookup order that was
        // missing, for example threadInfo when all views before it were found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

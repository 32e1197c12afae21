/*
 * Holds typed references to the views of a file message layout: a profile image, nickname, file
 * icon and file name, a quoted reply panel, the sent time, thread info, an emoji reaction list,
 * and three barriers with two nested panels that lay them out. Both inflate overloads create the
 * tree from one layout resource and pass its root to bind. bind checks fourteen child IDs one
 * after another, each lookup guarded by the previous success. It builds an instance only at the
 * innermost level. The first null result skips the rest and leads to an exception carrying that
 * view's resource name.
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
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class OtherFileMessageBinding2 implements ViewBinding {
    /**
     * Returned by getRoot. bind fills this and root with the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier brBottom;

    @NonNull
    public final Barrier contentBarrier;

    /**
     * Declared as LinearLayout. Because the lookup cast is unchecked, a view of another type under
     * this ID makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout contentPanel;

    /**
     * A ConstraintLayout nested inside the root. It is found by ID like the other children, unlike
     * root, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout contentPanelWithReactions;

    @NonNull
    public final Barrier contentTopBarrier;

    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivProfileView;

    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * The same object as rootView, obtained by casting rather than by a lookup.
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
    public final AppCompatTextView tvNickname;

    @NonNull
    public final AppCompatTextView tvSentAt;

    /**
     * Private, so the only way to get an instance is bind, which supplies every argument only
     * after checking it is non-null.
     */
    private OtherFileMessageBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
            @NonNull Barrier contentBarrier, @NonNull LinearLayout contentPanel,
            @NonNull ConstraintLayout contentPanelWithReactions, @NonNull Barrier contentTopBarrier,
            @NonNull View emojiReactionListBackground, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivProfileView, @NonNull OtherQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
            @NonNull ThreadInfoView threadInfo, @NonNull AppCompatTextView tvFileName,
            @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSentAt) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.contentTopBarrier = contentTopBarrier;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivIcon = ivIcon;
        this.ivProfileView = ivProfileView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.root = root;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvFileName = tvFileName;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherFileMessageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherFileMessageBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to derive layout params. Passing false keeps the returned view
        // as the inflated root, which bind needs, instead of the parent.
        View root = inflater.inflate(LayoutIds.sb_view_other_file_message_component, parent, false);
        // A true flag with a null parent throws NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherFileMessageBinding2 bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup, which is what the error path reports.
        int id;
        id = ViewIds.brBottom;
        // findChildViewById looks only below rootView and returns null on no match, so a missing
        // view reaches the error path rather than throwing here.
        Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
        if (brBottom != null) {
            id = ViewIds.contentBarrier;
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier != null) {
                id = ViewIds.contentPanel;
                LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
                if (contentPanel != null) {
                    id = ViewIds.contentPanelWithReactions;
                    ConstraintLayout contentPanelWithReactions = ViewBindings.findChildViewById(rootView, id);
                    if (contentPanelWithReactions != null) {
                        id = ViewIds.contentTopBarrier;
                        Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
                        if (contentTopBarrier != null) {
                            id = ViewIds.emojiReactionListBackground;
                            View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
                            if (emojiReactionListBackground != null) {
                                id = ViewIds.ivIcon;
                                AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                                if (ivIcon != null) {
                                    id = ViewIds.ivProfileView;
                                    AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
                                    if (ivProfileView != null) {
                                        id = ViewIds.quoteReplyPanel;
                                        OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView,
                                                id);
                                        if (quoteReplyPanel != null) {
                                            // The root cannot be found by the child lookup, so it
                                            // is cast directly. A root of another type throws
                                            // ClassCastException here, with id still holding
                                            // ViewIds.quoteReplyPanel.
                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                            id = ViewIds.rvEmojiReactionList;
                                            EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(
                                                    rootView, id);
                                            if (rvEmojiReactionList != null) {
                                                id = ViewIds.threadInfo;
                                                ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView,
                                                        id);
                                                if (threadInfo != null) {
                                                    id = ViewIds.tvFileName;
                                                    AppCompatTextView tvFileName = ViewBindings.findChildViewById(
                                                            rootView, id);
                                                    if (tvFileName != null) {
                                                        id = ViewIds.tvNickname;
                                                        AppCompatTextView tvNickname = ViewBindings.findChildViewById(
                                                                rootView, id);
                                                        if (tvNickname != null) {
                                                            id = ViewIds.tvSentAt;
                                                            AppCompatTextView tvSentAt = ViewBindings.findChildViewById(
                                                                    rootView, id);
                                                            if (tvSentAt != null) {
                                                                // The cast root is passed for both rootView and
                                                                // root, so both fields reference one view.
                                                                return new OtherFileMessageBinding2(root, brBottom, contentBarrier, contentPanel, contentPanelWithReactions, contentTopBarrier, emojiReactionListBackground, ivIcon, ivProfileView, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvFileName, tvNickname, tvSentAt);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup succeeds up to tvFileName but tvNickname returns null, id
        // equals ViewIds.tvNickname, and the message ends with that resource's name. An ID unknown
        // to the resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

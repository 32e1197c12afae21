/*
 * Holds typed references to the views of a video file message layout: the thumbnail with its icon
 * and overlay, a quoted reply panel, a status view, the sent time, thread info, an emoji reaction
 * list, and the barriers and panels that position them. Both inflate overloads build the tree from
 * one layout resource and pass its root to bind. bind resolves thirteen child IDs in a fixed
 * nested order and returns an instance only when every one is present. If any is missing, the
 * chain stops and bind raises an exception that names that view. All fields are final and are set
 * once in the private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class MyFileVideoMessageBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind stores this same view in root as well.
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
     * Refers to the same ConstraintLayout as rootView, because bind casts the root instead of
     * searching for it.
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
     * Private, so instances come only from bind, which passes an argument only after checking it
     * is non-null.
     */
    private MyFileVideoMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
            @NonNull Barrier contentBarrier, @NonNull View contentLeftView, @NonNull ConstraintLayout contentPanel,
            @NonNull View emojiReactionListBackground, @NonNull MyMessageStatusView ivStatus,
            @NonNull RoundCornerView ivThumbnail, @NonNull AppCompatImageView ivThumbnailIcon,
            @NonNull AppCompatImageView ivThumbnailOveray, @NonNull MyQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
            @NonNull ThreadInfoView threadInfo, @NonNull AppCompatTextView tvSentAt) {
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
    public static MyFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. With attachToParent false, the inflater
        // returns the inflated root rather than the parent, and the root is what bind expects.
        View root = inflater.inflate(LayoutIds.sb_view_my_file_video_message_component, parent, false);
        // When the flag is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFileVideoMessageBinding bind(@NonNull View rootView) {
        // id is overwritten just before each lookup, so when a check fails it still names the view
        // that was missing.
        int id;
        id = ViewIds.brBottom;
        // findChildViewById searches the root's descendants, not the root itself. It returns null
        // when nothing matches or when the root is not a ViewGroup.
        Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
        if (brBottom != null) {
            id = ViewIds.contentBarrier;
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier != null) {
                id = ViewIds.contentLeftView;
                View contentLeftView = ViewBindings.findChildViewById(rootView, id);
                if (contentLeftView != null) {
                    id = ViewIds.contentPanel;
                    // The lookup is generic and unchecked. If the view with this ID is not a
                    // ConstraintLayout, this assignment throws ClassCastException instead of
                    // taking the missing-view path.
                    ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
                    if (contentPanel != null) {
                        id = ViewIds.emojiReactionListBackground;
                        View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
                        if (emojiReactionListBackground != null) {
                            id = ViewIds.ivStatus;
                            MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
                            if (ivStatus != null) {
                                id = ViewIds.ivThumbnail;
                                RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
                                if (ivThumbnail != null) {
                                    id = ViewIds.ivThumbnailIcon;
                                    AppCompatImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (ivThumbnailIcon != null) {
                                        id = ViewIds.ivThumbnailOveray;
                                        AppCompatImageView ivThumbnailOveray = ViewBindings.findChildViewById(rootView, id);
                                        if (ivThumbnailOveray != null) {
                                            id = ViewIds.quoteReplyPanel;
                                            MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
                                            if (quoteReplyPanel != null) {
                                                // The root cannot be found by findChildViewById, so
                                                // it is cast directly. A non-ConstraintLayout root
                                                // throws ClassCastException here, after the first
                                                // ten children were already found.
                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                id = ViewIds.rvEmojiReactionList;
                                                EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
                                                if (rvEmojiReactionList != null) {
                                                    id = ViewIds.threadInfo;
                                                    ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
                                                    if (threadInfo != null) {
                                                        id = ViewIds.tvSentAt;
                                                        AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvSentAt != null) {
                                                            // rootView is cast again and passed as both rootView
                                                            // and root, so both fields hold one view.
                                                            return new MyFileVideoMessageBinding((ConstraintLayout) rootView, brBottom, contentBarrier, contentLeftView, contentPanel, emojiReactionListBackground, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOveray, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvSentAt);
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
        // Reached only when a lookup returned null. For example, if every view up to ivThumbnail
        // resolves but ivThumbnailIcon does not, id equals ViewIds.ivThumbnailIcon.
        // getResourceName itself throws Resources.NotFoundException if the ID is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

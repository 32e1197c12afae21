/*
 * Binds the emoji reaction list layout, whose root is itself a ThemeableRecyclerView with no child
 * lookups. bind casts the given view and stores it twice, as the private root returned by getRoot
 * and as the public rvEmojiReactionList field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

/**
 * A ViewBinding implementation for {@code sb_view_emoji_reaction_list}.
 */
public final class EmojiReactionListBinding implements ViewBinding {

    @NonNull
    private final ThemeableRecyclerView root;

    @NonNull
    public final ThemeableRecyclerView rvEmojiReactionList;

    @NonNull
    public static EmojiReactionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ThemeableRecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static EmojiReactionListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // With a parent, the root takes layout params from it without being attached; addView
        // attaches it when asked, which needs parent to be non-null.
        View view = inflater.inflate(LayoutIds.sb_view_emoji_reaction_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private EmojiReactionListBinding(@NonNull ThemeableRecyclerView root,
                                     @NonNull ThemeableRecyclerView rvEmojiReactionList) {
        this.root = root;
        this.rvEmojiReactionList = rvEmojiReactionList;
    }

    @NonNull
    public static EmojiReactionListBinding bind(@NonNull View view) {
        // A null view is rejected with an exception whose message is rootView, before the cast
        // below can run.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // No child search is done: the root view is the list itself, so both fields refer to the
        // same object and a root of another type fails this cast.
        ThemeableRecyclerView rvEmojiReactionList = (ThemeableRecyclerView) view;

        return new EmojiReactionListBinding((ThemeableRecyclerView) view, rvEmojiReactionList);
    }
}

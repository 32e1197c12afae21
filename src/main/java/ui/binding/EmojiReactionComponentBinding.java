/*
 * Wraps one inflated emoji reaction layout and keeps typed references to its ConstraintLayout root
 * and three child views: a plain view, an image view and a text view. Both inflate factories end
 * in bind, and a caller holding an already inflated view can call bind directly. bind looks each
 * child up by id and throws, naming the id's resource, at the first one it cannot find, so a
 * binding is only built once all three children are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A ViewBinding implementation for {@code sb_view_emoji_reaction_component}.
 */
public final class EmojiReactionComponentBinding implements ViewBinding {

    /**
     * The same view that bind received, returned by getRoot; bind casts it to ConstraintLayout, so
     * a layout with any other root type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final android.view.View empty;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivEmoji;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCount;

    @NonNull
    public static EmojiReactionComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflated root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmojiReactionComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent is handed to the inflater only so the root's layout params are generated for
        // it; attaching is done separately by addView, so attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(LayoutIds.sb_view_emoji_reaction_component, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private EmojiReactionComponentBinding(@NonNull ConstraintLayout root,
                                          @NonNull android.view.View empty,
                                          @NonNull androidx.appcompat.widget.AppCompatImageView ivEmoji,
                                          @NonNull androidx.appcompat.widget.AppCompatTextView tvCount) {
        this.root = root;
        this.empty = empty;
        this.ivEmoji = ivEmoji;
        this.tvCount = tvCount;
    }

    @NonNull
    public static EmojiReactionComponentBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a break leaves the labeled block it still
        // holds the id that was not found; lookups stop at the first miss.
        int id;
        missingId:
        {
            id = ViewIds.empty;
            View empty = ViewBindings.findChildViewById(view, id);
            if (empty == null) {
                break missingId;
            }

            id = ViewIds.ivEmoji;
            androidx.appcompat.widget.AppCompatImageView ivEmoji = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (ivEmoji == null) {
                break missingId;
            }

            id = ViewIds.tvCount;
            androidx.appcompat.widget.AppCompatTextView tvCount = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvCount == null) {
                break missingId;
            }

            return new EmojiReactionComponentBinding((ConstraintLayout) view, empty, ivEmoji, tvCount);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

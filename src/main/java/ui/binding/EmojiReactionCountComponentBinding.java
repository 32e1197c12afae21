/*
 * Holds typed references to a LinearLayout root and its image and text children for the emoji
 * reaction count layout. Inflation through either inflate factory ends in bind, which resolves
 * both children by id in order and throws with the missing id's resource name, so the constructor
 * only runs once both are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A ViewBinding implementation for {@code sb_view_emoji_reaction_count_component}.
 */
public final class EmojiReactionCountComponentBinding implements ViewBinding {

    /**
     * Same object as the view passed to bind, cast there to LinearLayout; a different root type in
     * the layout throws ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivEmoji;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCount;

    @NonNull
    public static EmojiReactionCountComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmojiReactionCountComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflating with the parent but attachToRoot false sizes the root for that parent without
        // adding it; addView below does the adding, so a null parent must come with attachToParent
        // false.
        View view = inflater.inflate(LayoutIds.sb_view_emoji_reaction_count_component, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private EmojiReactionCountComponentBinding(@NonNull LinearLayout root,
                                               @NonNull androidx.appcompat.widget.AppCompatImageView ivEmoji,
                                               @NonNull androidx.appcompat.widget.AppCompatTextView tvCount) {
        this.root = root;
        this.ivEmoji = ivEmoji;
        this.tvCount = tvCount;
    }

    @NonNull
    public static EmojiReactionCountComponentBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress; after break it names the absent child, for
        // example tvCount when the image view was found but the text view was not.
        int id;
        missingId:
        {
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

            return new EmojiReactionCountComponentBinding((LinearLayout) view, ivEmoji, tvCount);
        }
        // Resolves the numeric id to its resource name so the exception message reads as the
        // layout's id rather than a number.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

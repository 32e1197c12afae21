/*
 * Binds the mention layout's root and its two children to typed fields. Both inflate methods end
 * in bind, which treats the root as a ConstraintLayout, looks up the delete button and then the
 * name text, and throws through missingId at the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for layout_content_comment_mention_hidden.xml.
 */
public final class ContentCommentMentionHiddenBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout contentCommentMentionLayout;
    @NonNull
    public final ImageView deleteMentionButton;
    @NonNull
    public final TextView mentionedUserNameTextView;

    @NonNull
    public static ContentCommentMentionHiddenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCommentMentionHiddenBinding inflate(@NonNull LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind expects;
        // attaching, if asked, is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_content_comment_mention_hidden, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentCommentMentionHiddenBinding bind(@NonNull View view) {
        // Casting first means a root of another type fails with ClassCastException before any
        // child lookup.
        ConstraintLayout contentCommentMentionLayout = (ConstraintLayout) view;
        int id;
        id = R.id.deleteMentionButton;
        ImageView deleteMentionButton = ViewBindings.findChildViewById(view, id);
        if (deleteMentionButton == null) {
            // missingId never returns; for example, a view lacking deleteMentionButton fails here
            // and mentionedUserNameTextView is never looked up.
            return missingId(view, id);
        }

        id = R.id.mentionedUserNameTextView;
        TextView mentionedUserNameTextView = ViewBindings.findChildViewById(view, id);
        if (mentionedUserNameTextView == null) {
            return missingId(view, id);
        }

        return new ContentCommentMentionHiddenBinding(
                contentCommentMentionLayout,
                contentCommentMentionLayout,
                deleteMentionButton,
                mentionedUserNameTextView);
    }

    /**
     * Only throws; its return type lets bind use it in a return statement, and the message carries
     * the id's full resource name.
     */
    private static ContentCommentMentionHiddenBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    private ContentCommentMentionHiddenBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout contentCommentMentionLayout,
                                               @NonNull ImageView deleteMentionButton,
                                               @NonNull TextView mentionedUserNameTextView) {
        this.rootView = rootView;
        this.contentCommentMentionLayout = contentCommentMentionLayout;
        this.deleteMentionButton = deleteMentionButton;
        this.mentionedUserNameTextView = mentionedUserNameTextView;
    }
}

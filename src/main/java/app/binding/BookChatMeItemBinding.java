/*
 * Gives typed access to the views of the item_book_chat_me layout, a row with eight bound children
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up each child by
 * id in a fixed order and only when every one is found builds the binding through the private
 * constructor. Callers then read the public final fields and getRoot. An instance holds nothing
 * but these references, set once, so it stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class BookChatMeItemBinding implements ViewBinding {
    /**
     * The inflated layout's top view, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so the layout's root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bookContainer;

    @NonNull
    public final TextView bookInfoTextView;

    @NonNull
    public final ImageView bookStateImageView;

    @NonNull
    public final TextView bookStateTextView;

    @NonNull
    public final TextView bookTimeStampTextView;

    @NonNull
    public final ImageView moreImageView;

    @NonNull
    public final TextView ownerCommentTextView;

    @NonNull
    public final TextView shopNameTextView;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private BookChatMeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bookContainer, @NonNull TextView bookInfoTextView,
            @NonNull ImageView bookStateImageView, @NonNull TextView bookStateTextView,
            @NonNull TextView bookTimeStampTextView, @NonNull ImageView moreImageView,
            @NonNull TextView ownerCommentTextView, @NonNull TextView shopNameTextView) {
        this.rootView = rootView;
        this.bookContainer = bookContainer;
        this.bookInfoTextView = bookInfoTextView;
        this.bookStateImageView = bookStateImageView;
        this.bookStateTextView = bookStateTextView;
        this.bookTimeStampTextView = bookTimeStampTextView;
        this.moreImageView = moreImageView;
        this.ownerCommentTextView = ownerCommentTextView;
        this.shopNameTextView = shopNameTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookChatMeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookChatMeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when a parent is given, because with true the
        // inflater would return the parent instead of the row. The parent still supplies layout
        // params, and the manual addView below lets bind always receive the row's own root.
        View root = inflater.inflate(R.layout.item_book_chat_me, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookChatMeItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each lookup assigns id before searching, so a break leaves id holding exactly the id
        // that failed. The block's last statement returns, so the code after it runs only on a
        // break.
        missingId: {
            id = R.id.bookContainer;
            ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookContainer == null) {
                break missingId;
            }

            id = R.id.bookInfoTextView;
            TextView bookInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookInfoTextView == null) {
                break missingId;
            }

            id = R.id.bookStateImageView;
            ImageView bookStateImageView = ViewBindings.findChildViewById(rootView, id);
            if (bookStateImageView == null) {
                break missingId;
            }

            id = R.id.bookStateTextView;
            TextView bookStateTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookStateTextView == null) {
                break missingId;
            }

            id = R.id.bookTimeStampTextView;
            TextView bookTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookTimeStampTextView == null) {
                break missingId;
            }

            id = R.id.moreImageView;
            ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
            if (moreImageView == null) {
                break missingId;
            }

            id = R.id.ownerCommentTextView;
            TextView ownerCommentTextView = ViewBindings.findChildViewById(rootView, id);
            if (ownerCommentTextView == null) {
                break missingId;
            }

            id = R.id.shopNameTextView;
            TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (shopNameTextView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the root view is not a ConstraintLayout.
            return new BookChatMeItemBinding((ConstraintLayout) rootView, bookContainer,
                    bookInfoTextView, bookStateImageView, bookStateTextView, bookTimeStampTextView,
                    moreImageView, ownerCommentTextView, shopNameTextView);
        }
        // Example: if bookContainer and bookInfoTextView are found but bookStateImageView is not,
        // id is R.id.bookStateImageView here. The message then ends with that id's resource name
        // in package:type/entry form, and the five later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

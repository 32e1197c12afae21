/*
 * Binds a chat question item layout to typed references: a comment label, an image, a video-start
 * icon, and two pairs of timestamp and unread labels. inflate builds the tree and passes it to
 * bind, which looks up seven children by ID, fails on the first one missing, and wraps the results
 * together with the root. container needs no lookup and can never be reported missing, so
 * container and getRoot return the same object.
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
import com.melterio.quaberex.view.SquareImageView;

public final class ItemInquiryChatQuestionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final SquareImageView commentImageView;

    @NonNull
    public final TextView commentTextView;

    @NonNull
    public final ImageView commentVideoStartImageView;

    /**
     * Holds the same reference as rootView, so changing its visibility, padding or background
     * changes the whole item.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView imageQuestionTimeStampTextView;

    @NonNull
    public final TextView imageQuestionUnReadTextView;

    @NonNull
    public final TextView timeStampTextView;

    @NonNull
    public final TextView unReadTextView;

    @NonNull
    public static ItemInquiryChatQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes have nothing to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent. Inside a RecyclerView adapter it must stay
     * false, because the list attaches item views itself.
     */
    @NonNull
    public static ItemInquiryChatQuestionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.item_inquiry_chat_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemInquiryChatQuestionBinding(ConstraintLayout rootView, SquareImageView commentImageView,
                                         TextView commentTextView, ImageView commentVideoStartImageView,
                                         ConstraintLayout container, TextView imageQuestionTimeStampTextView,
                                         TextView imageQuestionUnReadTextView, TextView timeStampTextView,
                                         TextView unReadTextView) {
        this.rootView = rootView;
        this.commentImageView = commentImageView;
        this.commentTextView = commentTextView;
        this.commentVideoStartImageView = commentVideoStartImageView;
        this.container = container;
        this.imageQuestionTimeStampTextView = imageQuestionTimeStampTextView;
        this.imageQuestionUnReadTextView = imageQuestionUnReadTextView;
        this.timeStampTextView = timeStampTextView;
        this.unReadTextView = unReadTextView;
    }

    /**
     * Looks up the children in field order, taking container from the root. For example, if only
     * unReadTextView is missing, the six earlier lookups succeed and the message names
     * unReadTextView's resource.
     */
    @NonNull
    public static ItemInquiryChatQuestionBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.commentImageView;
            SquareImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
            if (commentImageView == null) {
                break missingId;
            }

            id = R.id.commentTextView;
            TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
            if (commentTextView == null) {
                break missingId;
            }

            id = R.id.commentVideoStartImageView;
            ImageView commentVideoStartImageView = ViewBindings.findChildViewById(rootView, id);
            if (commentVideoStartImageView == null) {
                break missingId;
            }

            // The root layout itself serves as the container
            ConstraintLayout container = (ConstraintLayout) rootView;

            // id is set again here after the container step, so a failure in this lookup reports
            // this ID rather than the one from the previous lookup.
            id = R.id.imageQuestionTimeStampTextView;
            TextView imageQuestionTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
            if (imageQuestionTimeStampTextView == null) {
                break missingId;
            }

            id = R.id.imageQuestionUnReadTextView;
            TextView imageQuestionUnReadTextView = ViewBindings.findChildViewById(rootView, id);
            if (imageQuestionUnReadTextView == null) {
                break missingId;
            }

            id = R.id.timeStampTextView;
            TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeStampTextView == null) {
                break missingId;
            }

            id = R.id.unReadTextView;
            TextView unReadTextView = ViewBindings.findChildViewById(rootView, id);
            if (unReadTextView == null) {
                break missingId;
            }

            return new ItemInquiryChatQuestionBinding((ConstraintLayout) rootView, commentImageView,
                    commentTextView, commentVideoStartImageView, container, imageQuestionTimeStampTextView,
                    imageQuestionUnReadTextView, timeStampTextView, unReadTextView);
        }
        // Reached only through a break; id then names the child whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

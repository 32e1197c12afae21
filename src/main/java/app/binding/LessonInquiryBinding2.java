/*
 * Wraps the item_lesson_inquiry layout in a holder exposing an instructor's name and round profile
 * image, the last inquiry message, an update date, a new-chat badge, a custom-lesson label and a
 * checkbox image. The inflate overloads build the tree and pass its top view to bind. bind treats
 * that top view as the container and looks up the remaining children by ID. It then either builds
 * the holder or throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind creates instances, so every field of a held instance refers to a view found in the
 * same tree.
 */
public final class LessonInquiryBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Not found by ID: bind assigns the root itself here, so container and getRoot() return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView customLessonTextView;

    @NonNull
    public final TextView instructorNameTextView;

    /**
     * The view under this ID must be a CircleImageView from the hdodenhof library, or the cast in
     * bind fails.
     */
    @NonNull
    public final CircleImageView instructorProfileImageView;

    @NonNull
    public final TextView lastInquiryChatTextView;

    /**
     * A FrameLayout that holds the badge area, bound separately from newChatBadgeTextView, so
     * either can be changed on its own.
     */
    @NonNull
    public final FrameLayout newChatBadgeContainer;

    @NonNull
    public final TextView newChatBadgeTextView;

    /**
     * Typed as ImageView, not CheckBox, so there is no checked state to read from the widget
     * itself.
     */
    @NonNull
    public final ImageView tipCheckBoxImageView;

    @NonNull
    public final TextView updatedDateTextView;

    /**
     * Private, so bind is the only caller. Several parameters share the TextView type, so the
     * argument order in bind must match this list exactly.
     */
    private LessonInquiryBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView customLessonTextView, @NonNull TextView instructorNameTextView,
            @NonNull CircleImageView instructorProfileImageView, @NonNull TextView lastInquiryChatTextView,
            @NonNull FrameLayout newChatBadgeContainer, @NonNull TextView newChatBadgeTextView,
            @NonNull ImageView tipCheckBoxImageView, @NonNull TextView updatedDateTextView) {
        this.root = rootView;
        this.container = container;
        this.customLessonTextView = customLessonTextView;
        this.instructorNameTextView = instructorNameTextView;
        this.instructorProfileImageView = instructorProfileImageView;
        this.lastInquiryChatTextView = lastInquiryChatTextView;
        this.newChatBadgeContainer = newChatBadgeContainer;
        this.newChatBadgeTextView = newChatBadgeTextView;
        this.tipCheckBoxImageView = tipCheckBoxImageView;
        this.updatedDateTextView = updatedDateTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LessonInquiryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LessonInquiryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the layout's own ConstraintLayout
        // rather than parent. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_lesson_inquiry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first ID with no matching descendant. A child that exists but has the
     * wrong class fails its cast with ClassCastException instead.
     */
    @NonNull
    public static LessonInquiryBinding2 bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            // This cast runs before any lookup. If rootView is not a ConstraintLayout, bind fails
            // here with ClassCastException, before any child is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Example: if customLessonTextView is absent, id holds that value, the break skips the
            // return, and the message ends with id/customLessonTextView.
            id = R.id.customLessonTextView;
            TextView customLessonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customLessonTextView == null) {
                break missingId;
            }

            id = R.id.instructorNameTextView;
            TextView instructorNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (instructorNameTextView == null) {
                break missingId;
            }

            id = R.id.instructorProfileImageView;
            CircleImageView instructorProfileImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (instructorProfileImageView == null) {
                break missingId;
            }

            id = R.id.lastInquiryChatTextView;
            TextView lastInquiryChatTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lastInquiryChatTextView == null) {
                break missingId;
            }

            id = R.id.newChatBadgeContainer;
            FrameLayout newChatBadgeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (newChatBadgeContainer == null) {
                break missingId;
            }

            id = R.id.newChatBadgeTextView;
            TextView newChatBadgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newChatBadgeTextView == null) {
                break missingId;
            }

            id = R.id.tipCheckBoxImageView;
            ImageView tipCheckBoxImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tipCheckBoxImageView == null) {
                break missingId;
            }

            id = R.id.updatedDateTextView;
            TextView updatedDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (updatedDateTextView == null) {
                break missingId;
            }

            // rootView is cast again for root and is the same object as container. Reaching this
            // line means all eight lookups found their views.
            return new LessonInquiryBinding2((ConstraintLayout) rootView, container, customLessonTextView,
                    instructorNameTextView, instructorProfileImageView, lastInquiryChatTextView, newChatBadgeContainer,
                    newChatBadgeTextView, tipCheckBoxImageView, updatedDateTextView);
        }
        // getResourceName turns the failing ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns a partly built holder: either every field is resolved or this
        // exception ends the call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps the activity_photo_review view tree and offers seventeen of its views as typed
 * fields, among them a PhotoView and a CircleImageView from third-party libraries. Either inflate
 * overload ends in bind, which resolves the children in declaration order and builds the binding
 * only when every one is found. The first missing id ends the call with a NullPointerException
 * naming it. The root is required to be a ConstraintLayout and is returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PhotoReviewBinding implements ViewBinding {
    /**
     * Private; read through getRoot and never replaced after construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView bookCountTextView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final TextView commentTextView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final LinearLayout likeContainer;

    @NonNull
    public final TextView likeCountTextView;

    @NonNull
    public final ImageView likeImageView;

    /**
     * Declared as a TextView, unlike photoReviewMoreButton, which is an ImageView; code using
     * either field must match these types.
     */
    @NonNull
    public final TextView moreButton;

    @NonNull
    public final TextView nickNameTextView;

    @NonNull
    public final ImageView photoReviewMoreButton;

    /**
     * Must be a PhotoView under R.id.photoView; a plain ImageView with that id would make the
     * matching assignment in bind throw ClassCastException.
     */
    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final TextView pointTextView;

    @NonNull
    public final FrameLayout profileContainer;

    /**
     * Same rule as photoView: the view under R.id.reviewProfileImageView has to be a
     * CircleImageView.
     */
    @NonNull
    public final CircleImageView reviewProfileImageView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Reached only from bind, after all seventeen lookups succeeded, so each field passed here is
     * non-null.
     */
    private PhotoReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull TextView bookCountTextView, @NonNull ConstraintLayout bottomContainer,
            @NonNull LinearLayout commentContainer, @NonNull TextView commentTextView,
            @NonNull TextView contentTextView, @NonNull LinearLayout likeContainer,
            @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
            @NonNull TextView moreButton, @NonNull TextView nickNameTextView,
            @NonNull ImageView photoReviewMoreButton, @NonNull PhotoView photoView,
            @NonNull TextView pointTextView, @NonNull FrameLayout profileContainer,
            @NonNull CircleImageView reviewProfileImageView, @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bookCountTextView = bookCountTextView;
        this.bottomContainer = bottomContainer;
        this.commentContainer = commentContainer;
        this.commentTextView = commentTextView;
        this.contentTextView = contentTextView;
        this.likeContainer = likeContainer;
        this.likeCountTextView = likeCountTextView;
        this.likeImageView = likeImageView;
        this.moreButton = moreButton;
        this.nickNameTextView = nickNameTextView;
        this.photoReviewMoreButton = photoReviewMoreButton;
        this.photoView = photoView;
        this.pointTextView = pointTextView;
        this.profileContainer = profileContainer;
        this.reviewProfileImageView = reviewProfileImageView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent or attachment, so the layout params written on the XML root
     * element are dropped.
     */
    @NonNull
    public static PhotoReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; the parent, if any, serves only to build
        // layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_photo_review, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException, so
        // these two arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required child under rootView by id, returning the binding or throwing on the
     * first id with no view.
     */
    @NonNull
    public static PhotoReviewBinding bind(@NonNull View rootView) {
        // Last id tried; because it is assigned before every lookup, it names the failing view
        // when control leaves the block early.
        int id;
        // Traced example: if likeImageView were missing, the eight lookups from backButton through
        // likeCountTextView succeed, id is then set to R.id.likeImageView, the lookup returns
        // null, the break skips the return, and the message names likeImageView; moreButton and
        // later views are never looked up.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bookCountTextView;
            TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookCountTextView == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.commentContainer;
            LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.commentTextView;
            TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
            if (commentTextView == null) {
                break missingId;
            }

            id = R.id.contentTextView;
            TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.likeContainer;
            LinearLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
            if (likeContainer == null) {
                break missingId;
            }

            id = R.id.likeCountTextView;
            TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (likeCountTextView == null) {
                break missingId;
            }

            id = R.id.likeImageView;
            ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
            if (likeImageView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            TextView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.nickNameTextView;
            TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nickNameTextView == null) {
                break missingId;
            }

            id = R.id.photoReviewMoreButton;
            ImageView photoReviewMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (photoReviewMoreButton == null) {
                break missingId;
            }

            id = R.id.photoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.pointTextView;
            TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
            if (pointTextView == null) {
                break missingId;
            }

            id = R.id.profileContainer;
            FrameLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = R.id.reviewProfileImageView;
            CircleImageView reviewProfileImageView = ViewBindings.findChildViewById(rootView, id);
            if (reviewProfileImageView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // rootView is cast only here, after all children are found, so a non-ConstraintLayout
            // root throws ClassCastException only once no child is missing.
            return new PhotoReviewBinding((ConstraintLayout) rootView, backButton, bookCountTextView,
                    bottomContainer, commentContainer, commentTextView, contentTextView, likeContainer,
                    likeCountTextView, likeImageView, moreButton, nickNameTextView, photoReviewMoreButton,
                    photoView, pointTextView, profileContainer, reviewProfileImageView, toolBar);
        }
        // The int id is mapped to its full package:type/entry resource name so the exception text
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the rule that no binding is built with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Maps the item_review layout onto a ViewBinding whose public final fields give typed access to 33
 * child views under a ConstraintLayout root. inflate builds the view tree from
 * R.layout.item_review and hands it to bind. bind looks up every required child by id and passes
 * them all to the private constructor, and getRoot returns the root. bind either returns a binding
 * with every field set or throws, so callers never receive a partly filled binding. Each instance
 * holds references into the one tree it was bound to, and instances share no state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReviewBinding implements ViewBinding {
    /**
     * Holds the root passed to bind after its cast to ConstraintLayout; it is private and reached
     * only through getRoot, while the child views are public so callers can set text, images and
     * listeners on them directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once in the constructor from a lookup that bind has already
     * checked for null, which is what makes the NonNull annotation hold; fields are final, so a
     * binding stays tied to the tree it was built from.
     */
    @NonNull
    public final TextView bookCountTextView;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final ImageView commentImageView;

    @NonNull
    public final TextView commentTextView;

    @NonNull
    public final TextView edittedTextView;

    @NonNull
    public final TextView fullScoreTextView;

    @NonNull
    public final FrameLayout likeContainer;

    @NonNull
    public final TextView likeCountTextView;

    @NonNull
    public final ImageView likeImageView;

    @NonNull
    public final ImageView moreImageView;

    @NonNull
    public final ConstraintLayout ownerCommentContainer;

    @NonNull
    public final TextView ownerCommentDateTextView;

    @NonNull
    public final TextView ownerCommentTextView;

    @NonNull
    public final ImageView ownerImageView;

    @NonNull
    public final TextView ownerTextView;

    @NonNull
    public final ImageView reviewCountImageView;

    @NonNull
    public final TextView reviewCountTextView;

    /**
     * The field type drives the type inferred for the generic lookup in bind, so a different view
     * class under this id in the layout fails with a ClassCastException at that assignment, not
     * with the missing-view message.
     */
    @NonNull
    public final OrientationAwareRecyclerView reviewPhotoView;

    @NonNull
    public final TextView reviewTextView;

    @NonNull
    public final TextView reviewTypeTextView;

    @NonNull
    public final TextView scoreTextView;

    @NonNull
    public final ConstraintLayout shopInfoContainer;

    @NonNull
    public final TextView shopNameTextView;

    @NonNull
    public final ConstraintLayout shopReviewContainer;

    @NonNull
    public final FrameLayout shopReviewTopContainer;

    @NonNull
    public final ImageView starImageView;

    /**
     * Like every other field here, this view is required: the layout must contain it under
     * R.id.tagView, or bind throws.
     */
    @NonNull
    public final FlowLayout tagView;

    @NonNull
    public final TextView timeStampTextView;

    @NonNull
    public final FrameLayout topLineOfBottomDivider;

    @NonNull
    public final LinearLayout userNameContainer;

    @NonNull
    public final TextView userNameTextView;

    @NonNull
    public final FrameLayout userProfileBackground;

    @NonNull
    public final CircleImageView userProfileImageView;

    /**
     * Overload with no parent: the root is inflated without layout parameters from a container and
     * left detached, so the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same root instance on every call, typed as ConstraintLayout rather than View so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; a null
     * parent with attachToParent false is exactly what the one-argument overload passes.
     */
    @NonNull
    public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // parameters from parent without attaching it, so the later addView keeps them; with a
        // null parent none are generated.
        View root = inflater.inflate(R.layout.item_review, parent, false);
        // Attaching happens after inflation and before bind, so the returned binding already
        // refers to views inside parent; bind itself works the same whether or not the root is
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // If any required child id is absent, bind throws here, after the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null;
     * many parameters share a type, so the argument order in bind must match this list exactly, or
     * a swap would compile and wire the wrong view to a field.
     */
    private ItemReviewBinding(ConstraintLayout rootView, TextView bookCountTextView,
            LinearLayout commentContainer, ImageView commentImageView, TextView commentTextView,
            TextView edittedTextView, TextView fullScoreTextView, FrameLayout likeContainer,
            TextView likeCountTextView, ImageView likeImageView, ImageView moreImageView,
            ConstraintLayout ownerCommentContainer, TextView ownerCommentDateTextView,
            TextView ownerCommentTextView, ImageView ownerImageView, TextView ownerTextView,
            ImageView reviewCountImageView, TextView reviewCountTextView,
            OrientationAwareRecyclerView reviewPhotoView, TextView reviewTextView,
            TextView reviewTypeTextView, TextView scoreTextView, ConstraintLayout shopInfoContainer,
            TextView shopNameTextView, ConstraintLayout shopReviewContainer,
            FrameLayout shopReviewTopContainer, ImageView starImageView, FlowLayout tagView,
            TextView timeStampTextView, FrameLayout topLineOfBottomDivider,
            LinearLayout userNameContainer, TextView userNameTextView,
            FrameLayout userProfileBackground, CircleImageView userProfileImageView) {
        this.rootView = rootView;
        this.bookCountTextView = bookCountTextView;
        this.commentContainer = commentContainer;
        this.commentImageView = commentImageView;
        this.commentTextView = commentTextView;
        this.edittedTextView = edittedTextView;
        this.fullScoreTextView = fullScoreTextView;
        this.likeContainer = likeContainer;
        this.likeCountTextView = likeCountTextView;
        this.likeImageView = likeImageView;
        this.moreImageView = moreImageView;
        this.ownerCommentContainer = ownerCommentContainer;
        this.ownerCommentDateTextView = ownerCommentDateTextView;
        this.ownerCommentTextView = ownerCommentTextView;
        this.ownerImageView = ownerImageView;
        this.ownerTextView = ownerTextView;
        this.reviewCountImageView = reviewCountImageView;
        this.reviewCountTextView = reviewCountTextView;
        this.reviewPhotoView = reviewPhotoView;
        this.reviewTextView = reviewTextView;
        this.reviewTypeTextView = reviewTypeTextView;
        this.scoreTextView = scoreTextView;
        this.shopInfoContainer = shopInfoContainer;
        this.shopNameTextView = shopNameTextView;
        this.shopReviewContainer = shopReviewContainer;
        this.shopReviewTopContainer = shopReviewTopContainer;
        this.starImageView = starImageView;
        this.tagView = tagView;
        this.timeStampTextView = timeStampTextView;
        this.topLineOfBottomDivider = topLineOfBottomDivider;
        this.userNameContainer = userNameContainer;
        this.userNameTextView = userNameTextView;
        this.userProfileBackground = userProfileBackground;
        this.userProfileImageView = userProfileImageView;
    }

    /**
     * Looks up all 33 required children of rootView in a fixed order and stops at the first one
     * not found; rootView must also be a ConstraintLayout, because it is cast when the binding is
     * built.
     */
    @NonNull
    public static ItemReviewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break leaves the block, it still
        // holds the id of the lookup that failed.
        int id;
        // Labeled block used for early exit: every failed lookup breaks out to the shared error
        // code after the block, and only a run in which all lookups succeed reaches the return
        // inside it.
        missingId: {
            // Each step assigns id before searching, so id always names the view currently being
            // sought; assigning it after the lookup would report the previous view's id on
            // failure.
            id = R.id.bookCountTextView;
            // ViewBindings.findChildViewById searches the views below rootView for this id and
            // returns null when none matches; the result type is inferred from the local variable.
            TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
            // Example: if the layout lacks bookCountTextView, id still holds
            // R.id.bookCountTextView, the break skips all 32 later lookups, and the exception
            // names that id.
            if (bookCountTextView == null) {
                break missingId;
            }

            id = R.id.commentContainer;
            LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.commentImageView;
            ImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
            if (commentImageView == null) {
                break missingId;
            }

            id = R.id.commentTextView;
            TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
            if (commentTextView == null) {
                break missingId;
            }

            id = R.id.edittedTextView;
            TextView edittedTextView = ViewBindings.findChildViewById(rootView, id);
            if (edittedTextView == null) {
                break missingId;
            }

            id = R.id.fullScoreTextView;
            TextView fullScoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (fullScoreTextView == null) {
                break missingId;
            }

            id = R.id.likeContainer;
            FrameLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.moreImageView;
            ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
            if (moreImageView == null) {
                break missingId;
            }

            id = R.id.ownerCommentContainer;
            ConstraintLayout ownerCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (ownerCommentContainer == null) {
                break missingId;
            }

            id = R.id.ownerCommentDateTextView;
            TextView ownerCommentDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (ownerCommentDateTextView == null) {
                break missingId;
            }

            id = R.id.ownerCommentTextView;
            TextView ownerCommentTextView = ViewBindings.findChildViewById(rootView, id);
            if (ownerCommentTextView == null) {
                break missingId;
            }

            id = R.id.ownerImageView;
            ImageView ownerImageView = ViewBindings.findChildViewById(rootView, id);
            if (ownerImageView == null) {
                break missingId;
            }

            id = R.id.ownerTextView;
            TextView ownerTextView = ViewBindings.findChildViewById(rootView, id);
            if (ownerTextView == null) {
                break missingId;
            }

            id = R.id.reviewCountImageView;
            ImageView reviewCountImageView = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountImageView == null) {
                break missingId;
            }

            id = R.id.reviewCountTextView;
            TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountTextView == null) {
                break missingId;
            }

            id = R.id.reviewPhotoView;
            OrientationAwareRecyclerView reviewPhotoView = ViewBindings.findChildViewById(rootView, id);
            if (reviewPhotoView == null) {
                break missingId;
            }

            id = R.id.reviewTextView;
            TextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewTextView == null) {
                break missingId;
            }

            id = R.id.reviewTypeTextView;
            TextView reviewTypeTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewTypeTextView == null) {
                break missingId;
            }

            id = R.id.scoreTextView;
            TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (scoreTextView == null) {
                break missingId;
            }

            id = R.id.shopInfoContainer;
            ConstraintLayout shopInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (shopInfoContainer == null) {
                break missingId;
            }

            id = R.id.shopNameTextView;
            TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (shopNameTextView == null) {
                break missingId;
            }

            id = R.id.shopReviewContainer;
            ConstraintLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shopReviewContainer == null) {
                break missingId;
            }

            id = R.id.shopReviewTopContainer;
            FrameLayout shopReviewTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (shopReviewTopContainer == null) {
                break missingId;
            }

            id = R.id.starImageView;
            ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
            if (starImageView == null) {
                break missingId;
            }

            id = R.id.tagView;
            FlowLayout tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.timeStampTextView;
            TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeStampTextView == null) {
                break missingId;
            }

            id = R.id.topLineOfBottomDivider;
            FrameLayout topLineOfBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (topLineOfBottomDivider == null) {
                break missingId;
            }

            id = R.id.userNameContainer;
            LinearLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (userNameContainer == null) {
                break missingId;
            }

            id = R.id.userNameTextView;
            TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameTextView == null) {
                break missingId;
            }

            id = R.id.userProfileBackground;
            FrameLayout userProfileBackground = ViewBindings.findChildViewById(rootView, id);
            if (userProfileBackground == null) {
                break missingId;
            }

            id = R.id.userProfileImageView;
            CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
            if (userProfileImageView == null) {
                break missingId;
            }

            // Reached only when all 33 lookups returned non-null; the cast throws
            // ClassCastException if rootView is some other view type, which the missing-id path
            // does not cover.
            return new ItemReviewBinding((ConstraintLayout) rootView, bookCountTextView,
                    commentContainer, commentImageView, commentTextView, edittedTextView,
                    fullScoreTextView, likeContainer, likeCountTextView, likeImageView,
                    moreImageView, ownerCommentContainer, ownerCommentDateTextView,
                    ownerCommentTextView, ownerImageView, ownerTextView, reviewCountImageView,
                    reviewCountTextView, reviewPhotoView, reviewTextView, reviewTypeTextView,
                    scoreTextView, shopInfoContainer, shopNameTextView, shopReviewContainer,
                    shopReviewTopContainer, starImageView, tagView, timeStampTextView,
                    topLineOfBottomDivider, userNameContainer, userNameTextView, userProfileBackground,
                    userProfileImageView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, so the message shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // inflate does not catch this, so a layout that is out of step with this class fails at
        // binding time rather than later, when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

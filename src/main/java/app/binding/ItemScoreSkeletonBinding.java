/*
 * Binds the item_score_skeleton layout by resolving eleven required descendants by id and exposing
 * them as typed public fields. The inflate overloads create the tree and delegate to bind. bind
 * walks the ids in declaration order and reports the first one missing through a
 * NullPointerException; otherwise it hands all the views to the private constructor. Four of the
 * fields are SkeletonView instances rather than text or layout widgets, so code that fills this
 * item has to treat them as that type.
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

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;

public final class ItemScoreSkeletonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bookTextView;

    @NonNull
    public final FrameLayout bottomDivider;

    /**
     * Declared as SkeletonView, like scoreContainer, scoreContentTextView and shopNameTagTextView;
     * code using it must treat it as that type, whatever the field name suggests.
     */
    @NonNull
    public final SkeletonView dayTextView;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final LinearLayout reviewBookContainer;

    @NonNull
    public final TextView reviewTextView;

    @NonNull
    public final SkeletonView scoreContainer;

    @NonNull
    public final SkeletonView scoreContentTextView;

    @NonNull
    public final TextView scoreTextView;

    @NonNull
    public final SkeletonView shopNameTagTextView;

    @NonNull
    public final FrameLayout topLineOfBottomDivider;

    /**
     * Private, so the only route to an instance is bind, which has already checked each argument
     * for null; callers cannot build a partial binding.
     */
    private ItemScoreSkeletonBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bookTextView, @NonNull FrameLayout bottomDivider,
            @NonNull SkeletonView dayTextView, @NonNull ImageView moreButton,
            @NonNull LinearLayout reviewBookContainer, @NonNull TextView reviewTextView,
            @NonNull SkeletonView scoreContainer, @NonNull SkeletonView scoreContentTextView,
            @NonNull TextView scoreTextView, @NonNull SkeletonView shopNameTagTextView,
            @NonNull FrameLayout topLineOfBottomDivider) {
        this.rootView = rootView;
        this.bookTextView = bookTextView;
        this.bottomDivider = bottomDivider;
        this.dayTextView = dayTextView;
        this.moreButton = moreButton;
        this.reviewBookContainer = reviewBookContainer;
        this.reviewTextView = reviewTextView;
        this.scoreContainer = scoreContainer;
        this.scoreContentTextView = scoreContentTextView;
        this.scoreTextView = scoreTextView;
        this.shopNameTagTextView = shopNameTagTextView;
        this.topLineOfBottomDivider = topLineOfBottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScoreSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false keeps the root's XML layout params without adding
     * it anywhere. Passing true adds it at once through addView, which requires parent to be
     * non-null.
     */
    @NonNull
    public static ItemScoreSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_score_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScoreSkeletonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error below.
        int id;
        // Each lookup overwrites id before testing, so whichever check breaks out leaves its own
        // id behind for the message.
        missingId: {
            id = R.id.bookTextView;
            TextView bookTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookTextView == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.dayTextView;
            SkeletonView dayTextView = ViewBindings.findChildViewById(rootView, id);
            if (dayTextView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.reviewBookContainer;
            LinearLayout reviewBookContainer = ViewBindings.findChildViewById(rootView, id);
            if (reviewBookContainer == null) {
                break missingId;
            }

            id = R.id.reviewTextView;
            TextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewTextView == null) {
                break missingId;
            }

            // scoreContainer is searched recursively like every other id, so it may sit at any
            // depth under the root, not just as a direct child.
            id = R.id.scoreContainer;
            SkeletonView scoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (scoreContainer == null) {
                break missingId;
            }

            id = R.id.scoreContentTextView;
            SkeletonView scoreContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (scoreContentTextView == null) {
                break missingId;
            }

            id = R.id.scoreTextView;
            TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (scoreTextView == null) {
                break missingId;
            }

            id = R.id.shopNameTagTextView;
            SkeletonView shopNameTagTextView = ViewBindings.findChildViewById(rootView, id);
            if (shopNameTagTextView == null) {
                break missingId;
            }

            id = R.id.topLineOfBottomDivider;
            FrameLayout topLineOfBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (topLineOfBottomDivider == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several parameters
            // share a type, so a swap would still compile and bind views to the wrong fields.
            return new ItemScoreSkeletonBinding((ConstraintLayout) rootView, bookTextView,
                    bottomDivider, dayTextView, moreButton, reviewBookContainer, reviewTextView,
                    scoreContainer, scoreContentTextView, scoreTextView, shopNameTagTextView,
                    topLineOfBottomDivider);
        }
        // getResourceName yields the qualified name of the missing id; for example, the message
        // ends in id/moreButton when only moreButton is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

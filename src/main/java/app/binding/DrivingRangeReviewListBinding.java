/*
 * Binds the views of the activity_driving_range_review_list layout to typed fields: a back button,
 * a Lottie progress animation, a review list, a title and a toolbar container. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * ID and returns a binding only when all five are found; otherwise it throws and names the first
 * ID it could not find. Callers then reach the views through the public fields and use getRoot()
 * as the screen's content view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class DrivingRangeReviewListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final RecyclerView reviewRecyclerView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each public
     * field is set once here and is never null afterwards.
     */
    private DrivingRangeReviewListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull LottieAnimationView progressBar,
            @NonNull RecyclerView reviewRecyclerView, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.reviewRecyclerView = reviewRecyclerView;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrivingRangeReviewListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout parameters from, so the root's
        // own layout_ attributes are not applied and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrivingRangeReviewListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // parameters and the view is added explicitly below; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_driving_range_review_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrivingRangeReviewListBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the ID of the view that was
        // not found.
        int id;
        // Labelled block: any lookup that returns null jumps straight to the throw after the block
        // and skips the remaining lookups; reaching the return means all five views exist.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (backButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LottieAnimationView progressBar = ((LottieAnimationView) ViewBindings.findChildViewById(rootView, id));
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.reviewRecyclerView;
            RecyclerView reviewRecyclerView = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (reviewRecyclerView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (toolBar == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout; any other root
            // type throws ClassCastException here rather than the missing-view error.
            return new DrivingRangeReviewListBinding((ConstraintLayout) rootView, backButton,
                    progressBar, reviewRecyclerView, titleTextView, toolBar);
        }
        // Only the first missing ID in lookup order is reported: if both progressBar and toolBar
        // are absent, the message names progressBar, because the break happens before toolBar is
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

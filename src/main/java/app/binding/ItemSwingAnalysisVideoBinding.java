/*
 * Binds the swing analysis video item layout: a ConstraintLayout root containing a LinearLayout, a
 * SquareImageView, a time TextView and four FrameLayout padding containers in narrow and wide
 * left/right pairs. inflate loads the layout and passes its root to bind. bind checks seven child
 * IDs in a fixed order and stops at the first missing one, throwing with its resource name; only
 * if all seven are found is the binding built. Callers then read the public fields directly, and
 * the binding holds nothing beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class ItemSwingAnalysisVideoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up among the root's descendants by its ID, so it is a different view from rootView.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout narrowLeftPaddingContainer;

    @NonNull
    public final SquareImageView narrowPhotoReviewImageView;

    @NonNull
    public final FrameLayout narrowRightPaddingContainer;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final FrameLayout wideLeftPaddingContainer;

    @NonNull
    public final FrameLayout wideRightPaddingContainer;

    private ItemSwingAnalysisVideoBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull LinearLayout container,
                                          @NonNull FrameLayout narrowLeftPaddingContainer,
                                          @NonNull SquareImageView narrowPhotoReviewImageView,
                                          @NonNull FrameLayout narrowRightPaddingContainer,
                                          @NonNull TextView timeTextView,
                                          @NonNull FrameLayout wideLeftPaddingContainer,
                                          @NonNull FrameLayout wideRightPaddingContainer) {
        this.rootView = rootView;
        this.container = container;
        this.narrowLeftPaddingContainer = narrowLeftPaddingContainer;
        this.narrowPhotoReviewImageView = narrowPhotoReviewImageView;
        this.narrowRightPaddingContainer = narrowRightPaddingContainer;
        this.timeTextView = timeTextView;
        this.wideLeftPaddingContainer = wideLeftPaddingContainer;
        this.wideRightPaddingContainer = wideRightPaddingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwingAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwingAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here only fits the root's layout params to it, and addView below does the
        // attaching. That call throws NullPointerException if attachToParent is true with a null
        // parent.
        View root = inflater.inflate(R.layout.item_swing_analysis_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwingAnalysisVideoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each step sets id first, then breaks out of this block when the view is absent, so the
        // checks after it are skipped and only the first missing ID is reported. For example, if
        // timeTextView is absent, the two wide padding containers are never looked up.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.narrowLeftPaddingContainer;
            FrameLayout narrowLeftPaddingContainer = ViewBindings.findChildViewById(rootView, id);
            if (narrowLeftPaddingContainer == null) {
                break missingId;
            }

            id = R.id.narrowPhotoReviewImageView;
            // The result's type comes from this declaration. A view with this ID that is not a
            // SquareImageView therefore fails with ClassCastException rather than the missing-view
            // error.
            SquareImageView narrowPhotoReviewImageView = ViewBindings.findChildViewById(rootView, id);
            if (narrowPhotoReviewImageView == null) {
                break missingId;
            }

            id = R.id.narrowRightPaddingContainer;
            FrameLayout narrowRightPaddingContainer = ViewBindings.findChildViewById(rootView, id);
            if (narrowRightPaddingContainer == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.wideLeftPaddingContainer;
            FrameLayout wideLeftPaddingContainer = ViewBindings.findChildViewById(rootView, id);
            if (wideLeftPaddingContainer == null) {
                break missingId;
            }

            id = R.id.wideRightPaddingContainer;
            FrameLayout wideRightPaddingContainer = ViewBindings.findChildViewById(rootView, id);
            if (wideRightPaddingContainer == null) {
                break missingId;
            }

            // The root is cast here without a check. A layout root that is not a ConstraintLayout
            // throws ClassCastException even after every child was found.
            return new ItemSwingAnalysisVideoBinding((ConstraintLayout) rootView, container,
                    narrowLeftPaddingContainer, narrowPhotoReviewImageView, narrowRightPaddingContainer,
                    timeTextView, wideLeftPaddingContainer, wideRightPaddingContainer);
        }
        // Control gets here only through a break, with id set to the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps a selector layout with two parallel groups of views, each a ConstraintLayout,
 * an ImageView and a TextView. The inflate overloads delegate to bind. bind looks up the six
 * children in a fixed order and builds the binding only when every lookup succeeds. If any lookup
 * fails, it throws once, naming the id it reached. The root is exposed as a LinearLayout through
 * getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LessonViewTypeSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout lessonDrivingRangeContainer;

    @NonNull
    public final ImageView lessonDrivingRangeImageView;

    @NonNull
    public final TextView lessonDrivingRangeTextView;

    @NonNull
    public final ConstraintLayout lessonInstructorContainer;

    @NonNull
    public final ImageView lessonInstructorImageView;

    @NonNull
    public final TextView lessonInstructorTextView;

    @NonNull
    public static LessonViewTypeSelectorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent and no attachment; the returned root has no parent
        // layout params until the caller adds it to a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LessonViewTypeSelectorBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating against the parent with attachToRoot false yields layout params from viewGroup
        // while returning the layout's own root. When z is true, viewGroup must be non-null for
        // the addView below.
        View view = layoutInflater.inflate(R.layout.layout_lesson_view_type_selector, viewGroup,
                false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LessonViewTypeSelectorBinding bind(@NonNull View view) {
        // id tracks the view being looked up, so the error names the first missing one.
        int id = R.id.lessonDrivingRangeContainer;
        // ViewBindings.findChildViewById searches beneath the given root and returns null when no
        // match exists; each nested if proceeds only on a hit. The lookup order fixes which id is
        // reported. For example, if lessonDrivingRangeTextView is absent, id was set to it just
        // before the lookup. The null check fails, control skips the remaining lookups, and the
        // exception names lessonDrivingRangeTextView.
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.lessonDrivingRangeContainer);
        if (constraintLayout != null) {
            id = R.id.lessonDrivingRangeImageView;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.lessonDrivingRangeImageView);
            if (imageView != null) {
                id = R.id.lessonDrivingRangeTextView;
                TextView textView = ViewBindings.findChildViewById(view, R.id.lessonDrivingRangeTextView);
                if (textView != null) {
                    id = R.id.lessonInstructorContainer;
                    ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, R.id.lessonInstructorContainer);
                    if (constraintLayout2 != null) {
                        id = R.id.lessonInstructorImageView;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.lessonInstructorImageView);
                        if (imageView2 != null) {
                            id = R.id.lessonInstructorTextView;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.lessonInstructorTextView);
                            if (textView2 != null) {
                                // Reached only when all six lookups are non-null. The root must
                                // itself be a LinearLayout, or the cast throws ClassCastException
                                // before any binding exists.
                                return new LessonViewTypeSelectorBinding((LinearLayout)view, constraintLayout, imageView, textView, constraintLayout2, imageView2, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. getResourceName turns the tracked id into its full
        // resource name for the message, so the report identifies the view to add to the layout.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private so instances come only from bind, which guarantees every field passed here is
     * non-null.
     */
    private LessonViewTypeSelectorBinding( @NonNull LinearLayout rootView, @NonNull
            ConstraintLayout lessonDrivingRangeContainer, @NonNull ImageView
            lessonDrivingRangeImageView, @NonNull TextView lessonDrivingRangeTextView, @NonNull
            ConstraintLayout lessonInstructorContainer, @NonNull ImageView lessonInstructorImageView,
            @NonNull TextView lessonInstructorTextView) {
        this.rootView = rootView;
        this.lessonDrivingRangeContainer = lessonDrivingRangeContainer;
        this.lessonDrivingRangeImageView = lessonDrivingRangeImageView;
        this.lessonDrivingRangeTextView = lessonDrivingRangeTextView;
        this.lessonInstructorContainer = lessonInstructorContainer;
        this.lessonInstructorImageView = lessonInstructorImageView;
        this.lessonInstructorTextView = lessonInstructorTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind received, the same view a caller attached or
        // must attach to show the selector.
        return rootView;
    }
}

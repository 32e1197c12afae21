/*
 * Inflates or wraps the lesson driving range list layout and exposes its views as typed final
 * fields. inflate creates the view tree and then calls bind, which finds six children by id in a
 * fixed order and treats the root ConstraintLayout as the list layout. The private constructor is
 * reached only when all six lookups succeed. Otherwise bind throws with the resource name of the
 * first id it could not find. getRoot() and listLessonDrivingRangeLayout return the same view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding objects hold no state beyond these view references, and they are built only by bind.
 */
public final class LessonDrivingRangeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final NestedScrollView instructorFilterNestedScrollView;

    @NonNull
    public final RecyclerView instructorListRecyclerView;

    @NonNull
    public final RecyclerView instructorOrderingRecyclerView;

    @NonNull
    public final ConstraintLayout lessonDrivingRangeBannerContainer;

    @NonNull
    public final TextView lessonDrivingRangeListBannerTextView;

    @NonNull
    public final ConstraintLayout listLessonDrivingRangeLayout;

    private LessonDrivingRangeListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImageView,
            @NonNull NestedScrollView instructorFilterNestedScrollView,
            @NonNull RecyclerView instructorListRecyclerView,
            @NonNull RecyclerView instructorOrderingRecyclerView,
            @NonNull ConstraintLayout lessonDrivingRangeBannerContainer,
            @NonNull TextView lessonDrivingRangeListBannerTextView,
            @NonNull ConstraintLayout listLessonDrivingRangeLayout) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.instructorFilterNestedScrollView = instructorFilterNestedScrollView;
        this.instructorListRecyclerView = instructorListRecyclerView;
        this.instructorOrderingRecyclerView = instructorOrderingRecyclerView;
        this.lessonDrivingRangeBannerContainer = lessonDrivingRangeBannerContainer;
        this.lessonDrivingRangeListBannerTextView = lessonDrivingRangeListBannerTextView;
        this.listLessonDrivingRangeLayout = listLessonDrivingRangeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LessonDrivingRangeListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent, so the root is neither attached
        // nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LessonDrivingRangeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent, if any, is used only to build the
        // root's layout params. Attaching is done by addView below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_lesson_driving_range_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LessonDrivingRangeListBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so it always holds the id that the failure message below
        // reports.
        int id;
        // A labeled block stands in for six nested ifs. Any null lookup jumps to the code after
        // the block, and the return inside is reached only when every view is present.
        missingId: {
            id = R.id.arrowImageView;
            ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (arrowImageView == null) {
                break missingId;
            }

            id = R.id.instructorFilterNestedScrollView;
            // The lookup is generic in its result type. A view with this id that is not a
            // NestedScrollView fails here with ClassCastException instead of being reported as
            // missing.
            NestedScrollView instructorFilterNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (instructorFilterNestedScrollView == null) {
                break missingId;
            }

            id = R.id.instructorListRecyclerView;
            RecyclerView instructorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (instructorListRecyclerView == null) {
                break missingId;
            }

            // A second RecyclerView under its own id; the two lists are found and null-checked
            // separately, so either one missing stops the bind.
            id = R.id.instructorOrderingRecyclerView;
            RecyclerView instructorOrderingRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (instructorOrderingRecyclerView == null) {
                break missingId;
            }

            id = R.id.lessonDrivingRangeBannerContainer;
            ConstraintLayout lessonDrivingRangeBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (lessonDrivingRangeBannerContainer == null) {
                break missingId;
            }

            id = R.id.lessonDrivingRangeListBannerTextView;
            TextView lessonDrivingRangeListBannerTextView = ViewBindings.findChildViewById(rootView, id);
            if (lessonDrivingRangeListBannerTextView == null) {
                break missingId;
            }

            // The root view itself is the lesson driving range list layout.
            ConstraintLayout listLessonDrivingRangeLayout = (ConstraintLayout) rootView;

            // The root is cast to ConstraintLayout both for the listLessonDrivingRangeLayout local
            // and here, so a root of another type fails with ClassCastException even after all six
            // lookups succeed.
            return new LessonDrivingRangeListBinding((ConstraintLayout) rootView, arrowImageView,
                    instructorFilterNestedScrollView, instructorListRecyclerView, instructorOrderingRecyclerView,
                    lessonDrivingRangeBannerContainer, lessonDrivingRangeListBannerTextView,
                    listLessonDrivingRangeLayout);
        }
        // getResourceName maps the failing int id back to its package:type/entry string, for
        // example a name ending in id/instructorOrderingRecyclerView when that list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException that names only the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

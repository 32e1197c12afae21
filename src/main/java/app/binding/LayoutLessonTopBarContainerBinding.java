/*
 * Binds the lesson top bar container layout, whose ConstraintLayout root wraps an included
 * instructor top bar. bind finds the included view by ID and hands it to
 * LayoutMapInstructorTopBarBinding.bind, so callers get a nested binding rather than a raw view.
 * If the included view is absent, its ID is reported by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutLessonTopBarContainerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * root item of this layout
     */
    @NonNull
    public final ConstraintLayout lessonTopBarContainer;

    /**
     * Held as the nested binding built in bind, not as a view.
     */
    @NonNull
    public final LayoutMapInstructorTopBarBinding mapInstructorTopBarLayout;

    private LayoutLessonTopBarContainerBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout lessonTopBarContainer,
                                               @NonNull LayoutMapInstructorTopBarBinding mapInstructorTopBarLayout) {
        this.rootView = rootView;
        this.lessonTopBarContainer = lessonTopBarContainer;
        this.mapInstructorTopBarLayout = mapInstructorTopBarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLessonTopBarContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLessonTopBarContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only fits the root's layout params. addView does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_lesson_top_bar_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLessonTopBarContainerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root is cast to serve as lessonTopBarContainer, so that field and rootView are
            // the same view.
            ConstraintLayout lessonTopBarContainer = (ConstraintLayout) rootView;

            id = R.id.mapInstructorTopBarLayout;
            View mapInstructorTopBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mapInstructorTopBarLayout == null) {
                break missingId;
            }
            // The nested bind runs after the missingId check has passed. Anything it throws
            // propagates unchanged instead of being reported with this layout's ID.
            LayoutMapInstructorTopBarBinding binding_mapInstructorTopBarLayout = LayoutMapInstructorTopBarBinding.bind(mapInstructorTopBarLayout);

            return new LayoutLessonTopBarContainerBinding((ConstraintLayout) rootView,
                    lessonTopBarContainer, binding_mapInstructorTopBarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds item_custom_lesson_instructor_divider, whose only bound view is its ConstraintLayout root.
 * With no children to look up, bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: item_custom_lesson_instructor_divider
 */
public final class ItemCustomLessonInstructorDividerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Inflates with no parent, leaving the root unattached.
     */
    @NonNull
    public static ItemCustomLessonInstructorDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCustomLessonInstructorDividerBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached, and addView runs only when asked. A null parent with
        // attachToParent set to true throws at addView.
        View root = inflater.inflate(R.layout.item_custom_lesson_instructor_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemCustomLessonInstructorDividerBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemCustomLessonInstructorDividerBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this check is the only early failure. Its message names
        // the parameter rather than a resource id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
        return new ItemCustomLessonInstructorDividerBinding((ConstraintLayout) rootView);
    }
}

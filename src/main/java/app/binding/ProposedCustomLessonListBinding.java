/*
 * Binds the proposed custom lesson list screen, which has eight children: a toolbar, a back
 * button, a FrameLayout and a RecyclerView for the list, noCustomLessonContainer, a notification
 * setting container and button, and a propose button. inflate builds the tree and passes the root
 * to bind. bind resolves the eight views by ID in a fixed order. It returns a binding holding all
 * of them, or throws naming the first one it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 요청된 커스텀 강습 리스트 엑티비티
 * activity_proposed_custom_lesson_list.xml 과 연결된 바인딩 객체
 */
public final class ProposedCustomLessonListBinding implements ViewBinding {
    /**
     * The screen's root, returned by getRoot; it is not one of the eight looked-up views.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout noCustomLessonContainer;

    @NonNull
    public final TextView notificationSettingButton;

    @NonNull
    public final ConstraintLayout notificationSettingContainer;

    @NonNull
    public final TextView proposeCustomLessonButton;

    @NonNull
    public final FrameLayout proposedCustomLessonListContainer;

    @NonNull
    public final RecyclerView proposedCustomLessonRecyclerView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Only bind calls this, and only once every argument has been found non-null.
     */
    private ProposedCustomLessonListBinding(ConstraintLayout rootView, ImageView backButton,
        ConstraintLayout noCustomLessonContainer, TextView notificationSettingButton,
        ConstraintLayout notificationSettingContainer, TextView proposeCustomLessonButton,
        FrameLayout proposedCustomLessonListContainer,
        RecyclerView proposedCustomLessonRecyclerView, ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.noCustomLessonContainer = noCustomLessonContainer;
        this.notificationSettingButton = notificationSettingButton;
        this.notificationSettingContainer = notificationSettingContainer;
        this.proposeCustomLessonButton = proposeCustomLessonButton;
        this.proposedCustomLessonListContainer = proposedCustomLessonListContainer;
        this.proposedCustomLessonRecyclerView = proposedCustomLessonRecyclerView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProposedCustomLessonListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument inflate with a null parent and attachToParent false, so
        // the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProposedCustomLessonListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches here; the parent only supplies layout params. addView below
        // does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_proposed_custom_lesson_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProposedCustomLessonListBinding bind(@NonNull View rootView) {
        int id;
        // If a lookup returns null, break missingId jumps past the return to the throw, and id
        // keeps that lookup's ID.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.noCustomLessonContainer;
            // Containers and buttons are looked up the same way as the list views; none of the
            // eight is taken from the root itself.
            ConstraintLayout noCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
            if (noCustomLessonContainer == null) {
                break missingId;
            }

            id = R.id.notificationSettingButton;
            TextView notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationSettingButton == null) {
                break missingId;
            }

            id = R.id.notificationSettingContainer;
            ConstraintLayout notificationSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (notificationSettingContainer == null) {
                break missingId;
            }

            id = R.id.proposeCustomLessonButton;
            TextView proposeCustomLessonButton = ViewBindings.findChildViewById(rootView, id);
            if (proposeCustomLessonButton == null) {
                break missingId;
            }

            id = R.id.proposedCustomLessonListContainer;
            // The list container and its RecyclerView are resolved separately, and both must exist
            // for bind to succeed.
            FrameLayout proposedCustomLessonListContainer = ViewBindings.findChildViewById(rootView, id);
            if (proposedCustomLessonListContainer == null) {
                break missingId;
            }

            id = R.id.proposedCustomLessonRecyclerView;
            RecyclerView proposedCustomLessonRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (proposedCustomLessonRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // Arguments follow field order. Casting the root to ConstraintLayout throws
            // ClassCastException if the layout's root has another type.
            return new ProposedCustomLessonListBinding((ConstraintLayout) rootView, backButton,
                    noCustomLessonContainer, notificationSettingButton,
                    notificationSettingContainer, proposeCustomLessonButton,
                    proposedCustomLessonListContainer, proposedCustomLessonRecyclerView, toolBar);
        }
        // Example: with proposeCustomLessonButton absent, the first four lookups pass and id
        // becomes R.id.proposeCustomLessonButton. Its resource name goes into the
        // NullPointerException message, and the last three views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

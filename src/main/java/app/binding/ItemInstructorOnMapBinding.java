/*
 * Binds the instructor map item layout: an arrow image, the root itself as
 * selectedInstructorContainer, and a RecyclerView. bind nests the two ID lookups instead of
 * breaking after each one. Either failure falls through to the single break and then to the
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 지도 상에 표시되는 강사 아이템 뷰
 * item_instructor_on_map.xml 과 연결된 바인딩 객체
 */
public final class ItemInstructorOnMapBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView selectedInstructorArrowImageView;

    @NonNull
    public final ConstraintLayout selectedInstructorContainer;

    @NonNull
    public final RecyclerView selectedInstructorRecyclerView;

    private ItemInstructorOnMapBinding(ConstraintLayout rootView,
        ImageView selectedInstructorArrowImageView, ConstraintLayout selectedInstructorContainer,
        RecyclerView selectedInstructorRecyclerView) {
        this.rootView = rootView;
        this.selectedInstructorArrowImageView = selectedInstructorArrowImageView;
        this.selectedInstructorContainer = selectedInstructorContainer;
        this.selectedInstructorRecyclerView = selectedInstructorRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInstructorOnMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInstructorOnMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_instructor_on_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInstructorOnMapBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a failed lookup it still holds that ID. If the
        // arrow is missing, the second ID is never assigned and the message names the arrow.
        missingId: {
            id = R.id.selectedInstructorArrowImageView;
            ImageView selectedInstructorArrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (selectedInstructorArrowImageView != null) {
                // The container is not looked up by ID. It is the root cast to ConstraintLayout,
                // the same object getRoot returns.
                ConstraintLayout selectedInstructorContainer =
                        (ConstraintLayout) rootView;

                id = R.id.selectedInstructorRecyclerView;
                RecyclerView selectedInstructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (selectedInstructorRecyclerView != null) {
                    // This return is the only way out that skips the exception, and both views
                    // must be non-null to reach it.
                    return new ItemInstructorOnMapBinding((ConstraintLayout) rootView,
                            selectedInstructorArrowImageView, selectedInstructorContainer,
                            selectedInstructorRecyclerView);
                }
            }
            // Reached only when a lookup returned null, since the successful path has already
            // returned.
            break missingId;
        }
        // getResourceName maps the failing ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

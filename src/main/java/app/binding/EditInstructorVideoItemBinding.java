/*
 * Binds item_edit_instructor_video, a layout holding two ImageView children, a delete button and a
 * thumbnail, under a ConstraintLayout root. inflate produces the view tree and passes it to bind.
 * bind resolves both ids in order and builds the binding only when both are present, so callers
 * never see a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class EditInstructorVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView thumbNailImageView;

    private EditInstructorVideoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView deleteButton, @NonNull ImageView thumbNailImageView) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.thumbNailImageView = thumbNailImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditInstructorVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the item detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditInstructorVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the binding wraps this item's own root. The parent,
        // when given, only supplies layout params, and a true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.item_edit_instructor_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditInstructorVideoItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Only two lookups. A missing deleteButton breaks out before thumbNailImageView is
        // searched, so if both are missing the error names deleteButton.
        missingId: {
            id = R.id.deleteButton;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.thumbNailImageView;
            ImageView thumbNailImageView = ViewBindings.findChildViewById(rootView, id);
            if (thumbNailImageView == null) {
                break missingId;
            }

            // The cast requires the item's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new EditInstructorVideoItemBinding((ConstraintLayout) rootView, deleteButton,
                    thumbNailImageView);
        }
        // id holds whichever of the two ids was being searched when the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

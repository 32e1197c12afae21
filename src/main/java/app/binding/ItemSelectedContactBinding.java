/*
 * Binds the selected contact item layout, whose ConstraintLayout root holds a name TextView and a
 * CircleImageView. inflate loads the layout and passes its root to bind. bind looks up the two
 * children in order and either builds the binding or throws naming the first one not found.
 * rootView and container end up as the same object, so either field reaches the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSelectedContactBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * root item of this layout
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final CircleImageView profileImageView;

    private ItemSelectedContactBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout container, @NonNull TextView nameTextView,
                                       @NonNull CircleImageView profileImageView) {
        this.rootView = rootView;
        this.container = container;
        this.nameTextView = nameTextView;
        this.profileImageView = profileImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectedContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectedContactBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching happens through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_selected_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectedContactBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root itself is the container, so it needs no lookup. The cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // This point is reached only once the name view was found, so if the image is missing
            // the error names profileImageView.
            id = R.id.profileImageView;
            CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
            if (profileImageView == null) {
                break missingId;
            }

            return new ItemSelectedContactBinding((ConstraintLayout) rootView, container, nameTextView,
                    profileImageView);
        }
        // Only a break gets here, and id then holds the last ID tried, which is the one that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a member item layout, a name label and a circular profile image, to typed fields. bind
 * finds both children under the ConstraintLayout root and throws a NullPointerException naming the
 * first one missing; otherwise it builds the binding. The inflate overloads only add inflation and
 * optional attachment in front of bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemScoreDetailRoundingMemberBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView nameTextView;

    /**
     * Typed as CircleImageView from the imported library, so the layout must declare that view
     * class for this ID, or its assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final CircleImageView profileImageView;

    @NonNull
    public static ItemScoreDetailRoundingMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and the root's layout_ attributes go unresolved.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScoreDetailRoundingMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // attachToRoot is false, so the item root is returned; when attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.item_score_detail_rounding_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemScoreDetailRoundingMemberBinding(ConstraintLayout rootView, TextView nameTextView,
                                                 CircleImageView profileImageView) {
        this.rootView = rootView;
        this.nameTextView = nameTextView;
        this.profileImageView = profileImageView;
    }

    /**
     * nameTextView is looked up first, so it is the one reported when both children are missing.
     */
    @NonNull
    public static ItemScoreDetailRoundingMemberBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.profileImageView;
            CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
            if (profileImageView == null) {
                break missingId;
            }

            // All lookups succeeded; the cast assumes the item's root is a ConstraintLayout.
            return new ItemScoreDetailRoundingMemberBinding((ConstraintLayout) rootView, nameTextView,
                    profileImageView);
        }
        // id holds the ID of the lookup that returned null, and that ID is turned into a readable
        // resource name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

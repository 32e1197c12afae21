/*
 * Binds a small item layout holding two count labels to a typed holder. inflate creates the tree
 * and passes it to bind, which requires both labels and a ConstraintLayout root. The first label
 * that is missing ends binding with a NullPointerException naming its ID.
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

public final class ItemNearJoinRoundingMemberCountBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView countTextView;

    /**
     * bind looks this view up as R.id.disabeldCountTextView, so the field name and the layout ID
     * must change together.
     */
    @NonNull
    public final TextView disabeldCountTextView;

    @NonNull
    public static ItemNearJoinRoundingMemberCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout_ attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNearJoinRoundingMemberCountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // attachToRoot stays false so the inflater returns the item root itself rather than the
        // parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.item_near_join_rounding_member_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemNearJoinRoundingMemberCountBinding(ConstraintLayout rootView, TextView countTextView,
                                                   TextView disabeldCountTextView) {
        this.rootView = rootView;
        this.countTextView = countTextView;
        this.disabeldCountTextView = disabeldCountTextView;
    }

    @NonNull
    public static ItemNearJoinRoundingMemberCountBinding bind(@NonNull View rootView) {

        // With two lookups there are only two outcomes: both views are found and a binding is
        // returned, or the first absent one is reported. countTextView is reported if both are
        // missing.
        int id;
        missingId: {
            id = R.id.countTextView;
            TextView countTextView = ViewBindings.findChildViewById(rootView, id);
            if (countTextView == null) {
                break missingId;
            }

            id = R.id.disabeldCountTextView;
            TextView disabeldCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (disabeldCountTextView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new ItemNearJoinRoundingMemberCountBinding((ConstraintLayout) rootView, countTextView,
                    disabeldCountTextView);
        }
        // id still holds the ID of the lookup that returned null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

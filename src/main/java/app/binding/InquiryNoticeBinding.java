/*
 * Wraps the item_inquiry_notice layout in a holder exposing a title label, a notice container and
 * a "more" container. The inflate overloads produce the tree and pass its top view to bind, which
 * finds the three children by ID, then builds the holder or throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InquiryNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout moreContainer;

    @NonNull
    public final ConstraintLayout noticeContainer;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private: only bind calls it, after all three lookups have succeeded, so no field is ever
     * null.
     */
    private InquiryNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout moreContainer,
            @NonNull ConstraintLayout noticeContainer, @NonNull TextView titleTextView) {
        this.root = rootView;
        this.moreContainer = moreContainer;
        this.noticeContainer = noticeContainer;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InquiryNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InquiryNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached, so the returned root is this layout's ConstraintLayout and
        // not parent. A true attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.item_inquiry_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, and each child must match its declared class, or a
     * ClassCastException is thrown instead of the missing-view error.
     */
    @NonNull
    public static InquiryNoticeBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            id = R.id.moreContainer;
            LinearLayout moreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (moreContainer == null) {
                break missingId;
            }

            id = R.id.noticeContainer;
            ConstraintLayout noticeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (noticeContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast here, after the lookups, so a wrong root type is reported only once
            // all three children have been found.
            return new InquiryNoticeBinding((ConstraintLayout) rootView, moreContainer, noticeContainer,
                    titleTextView);
        }
        // Reached only through a break, with id holding the first ID that had no matching
        // descendant.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a header item layout, an icon and a title label, to typed fields. inflate creates the tree
 * from the header layout and passes its root to bind, which requires both children and a
 * ConstraintLayout root. A missing child ends binding with a NullPointerException naming its ID;
 * otherwise the three references are stored once and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemSwingAnalysisSummaryHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView headerIconImageView;

    @NonNull
    public final TextView headerTitleTextView;

    @NonNull
    public static ItemSwingAnalysisSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwingAnalysisSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // With attachToRoot false, the inflater returns the header root rather than the parent,
        // which bind needs; the parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_swing_analysis_summary_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemSwingAnalysisSummaryHeaderBinding(ConstraintLayout rootView, ImageView headerIconImageView,
                                                  TextView headerTitleTextView) {
        this.rootView = rootView;
        this.headerIconImageView = headerIconImageView;
        this.headerTitleTextView = headerTitleTextView;
    }

    /**
     * Checks the icon before the title, so a layout missing both reports the icon ID.
     */
    @NonNull
    public static ItemSwingAnalysisSummaryHeaderBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.headerIconImageView;
            ImageView headerIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (headerIconImageView == null) {
                break missingId;
            }

            id = R.id.headerTitleTextView;
            TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleTextView == null) {
                break missingId;
            }

            // Builds the binding only after both lookups succeed; the cast requires a
            // ConstraintLayout root.
            return new ItemSwingAnalysisSummaryHeaderBinding((ConstraintLayout) rootView, headerIconImageView,
                    headerTitleTextView);
        }
        // id was assigned just before the failing lookup, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

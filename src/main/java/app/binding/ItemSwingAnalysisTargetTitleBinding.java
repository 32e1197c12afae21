/*
 * Binds the item_swing_analysis_target_title layout, where the root ConstraintLayout doubles as
 * the container field and only titleTextView is looked up below it.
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

public final class ItemSwingAnalysisTargetTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleTextView;

    private ItemSwingAnalysisTargetTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.container = container;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwingAnalysisTargetTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwingAnalysisTargetTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so root is the layout's own view; addView then attaches it,
        // and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_swing_analysis_target_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwingAnalysisTargetTitleBinding bind(@NonNull View rootView) {
        // The root view itself is the container.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // A single lookup needs no labelled block: a missing titleTextView throws directly with
        // its resource name, while a root that is not a ConstraintLayout has already failed at the
        // cast above.
        TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(R.id.titleTextView)));
        }

        // rootView is cast a second time, so getRoot() and container return the same object, and
        // changes made through either affect the same view.
        return new ItemSwingAnalysisTargetTitleBinding((ConstraintLayout) rootView, container,
            titleTextView);
    }
}

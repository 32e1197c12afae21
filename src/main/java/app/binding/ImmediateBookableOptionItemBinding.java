/*
 * Wraps the item_immediate_bookable_option layout, whose only bound child is a single TextView, in
 * a typed binding. inflate creates the view, optionally adds it to a parent and calls bind. bind
 * either finds optionTextView or throws a NullPointerException carrying its resource name.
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

public final class ImmediateBookableOptionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView optionTextView;

    private ImmediateBookableOptionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView optionTextView) {
        this.rootView = rootView;
        this.optionTextView = optionTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImmediateBookableOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImmediateBookableOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned view is this item's root.
        // Attaching happens below, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_immediate_bookable_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImmediateBookableOptionItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // With a single lookup the labeled block has one exit to the error path.
        missingId: {
            id = R.id.optionTextView;
            TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
            if (optionTextView == null) {
                break missingId;
            }

            // The root is cast, so the layout must have a ConstraintLayout at its top.
            return new ImmediateBookableOptionItemBinding((ConstraintLayout) rootView,
                    optionTextView);
        }
        // Reached only after the one lookup failed, so id is always R.id.optionTextView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

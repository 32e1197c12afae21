/*
 * Inflates or wraps a banner layout and holds typed references to its views. Both inflate
 * overloads end in bind, which checks that the text view exists and throws if it does not. The
 * root ConstraintLayout is exposed twice: through getRoot() and as holeInOneContainer.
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

public final class HoleInOneEventBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout holeInOneContainer;

    @NonNull
    public final TextView holeInOneTextView;

    @NonNull
    public static HoleInOneEventBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and false, so the inflated root gets no layout params from a parent and
        // stays detached until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HoleInOneEventBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the explicit addView below, so the inflated view itself is what
        // gets bound.
        View view = layoutInflater.inflate(R.layout.layout_hole_in_one_event_banner, viewGroup,
                false);
        // When z is true, viewGroup is dereferenced, so callers asking for attachment must supply
        // a non-null parent.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HoleInOneEventBannerBinding bind(@NonNull View view) {
        // The root view doubles as the container view.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        // Both references point at the same object, so holeInOneContainer and getRoot() always
        // return the identical view.
        ConstraintLayout constraintLayout2 = constraintLayout;

        TextView textView = ViewBindings.findChildViewById(view,
                R.id.holeInOneTextView);
        // A missing text view fails fast with a NullPointerException whose message carries the
        // resource name of holeInOneTextView, rather than returning a binding with a null field.
        if (textView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.holeInOneTextView)));
        } else {

            return new HoleInOneEventBannerBinding(constraintLayout, constraintLayout2,
                    textView);

        }
    }

    private HoleInOneEventBannerBinding( @NonNull ConstraintLayout rootView, @NonNull
            ConstraintLayout holeInOneContainer, @NonNull TextView holeInOneTextView) {
        this.rootView = rootView;
        this.holeInOneContainer = holeInOneContainer;
        this.holeInOneTextView = holeInOneTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds the first main content layout. Its ConstraintLayout root also serves as
 * main1ContentContainer and holds a title TextView, an OrientationAwareRecyclerView list, and a
 * nested ConstraintLayout with a SquareImageView. inflate loads the layout and passes the root to
 * bind, which resolves the four child IDs in order and throws on the first one missing, naming it
 * by resource name. Once built, the fields are fixed references into that one view tree.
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

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class LayoutContentMain1Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * root item of this layout
     */
    @NonNull
    public final ConstraintLayout main1ContentContainer;

    @NonNull
    public final TextView main1ContentTitleTextView;

    @NonNull
    public final OrientationAwareRecyclerView main1ListRecyclerView;

    @NonNull
    public final ConstraintLayout main1OneContentContainer;

    @NonNull
    public final SquareImageView main1OneContentImageView;

    private LayoutContentMain1Binding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout main1ContentContainer,
                                      @NonNull TextView main1ContentTitleTextView,
                                      @NonNull OrientationAwareRecyclerView main1ListRecyclerView,
                                      @NonNull ConstraintLayout main1OneContentContainer,
                                      @NonNull SquareImageView main1OneContentImageView) {
        this.rootView = rootView;
        this.main1ContentContainer = main1ContentContainer;
        this.main1ContentTitleTextView = main1ContentTitleTextView;
        this.main1ListRecyclerView = main1ListRecyclerView;
        this.main1OneContentContainer = main1OneContentContainer;
        this.main1OneContentImageView = main1OneContentImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContentMain1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContentMain1Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater. Attaching is done by addView below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_content_main1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContentMain1Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root is reused as main1ContentContainer instead of being looked up, so both
            // fields point at the same view. The cast fails with ClassCastException for a root of
            // any other type.
            ConstraintLayout main1ContentContainer = (ConstraintLayout) rootView;

            id = R.id.main1ContentTitleTextView;
            TextView main1ContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (main1ContentTitleTextView == null) {
                break missingId;
            }

            id = R.id.main1ListRecyclerView;
            OrientationAwareRecyclerView main1ListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (main1ListRecyclerView == null) {
                break missingId;
            }

            id = R.id.main1OneContentContainer;
            ConstraintLayout main1OneContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (main1OneContentContainer == null) {
                break missingId;
            }

            // The image is searched for from rootView, not from main1OneContentContainer, so it is
            // found wherever it sits under the root.
            id = R.id.main1OneContentImageView;
            SquareImageView main1OneContentImageView = ViewBindings.findChildViewById(rootView, id);
            if (main1OneContentImageView == null) {
                break missingId;
            }

            return new LayoutContentMain1Binding((ConstraintLayout) rootView, main1ContentContainer,
                    main1ContentTitleTextView, main1ListRecyclerView, main1OneContentContainer,
                    main1OneContentImageView);
        }
        // Only a break reaches this point, and id then holds the ID that failed. For example, it
        // is R.id.main1ListRecyclerView when the title was found but the list was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

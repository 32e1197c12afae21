/*
 * Binds a title item whose root doubles as the container, plus a new-item indicator, a selection
 * indicator and a title text, to typed fields. Both inflate methods lead to bind, which casts the
 * root first. It then resolves newIndicator, selectedIndicator and titleTextView in that order,
 * throwing through missingId at the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for item_swing_analysis_title.xml.
 */
public final class SwingAnalysisTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;
    /**
     * Typed as CircleImageView, so the view with this id must be that class or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView newIndicator;
    @NonNull
    public final FrameLayout selectedIndicator;
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public static SwingAnalysisTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwingAnalysisTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the item root; attaching through addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_swing_analysis_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwingAnalysisTitleBinding bind(@NonNull View view) {
        // Casting before the lookups makes a wrong root type fail first, ahead of any missingId.
        ConstraintLayout container = (ConstraintLayout) view;
        int id;
        id = R.id.newIndicator;
        CircleImageView newIndicator = ViewBindings.findChildViewById(view, id);
        if (newIndicator == null) {
            return missingId(view, id);
        }

        id = R.id.selectedIndicator;
        FrameLayout selectedIndicator = ViewBindings.findChildViewById(view, id);
        if (selectedIndicator == null) {
            // With newIndicator present but selectedIndicator absent, bind throws here and
            // titleTextView is never checked.
            return missingId(view, id);
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(view, id);
        if (titleTextView == null) {
            return missingId(view, id);
        }

        return new SwingAnalysisTitleBinding(
                container,
                container,
                newIndicator,
                selectedIndicator,
                titleTextView);
    }

    /**
     * Always throws; returning the binding type only allows return missingId(...) in bind.
     */
    private static SwingAnalysisTitleBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    private SwingAnalysisTitleBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout container,
                                      @NonNull CircleImageView newIndicator,
                                      @NonNull FrameLayout selectedIndicator,
                                      @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.container = container;
        this.newIndicator = newIndicator;
        this.selectedIndicator = selectedIndicator;
        this.titleTextView = titleTextView;
    }
}

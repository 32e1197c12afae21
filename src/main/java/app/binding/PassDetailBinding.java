/*
 * Binds the activity_pass_detail layout: a back button, a credit history list, a resubscribe
 * container with its text, a subscribe text and a toolbar, all held as non-null fields next to the
 * root ConstraintLayout. Both inflate overloads create the view tree and route it through bind.
 * bind checks each child in a fixed order and throws on the first one that is absent, so an
 * instance exists only for a complete layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class PassDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView creditHistoryRecyclerView;

    @NonNull
    public final ConstraintLayout reSubscribeContainer;

    @NonNull
    public final TextView reSubscribeTextView;

    @NonNull
    public final TextView subscribeTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Reached only from bind once all six child lookups have succeeded, so no field is null and
     * none is reassigned afterwards.
     */
    private PassDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull RecyclerView creditHistoryRecyclerView,
            @NonNull ConstraintLayout reSubscribeContainer, @NonNull TextView reSubscribeTextView,
            @NonNull TextView subscribeTextView, @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.creditHistoryRecyclerView = creditHistoryRecyclerView;
        this.reSubscribeContainer = reSubscribeContainer;
        this.reSubscribeTextView = reSubscribeTextView;
        this.subscribeTextView = subscribeTextView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PassDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the caller is responsible for adding getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PassDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; attaching is done by
        // addView below so that bind receives the layout's own root, not the parent.
        View root = inflater.inflate(R.layout.activity_pass_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassDetailBinding bind(@NonNull View rootView) {
        // Holds the most recently attempted ID, which is exactly the one that failed when control
        // leaves the block by break.
        int id;
        // A null result from any lookup exits this block early; falling through to the return
        // requires all six children.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (backButton == null) {
                break missingId;
            }

            id = R.id.creditHistoryRecyclerView;
            // Requires the found view to be a RecyclerView; a view of another class with this ID
            // causes ClassCastException rather than the missing-view exception.
            RecyclerView creditHistoryRecyclerView = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (creditHistoryRecyclerView == null) {
                break missingId;
            }

            id = R.id.reSubscribeContainer;
            ConstraintLayout reSubscribeContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (reSubscribeContainer == null) {
                break missingId;
            }

            id = R.id.reSubscribeTextView;
            TextView reSubscribeTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (reSubscribeTextView == null) {
                break missingId;
            }

            id = R.id.subscribeTextView;
            TextView subscribeTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subscribeTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (toolBar == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a ConstraintLayout.
            return new PassDetailBinding((ConstraintLayout) rootView, backButton,
                    creditHistoryRecyclerView, reSubscribeContainer, reSubscribeTextView,
                    subscribeTextView, toolBar);
        }
        // Only the first absent view in lookup order is named: if reSubscribeContainer and toolBar
        // are both missing, the message names reSubscribeContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_credit_history row layout, exposing four TextView fields under a ConstraintLayout
 * root. The one-argument inflate delegates to the three-argument one, which inflates, optionally
 * attaches and hands the root to bind. bind looks the four views up in order and returns a binding
 * only when all are present; otherwise it throws with the first missing id.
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

public final class CreditHistoryItemBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, so callers attach or measure the row through that
     * method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView creditHistoryAmountTextView;

    @NonNull
    public final TextView creditHistoryCurrentTextView;

    @NonNull
    public final TextView creditHistoryDateTextView;

    @NonNull
    public final TextView creditHistoryDescTextView;

    private CreditHistoryItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView creditHistoryAmountTextView,
            @NonNull TextView creditHistoryCurrentTextView,
            @NonNull TextView creditHistoryDateTextView, @NonNull TextView creditHistoryDescTextView) {
        this.rootView = rootView;
        this.creditHistoryAmountTextView = creditHistoryAmountTextView;
        this.creditHistoryCurrentTextView = creditHistoryCurrentTextView;
        this.creditHistoryDateTextView = creditHistoryDateTextView;
        this.creditHistoryDescTextView = creditHistoryDescTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreditHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so the row is created detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreditHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the root layout params that match the
        // parent without adding it. The optional addView below then attaches the row's root
        // itself, so bind always gets the row and never the container.
        View root = inflater.inflate(R.layout.item_credit_history, parent, false);
        // With attachToParent true the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreditHistoryItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is set before every search, so breaking out of this block leaves it naming the view
        // that was not found.
        missingId: {
            id = R.id.creditHistoryAmountTextView;
            TextView creditHistoryAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (creditHistoryAmountTextView == null) {
                break missingId;
            }

            id = R.id.creditHistoryCurrentTextView;
            TextView creditHistoryCurrentTextView = ViewBindings.findChildViewById(rootView, id);
            if (creditHistoryCurrentTextView == null) {
                break missingId;
            }

            id = R.id.creditHistoryDateTextView;
            TextView creditHistoryDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (creditHistoryDateTextView == null) {
                break missingId;
            }

            id = R.id.creditHistoryDescTextView;
            TextView creditHistoryDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (creditHistoryDescTextView == null) {
                break missingId;
            }

            // All four views were found. The root is cast to ConstraintLayout and would throw
            // ClassCastException for any other root type.
            return new CreditHistoryItemBinding((ConstraintLayout) rootView,
                    creditHistoryAmountTextView, creditHistoryCurrentTextView,
                    creditHistoryDateTextView, creditHistoryDescTextView);
        }
        // Example: if the amount and current views exist but the date view does not, the exception
        // names creditHistoryDateTextView's resource, and the description view is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a three-label list row, holding a date, a name and a price, to typed fields. Callers
 * either inflate the row or bind an existing one. bind requires each of the three labels and a
 * ConstraintLayout root, and either returns a fully populated binding or throws with the first
 * missing ID. The binding holds only view references and sets no text itself.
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

public final class ItemQuaberexMoneyLogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public static ItemQuaberexMoneyLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuaberexMoneyLogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // The parent is passed only so the row's layout params are generated for it; attaching,
        // when requested, happens through addView below.
        View root = inflater.inflate(R.layout.item_quaberex_money_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemQuaberexMoneyLogBinding(ConstraintLayout rootView, TextView dateTextView, TextView nameTextView,
                                         TextView priceTextView) {
        this.rootView = rootView;
        this.dateTextView = dateTextView;
        this.nameTextView = nameTextView;
        this.priceTextView = priceTextView;
    }

    /**
     * Looks views up in the order date, name, price. If both the name and price labels are absent,
     * only the name label is reported.
     */
    @NonNull
    public static ItemQuaberexMoneyLogBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.dateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.priceTextView;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            // The cast requires the row's root to be a ConstraintLayout, or it throws a
            // ClassCastException instead of the missing-view error.
            return new ItemQuaberexMoneyLogBinding((ConstraintLayout) rootView, dateTextView, nameTextView,
                    priceTextView);
        }
        // Converts the failed ID into its resource name so the exception identifies the missing
        // label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

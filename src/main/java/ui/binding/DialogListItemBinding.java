/*
 * Wraps an inflated dialog list row and exposes typed references to its ConstraintLayout
 * container, two image views and one text view. Both inflate overloads build the row from one
 * layout resource and pass it to bind. bind resolves each required child in a fixed order and
 * either returns a complete binding or throws an exception naming the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView name;

    private DialogListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
            @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView name) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can build layout params
        // from it but still returns the row itself, which bind needs. Attaching is done by hand
        // below.
        View root = inflater.inflate(LayoutIds.sb_view_dialog_list_item, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListItemBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so after a failed check it still holds the ID
        // that was not found.
        int id;
        // The root itself serves as clItem. The cast throws ClassCastException before any child
        // lookup if the view is not a ConstraintLayout.
        ConstraintLayout clItem = (ConstraintLayout) rootView;
        id = ViewIds.iconLeft;
        ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
        if (iconLeft != null) {
            id = ViewIds.iconRight;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight != null) {
                id = ViewIds.name;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    return new DialogListItemBinding((ConstraintLayout) rootView, clItem, iconLeft, iconRight, name);
                }
            }
        }
        // Example: if both icons resolve but name does not, id equals ViewIds.name and the message
        // ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

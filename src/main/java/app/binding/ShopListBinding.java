/*
 * Inflates or wraps the layout_shop_list view tree and exposes six typed views, five of them found
 * by id under the root. bind looks those five up in order and throws a NullPointerException naming
 * the first missing id. The sixth field, mapBottomListContainer, is the root itself rather than a
 * child.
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

public final class ShopListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final RecyclerView filterRecyclerView;

    @NonNull
    public final ConstraintLayout listContainer;

    @NonNull
    public final RecyclerView listRecyclerView;

    /**
     * Refers to the same object as rootView, so using it or getRoot reaches the same view.
     */
    @NonNull
    public final ConstraintLayout mapBottomListContainer;

    @NonNull
    public final TextView noShopCountTextView;

    private ShopListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImageView,
            @NonNull RecyclerView filterRecyclerView, @NonNull ConstraintLayout listContainer,
            @NonNull RecyclerView listRecyclerView, @NonNull ConstraintLayout mapBottomListContainer,
            @NonNull TextView noShopCountTextView) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.filterRecyclerView = filterRecyclerView;
        this.listContainer = listContainer;
        this.listRecyclerView = listRecyclerView;
        this.mapBottomListContainer = mapBottomListContainer;
        this.noShopCountTextView = noShopCountTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it; otherwise
     * parent is used only so the inflater can build layout params.
     */
    @NonNull
    public static ShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shop_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopListBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so the error path can name the failed id.
        int id;
        missingId: {
            id = R.id.arrowImageView;
            ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (arrowImageView == null) {
                break missingId;
            }

            id = R.id.filterRecyclerView;
            RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (filterRecyclerView == null) {
                break missingId;
            }

            id = R.id.listContainer;
            ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.listRecyclerView;
            RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (listRecyclerView == null) {
                break missingId;
            }

            // No lookup is made here: the root is cast and reused, so this field can never be
            // missing and id is not updated. If rootView is not a ConstraintLayout, the cast
            // throws ClassCastException at this point, before noShopCountTextView is checked.
            ConstraintLayout mapBottomListContainer = (ConstraintLayout) rootView;

            id = R.id.noShopCountTextView;
            TextView noShopCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (noShopCountTextView == null) {
                break missingId;
            }

            // rootView is passed twice, as the private root and as mapBottomListContainer.
            return new ShopListBinding((ConstraintLayout) rootView, arrowImageView, filterRecyclerView,
                    listContainer, listRecyclerView, mapBottomListContainer, noShopCountTextView);
        }
        // Maps the id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps the golf club list layout and exposes its views as final, typed fields, so
 * callers reach each view without repeated id lookups. Both inflate overloads end in bind. bind
 * looks up each required child by id, casts the root to ConstraintLayout and hands everything to
 * the private constructor, so a binding exists only when every view was found. The fields are set
 * once and never reassigned. mapBottomListContainer and getRoot() return the same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GolfClubListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final FrameLayout fakeView;

    @NonNull
    public final RecyclerView golfClubListRecyclerView;

    @NonNull
    public final ConstraintLayout golfClubTextContainer;

    @NonNull
    public final ConstraintLayout listContainer;

    @NonNull
    public final ConstraintLayout mapBottomListContainer;

    @NonNull
    public final TextView noShopCountTextView;

    @NonNull
    public final TextView noShopTextViewInList;

    @NonNull
    public final TextView shopCountTextView;

    private GolfClubListBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImageView,
            @NonNull FrameLayout fakeView, @NonNull RecyclerView golfClubListRecyclerView,
            @NonNull ConstraintLayout golfClubTextContainer, @NonNull ConstraintLayout listContainer,
            @NonNull ConstraintLayout mapBottomListContainer, @NonNull TextView noShopCountTextView,
            @NonNull TextView noShopTextViewInList, @NonNull TextView shopCountTextView) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.fakeView = fakeView;
        this.golfClubListRecyclerView = golfClubListRecyclerView;
        this.golfClubTextContainer = golfClubTextContainer;
        this.listContainer = listContainer;
        this.mapBottomListContainer = mapBottomListContainer;
        this.noShopCountTextView = noShopCountTextView;
        this.noShopTextViewInList = noShopTextViewInList;
        this.shopCountTextView = shopCountTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GolfClubListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the inflated root gets no layout params from a
        // parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GolfClubListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach; a non-null parent only supplies layout params for
        // the root. Attaching happens below, so passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_golf_club_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GolfClubListBinding2 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Each lookup breaks out of this block on its first null and skips every later one. Only a
        // pass where all views are found reaches the return inside the block.
        missingId: {
            id = R.id.arrowImageView;
            ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (arrowImageView == null) {
                break missingId;
            }

            id = R.id.fakeView;
            FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
            if (fakeView == null) {
                break missingId;
            }

            id = R.id.golfClubListRecyclerView;
            RecyclerView golfClubListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (golfClubListRecyclerView == null) {
                break missingId;
            }

            id = R.id.golfClubTextContainer;
            ConstraintLayout golfClubTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (golfClubTextContainer == null) {
                break missingId;
            }

            id = R.id.listContainer;
            ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            // The root view itself is the map bottom list container.
            ConstraintLayout mapBottomListContainer = (ConstraintLayout) rootView;

            // The root cast just above needs no lookup and never breaks the block, but it throws
            // ClassCastException if the layout root is not a ConstraintLayout. The checks then
            // resume with the three text views.
            id = R.id.noShopCountTextView;
            TextView noShopCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (noShopCountTextView == null) {
                break missingId;
            }

            id = R.id.noShopTextViewInList;
            TextView noShopTextViewInList = ViewBindings.findChildViewById(rootView, id);
            if (noShopTextViewInList == null) {
                break missingId;
            }

            id = R.id.shopCountTextView;
            TextView shopCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (shopCountTextView == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as
            // mapBottomListContainer.
            return new GolfClubListBinding2((ConstraintLayout) rootView, arrowImageView, fakeView,
                    golfClubListRecyclerView, golfClubTextContainer, listContainer, mapBottomListContainer,
                    noShopCountTextView, noShopTextViewInList, shopCountTextView);
        }
        // Reached only through a break. getResourceName turns the stored int into the full
        // package:type/entry name, so a missing shop count view is reported with a name ending in
        // id/shopCountTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, even when later views are also absent, because
        // the block stops at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_chat_book_bottom_sheet layout, which mixes plain views with three included
 * sub-layouts. bind walks the ids in a fixed order. For each included layout it finds the
 * include's root view and immediately wraps it in that layout's own binding class through its
 * bind, then goes on to the divider, popup, shop search, shop list and toolbar views. The outer
 * binding is built only after all eleven lookups succeed, and its three nested-binding fields are
 * how callers reach views inside the included layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class TalvaLixBottomSheetBinding implements ViewBinding {
    /**
     * The bottom sheet's top view, cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the view found under R.id.talvaLixLayout. Views inside that included
     * layout are reached through this object, not through fields of this class.
     */
    @NonNull
    public final LayoutTalvaLixBinding talvaLixLayout;

    /**
     * Nested binding for the view under R.id.talvaLixMemberLayout, built the same way as
     * talvaLixLayout.
     */
    @NonNull
    public final TalvaLixMemberBinding talvaLixMemberLayout;

    /**
     * Nested binding for the view under R.id.talvaLixSimpleShopLayout, the third and last of the
     * included layouts.
     */
    @NonNull
    public final TalvaLixSimpleShopBinding talvaLixSimpleShopLayout;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final ImageView exitPopUpButton;

    @NonNull
    public final TextView popupNameTextView;

    @NonNull
    public final LinearLayout shopListContainer;

    @NonNull
    public final RecyclerView shopListRecyclerView;

    @NonNull
    public final EditText shopSearchEditText;

    @NonNull
    public final ImageView shopSearchImageView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Takes the three nested bindings already built, not their root views, so callers never need
     * to bind the included layouts themselves.
     */
    private TalvaLixBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutTalvaLixBinding talvaLixLayout,
            @NonNull TalvaLixMemberBinding talvaLixMemberLayout,
            @NonNull TalvaLixSimpleShopBinding talvaLixSimpleShopLayout,
            @NonNull FrameLayout divider, @NonNull ImageView exitPopUpButton,
            @NonNull TextView popupNameTextView, @NonNull LinearLayout shopListContainer,
            @NonNull RecyclerView shopListRecyclerView, @NonNull EditText shopSearchEditText,
            @NonNull ImageView shopSearchImageView, @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.talvaLixLayout = talvaLixLayout;
        this.talvaLixMemberLayout = talvaLixMemberLayout;
        this.talvaLixSimpleShopLayout = talvaLixSimpleShopLayout;
        this.divider = divider;
        this.exitPopUpButton = exitPopUpButton;
        this.popupNameTextView = popupNameTextView;
        this.shopListContainer = shopListContainer;
        this.shopListRecyclerView = shopListRecyclerView;
        this.shopSearchEditText = shopSearchEditText;
        this.shopSearchImageView = shopSearchImageView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TalvaLixBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the sheet's root is created detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TalvaLixBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the return value is the sheet's own root. A given parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_chat_book_bottom_sheet, parent, false);
        // Attaching requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TalvaLixBottomSheetBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is assigned before each search, so a break leaves it naming the view that was missing
        // when the error path below runs.
        missingId: {
            id = R.id.talvaLixLayout;
            // Looked up as a plain View because only the include's root is needed here. The typed
            // access comes from the nested bind on the next step.
            View talvaLixLayout = ViewBindings.findChildViewById(rootView, id);
            if (talvaLixLayout == null) {
                break missingId;
            }
            // The nested bind runs as soon as its root is found, before divider or any later id is
            // searched.
            LayoutTalvaLixBinding binding_talvaLixLayout = LayoutTalvaLixBinding.bind(talvaLixLayout);

            id = R.id.talvaLixMemberLayout;
            View talvaLixMemberLayout = ViewBindings.findChildViewById(rootView, id);
            if (talvaLixMemberLayout == null) {
                break missingId;
            }
            // Same pattern as talvaLixLayout: find the include's root, then hand it to its own
            // binding class.
            TalvaLixMemberBinding binding_talvaLixMemberLayout = TalvaLixMemberBinding.bind(talvaLixMemberLayout);

            id = R.id.talvaLixSimpleShopLayout;
            View talvaLixSimpleShopLayout = ViewBindings.findChildViewById(rootView, id);
            if (talvaLixSimpleShopLayout == null) {
                break missingId;
            }
            // The last nested bind. After it, the remaining lookups are plain views of this
            // layout.
            TalvaLixSimpleShopBinding binding_talvaLixSimpleShopLayout = TalvaLixSimpleShopBinding.bind(talvaLixSimpleShopLayout);

            id = R.id.divider;
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.exitPopUpButton;
            ImageView exitPopUpButton = ViewBindings.findChildViewById(rootView, id);
            if (exitPopUpButton == null) {
                break missingId;
            }

            id = R.id.popupNameTextView;
            TextView popupNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (popupNameTextView == null) {
                break missingId;
            }

            id = R.id.shopListContainer;
            LinearLayout shopListContainer = ViewBindings.findChildViewById(rootView, id);
            if (shopListContainer == null) {
                break missingId;
            }

            id = R.id.shopListRecyclerView;
            RecyclerView shopListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (shopListRecyclerView == null) {
                break missingId;
            }

            // The generic lookup casts at this assignment, so an id attached to a non-EditText
            // view would throw ClassCastException here instead of reaching the null check.
            id = R.id.shopSearchEditText;
            EditText shopSearchEditText = ViewBindings.findChildViewById(rootView, id);
            if (shopSearchEditText == null) {
                break missingId;
            }

            id = R.id.shopSearchImageView;
            ImageView shopSearchImageView = ViewBindings.findChildViewById(rootView, id);
            if (shopSearchImageView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            // The toolbar is itself a ConstraintLayout inside the ConstraintLayout root.
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // All eleven lookups succeeded. The root must be a ConstraintLayout or this cast
            // throws ClassCastException.
            return new TalvaLixBottomSheetBinding((ConstraintLayout) rootView,
                    binding_talvaLixLayout, binding_talvaLixMemberLayout,
                    binding_talvaLixSimpleShopLayout, divider, exitPopUpButton, popupNameTextView,
                    shopListContainer, shopListRecyclerView, shopSearchEditText,
                    shopSearchImageView, toolBar);
        }
        // Example: if the three includes and the divider are found but exitPopUpButton is missing,
        // id is R.id.exitPopUpButton and the exception carries its resource name. The six
        // remaining ids are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the activity_container layout in a typed holder, so callers reach its navigation tabs,
 * join buttons, badges and frame areas through final fields instead of repeated ID lookups. Both
 * inflate overloads turn the layout resource into a view tree and then hand its top view to bind.
 * bind resolves every required child by ID in a fixed order. It then either builds the holder
 * through the private constructor or throws, naming the first ID it could not find. Every field is
 * set once and refers to a view inside that same tree, whose top is returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melterio.quaberex.R;

/**
 * Instances can only be created through bind, so every public field is non-null once a caller
 * holds one. The fields are plain references into the inflated tree; the holder neither copies nor
 * detaches those views.
 */
public final class ActivityContainerBinding implements ViewBinding {
    /**
     * The top view of the layout. It is typed as ConstraintLayout because bind casts the view it
     * is given to that type, and it is the same object as container.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout bottomNavigation;

    /**
     * Typed as ImageView because bind casts the view found under this ID to ImageView. The layout
     * must declare an image view at this ID, or bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView communityBadgeTextView;

    @NonNull
    public final LinearLayout communityContainer;

    @NonNull
    public final ImageView communityImageView;

    @NonNull
    public final TextView communityTextView;

    /**
     * Not found by ID. bind assigns the root view itself here, so container and getRoot() return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * bind casts the view under this ID to the material FloatingActionButton class, so the layout
     * must use that widget or any subclass of it.
     */
    @NonNull
    public final FloatingActionButton createJoinFloatingButton;

    @NonNull
    public final TextView createPrivateJoinButton;

    @NonNull
    public final TextView createPublicJoinButton;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final ConstraintLayout fabBackground;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout homeContainer;

    @NonNull
    public final ImageView homeImageView;

    @NonNull
    public final TextView homeTextView;

    @NonNull
    public final LinearLayout lessonContainer;

    @NonNull
    public final ImageView lessonImageView;

    @NonNull
    public final TextView lessonTextView;

    @NonNull
    public final LinearLayout mapContainer;

    @NonNull
    public final ImageView mapImageView;

    @NonNull
    public final TextView mapTextView;

    @NonNull
    public final LinearLayout myContainer;

    @NonNull
    public final ImageView myImageView;

    @NonNull
    public final ImageView myProfileImageView;

    @NonNull
    public final TextView myTextView;

    @NonNull
    public final TextView profileBadgeTextView;

    @NonNull
    public final ImageView profileContainerImageView;

    @NonNull
    public final TextView profileInstructorBadgeTextView;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has
     * succeeded. Arguments map one-to-one onto the fields in declaration order, with rootView
     * stored as root.
     */
    private ActivityContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomNavigation,
            @NonNull ImageView communityBadgeTextView, @NonNull LinearLayout communityContainer,
            @NonNull ImageView communityImageView, @NonNull TextView communityTextView,
            @NonNull ConstraintLayout container, @NonNull FloatingActionButton createJoinFloatingButton,
            @NonNull TextView createPrivateJoinButton, @NonNull TextView createPublicJoinButton,
            @NonNull FrameLayout divider, @NonNull ConstraintLayout fabBackground,
            @NonNull FrameLayout frameLayout, @NonNull LinearLayout homeContainer,
            @NonNull ImageView homeImageView, @NonNull TextView homeTextView,
            @NonNull LinearLayout lessonContainer, @NonNull ImageView lessonImageView,
            @NonNull TextView lessonTextView, @NonNull LinearLayout mapContainer,
            @NonNull ImageView mapImageView, @NonNull TextView mapTextView,
            @NonNull LinearLayout myContainer, @NonNull ImageView myImageView,
            @NonNull ImageView myProfileImageView, @NonNull TextView myTextView,
            @NonNull TextView profileBadgeTextView, @NonNull ImageView profileContainerImageView,
            @NonNull TextView profileInstructorBadgeTextView) {
        this.root = rootView;
        this.bottomNavigation = bottomNavigation;
        this.communityBadgeTextView = communityBadgeTextView;
        this.communityContainer = communityContainer;
        this.communityImageView = communityImageView;
        this.communityTextView = communityTextView;
        this.container = container;
        this.createJoinFloatingButton = createJoinFloatingButton;
        this.createPrivateJoinButton = createPrivateJoinButton;
        this.createPublicJoinButton = createPublicJoinButton;
        this.divider = divider;
        this.fabBackground = fabBackground;
        this.frameLayout = frameLayout;
        this.homeContainer = homeContainer;
        this.homeImageView = homeImageView;
        this.homeTextView = homeTextView;
        this.lessonContainer = lessonContainer;
        this.lessonImageView = lessonImageView;
        this.lessonTextView = lessonTextView;
        this.mapContainer = mapContainer;
        this.mapImageView = mapImageView;
        this.mapTextView = mapTextView;
        this.myContainer = myContainer;
        this.myImageView = myImageView;
        this.myProfileImageView = myProfileImageView;
        this.myTextView = myTextView;
        this.profileBadgeTextView = profileBadgeTextView;
        this.profileContainerImageView = profileContainerImageView;
        this.profileInstructorBadgeTextView = profileInstructorBadgeTextView;
    }

    /**
     * Implements ViewBinding with the narrower ConstraintLayout return type, so callers can use
     * ConstraintLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Builds a detached tree with no parent, so the root's layout_ attributes are not turned into
     * LayoutParams by any container. Use the three-argument form when the future parent is known.
     */
    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so it can create matching LayoutParams for the root, and
     * always with attachToRoot false. With true, the inflater would return parent instead of the
     * layout's own top view, and bind needs that top view. Attaching is done by hand instead, and
     * a true attachToParent needs a non-null parent because addView is called on it.
     */
    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the root has already been
        // added to the parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first absent ID. A view that exists but has a
     * different class fails its cast with ClassCastException rather than the NullPointerException
     * below. rootView itself must be a ConstraintLayout.
     */
    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // The block ends in a return, so control can never fall out of its bottom; the code after
        // it runs only after a break.
        missingId:
        {
            id = R.id.bottomNavigation;
            // ViewBindings.findChildViewById searches only the views below rootView, not rootView
            // itself. It returns null when no descendant carries the ID.
            ConstraintLayout bottomNavigation = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                // Example: if the layout lacks bottomNavigation, id still holds
                // R.id.bottomNavigation, control jumps past the return, and the message ends with
                // id/bottomNavigation.
                break missingId;
            }

            id = R.id.communityBadgeTextView;
            ImageView communityBadgeTextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (communityBadgeTextView == null) {
                break missingId;
            }

            id = R.id.communityContainer;
            LinearLayout communityContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (communityContainer == null) {
                break missingId;
            }

            id = R.id.communityImageView;
            ImageView communityImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (communityImageView == null) {
                break missingId;
            }

            id = R.id.communityTextView;
            TextView communityTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (communityTextView == null) {
                break missingId;
            }

            // The root is reused as container with no lookup, and id is left unchanged. If
            // rootView is not a ConstraintLayout, the ClassCastException arises here, after the
            // five lookups above have succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.createJoinFloatingButton;
            FloatingActionButton createJoinFloatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (createJoinFloatingButton == null) {
                break missingId;
            }

            id = R.id.createPrivateJoinButton;
            TextView createPrivateJoinButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (createPrivateJoinButton == null) {
                break missingId;
            }

            id = R.id.createPublicJoinButton;
            TextView createPublicJoinButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (createPublicJoinButton == null) {
                break missingId;
            }

            id = R.id.divider;
            FrameLayout divider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.fabBackground;
            ConstraintLayout fabBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (fabBackground == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.homeContainer;
            LinearLayout homeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeContainer == null) {
                break missingId;
            }

            id = R.id.homeImageView;
            ImageView homeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeImageView == null) {
                break missingId;
            }

            id = R.id.homeTextView;
            TextView homeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeTextView == null) {
                break missingId;
            }

            id = R.id.lessonContainer;
            LinearLayout lessonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lessonContainer == null) {
                break missingId;
            }

            id = R.id.lessonImageView;
            ImageView lessonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (lessonImageView == null) {
                break missingId;
            }

            id = R.id.lessonTextView;
            TextView lessonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lessonTextView == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            LinearLayout mapContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.mapImageView;
            ImageView mapImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mapImageView == null) {
                break missingId;
            }

            id = R.id.mapTextView;
            TextView mapTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mapTextView == null) {
                break missingId;
            }

            id = R.id.myContainer;
            LinearLayout myContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (myContainer == null) {
                break missingId;
            }

            id = R.id.myImageView;
            ImageView myImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (myImageView == null) {
                break missingId;
            }

            id = R.id.myProfileImageView;
            ImageView myProfileImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (myProfileImageView == null) {
                break missingId;
            }

            id = R.id.myTextView;
            TextView myTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myTextView == null) {
                break missingId;
            }

            id = R.id.profileBadgeTextView;
            TextView profileBadgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (profileBadgeTextView == null) {
                break missingId;
            }

            id = R.id.profileContainerImageView;
            ImageView profileContainerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileContainerImageView == null) {
                break missingId;
            }

            // This is the last lookup. Once it passes, no break remains, so the holder is always
            // built.
            id = R.id.profileInstructorBadgeTextView;
            TextView profileInstructorBadgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (profileInstructorBadgeTextView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter list exactly, because many
            // parameters share a type and a swap would still compile. rootView is cast again here
            // and is the same object passed as container.
            return new ActivityContainerBinding((ConstraintLayout) rootView, bottomNavigation, communityBadgeTextView,
                    communityContainer, communityImageView, communityTextView, container, createJoinFloatingButton,
                    createPrivateJoinButton, createPublicJoinButton, divider, fabBackground, frameLayout, homeContainer,
                    homeImageView, homeTextView, lessonContainer, lessonImageView, lessonTextView, mapContainer,
                    mapImageView, mapTextView, myContainer, myImageView, myProfileImageView, myTextView,
                    profileBadgeTextView, profileContainerImageView, profileInstructorBadgeTextView);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // names the view rather than giving a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break. bind never returns a partly filled holder: either every
        // field is resolved or this exception ends the call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

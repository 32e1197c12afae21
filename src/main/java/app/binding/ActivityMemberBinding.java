/*
 * Holds typed references to the views of the activity_member layout so callers can reach them
 * without repeated lookups. The two inflate methods build the view tree from that layout and pass
 * its root to bind. bind looks up each child by ID in a fixed order. If one is absent, it throws a
 * NullPointerException naming the first absent ID; otherwise it passes all found views to the
 * private constructor. Every field is final and set once, so a binding never changes which views
 * it points to after bind returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amar.library.ui.StickyScrollView;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. Instances exist only through bind, because the constructor is private.
 */
public final class ActivityMemberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout ageRangeContainer;
    @NonNull
    public final TextView ageRangeTextView;
    @NonNull
    public final ImageView backButtonOnPost;
    @NonNull
    public final ConstraintLayout bookCountContainer;
    @NonNull
    public final TextView bookCountTextView;
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final FrameLayout bottomDivider;
    @NonNull
    public final TextView chatButton;
    /**
     * Kept private and exposed only through getRoot, which returns it with the ConstraintLayout
     * type rather than plain View.
     */
    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, because bind casts the root itself rather than
     * looking it up by ID. Changing the padding or children of container therefore changes the
     * root.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout divider;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final ConstraintLayout followedContainer;
    @NonNull
    public final ImageView followedImageView;
    @NonNull
    public final TextView followedTextView;
    @NonNull
    public final TextView introduceTextView;
    @NonNull
    public final ConstraintLayout locationContainer;
    @NonNull
    public final TextView locationTextView;
    @NonNull
    public final ConstraintLayout lockedMemberContainer;
    @NonNull
    public final TextView maxScoreTextView;
    @NonNull
    public final ConstraintLayout memberContainer;
    @NonNull
    public final ImageView memberMoreButton;
    /**
     * A nested binding for the included skeleton sublayout rather than a single view. Its own
     * fields give access to the views inside that sublayout.
     */
    @NonNull
    public final LayoutMemberSkeletonBinding memberSkeletonLayout;
    @NonNull
    public final ImageView noMemberImageView;
    @NonNull
    public final TextView noReviewTextView;
    @NonNull
    public final RecyclerView reviewRecyclerView;
    @NonNull
    public final ConstraintLayout reviewTabContainer;
    @NonNull
    public final TextView reviewTabTextView;
    @NonNull
    public final FrameLayout reviewTabUnderLine;
    @NonNull
    public final ConstraintLayout scoreContainer;
    @NonNull
    public final ConstraintLayout scoreTabContainer;
    @NonNull
    public final TextView scoreTabTextView;
    @NonNull
    public final FrameLayout scoreTabUnderLine;
    @NonNull
    public final TextView scoreTextView;
    @NonNull
    public final StickyScrollView scrollView;
    @NonNull
    public final TextView settingButton;
    @NonNull
    public final LinearLayout socialContainer;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final ConstraintLayout toolBar;
    @NonNull
    public final ConstraintLayout userInfoContainer;
    @NonNull
    public final TextView userNameTextView;
    @NonNull
    public final CircleImageView userProfileImageView;

    /**
     * Only assigns the arguments, in the same order bind passes them. Adding a view means adding
     * it here, as a field, and in the lookup chain and the final constructor call in bind, keeping
     * argument positions aligned.
     */
    private ActivityMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ageRangeContainer,
            @NonNull TextView ageRangeTextView, @NonNull ImageView backButtonOnPost,
            @NonNull ConstraintLayout bookCountContainer, @NonNull TextView bookCountTextView,
            @NonNull ConstraintLayout bottomContainer, @NonNull FrameLayout bottomDivider,
            @NonNull TextView chatButton, @NonNull ConstraintLayout container,
            @NonNull FrameLayout divider, @NonNull TextView followButton,
            @NonNull ConstraintLayout followedContainer, @NonNull ImageView followedImageView,
            @NonNull TextView followedTextView, @NonNull TextView introduceTextView,
            @NonNull ConstraintLayout locationContainer, @NonNull TextView locationTextView,
            @NonNull ConstraintLayout lockedMemberContainer, @NonNull TextView maxScoreTextView,
            @NonNull ConstraintLayout memberContainer, @NonNull ImageView memberMoreButton,
            @NonNull LayoutMemberSkeletonBinding memberSkeletonLayout,
            @NonNull ImageView noMemberImageView, @NonNull TextView noReviewTextView,
            @NonNull RecyclerView reviewRecyclerView, @NonNull ConstraintLayout reviewTabContainer,
            @NonNull TextView reviewTabTextView, @NonNull FrameLayout reviewTabUnderLine,
            @NonNull ConstraintLayout scoreContainer,
            @NonNull ConstraintLayout scoreTabContainer, @NonNull TextView scoreTabTextView,
            @NonNull FrameLayout scoreTabUnderLine, @NonNull TextView scoreTextView,
            @NonNull StickyScrollView scrollView, @NonNull TextView settingButton,
            @NonNull LinearLayout socialContainer, @NonNull LinearLayout tabContainer,
            @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
            @NonNull ConstraintLayout userInfoContainer, @NonNull TextView userNameTextView,
            @NonNull CircleImageView userProfileImageView) {
        // The root is stored first but otherwise has no ordering dependency on the other
        // assignments, since the constructor does no work beyond storing references.
        this.rootView = rootView;
        this.ageRangeContainer = ageRangeContainer;
        this.ageRangeTextView = ageRangeTextView;
        this.backButtonOnPost = backButtonOnPost;
        this.bookCountContainer = bookCountContainer;
        this.bookCountTextView = bookCountTextView;
        this.bottomContainer = bottomContainer;
        this.bottomDivider = bottomDivider;
        this.chatButton = chatButton;
        this.container = container;
        this.divider = divider;
        this.followButton = followButton;
        this.followedContainer = followedContainer;
        this.followedImageView = followedImageView;
        this.followedTextView = followedTextView;
        this.introduceTextView = introduceTextView;
        this.locationContainer = locationContainer;
        this.locationTextView = locationTextView;
        this.lockedMemberContainer = lockedMemberContainer;
        this.maxScoreTextView = maxScoreTextView;
        this.memberContainer = memberContainer;
        this.memberMoreButton = memberMoreButton;
        this.memberSkeletonLayout = memberSkeletonLayout;
        this.noMemberImageView = noMemberImageView;
        this.noReviewTextView = noReviewTextView;
        this.reviewRecyclerView = reviewRecyclerView;
        this.reviewTabContainer = reviewTabContainer;
        this.reviewTabTextView = reviewTabTextView;
        this.reviewTabUnderLine = reviewTabUnderLine;
        this.scoreContainer = scoreContainer;
        this.scoreTabContainer = scoreTabContainer;
        this.scoreTabTextView = scoreTabTextView;
        this.scoreTabUnderLine = scoreTabUnderLine;
        this.scoreTextView = scoreTextView;
        this.scrollView = scrollView;
        this.settingButton = settingButton;
        this.socialContainer = socialContainer;
        this.tabContainer = tabContainer;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
        this.userInfoContainer = userInfoContainer;
        this.userNameTextView = userNameTextView;
        this.userProfileImageView = userProfileImageView;
    }

    /**
     * Returns the stored root, not a fresh lookup, so repeated calls yield the identical instance
     * that also backs the container field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. Layout parameters declared on the layout's root
     * element are therefore not turned into LayoutParams until the caller adds the root to a
     * parent itself.
     */
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent may be null only when attachToParent is false, because the attach step calls
     * addView on it directly.
     */
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes the parent so the inflater can build LayoutParams suited to it, but always with
        // attachToRoot false. The returned view is then the layout root itself rather than the
        // parent, which bind needs to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_member, parent, false);
        // Attaching is done manually after inflation, so the view handed to bind is still the
        // layout root even when it ends up inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so by the time this returns the caller holds both a
        // populated binding and, if requested, a view already in the parent.
        return bind(root);
    }

    /**
     * Accepts a root that was already inflated elsewhere as well as the one produced by inflate.
     * The root must be a ConstraintLayout, or a ClassCastException is thrown when the root is
     * cast, whichever comes first after the earlier lookups succeed.
     */
    @NonNull
    public static ActivityMemberBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. Because each step assigns it before searching,
        // the value left here when the block is exited names exactly the view that was not found.
        int id;
        // The labeled block lets any failed lookup jump to the single error path below with a
        // break. Only the return statement at the end leaves the block successfully, so reaching
        // the code after the block always means a view was missing.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. For example, if both
            // bookCountTextView and scoreTextView were absent, only bookCountTextView would be
            // reported.
            id = R.id.ageRangeContainer;
            // Each result is assigned straight to the declared view type. A view that exists but
            // has a different class surfaces as a ClassCastException here, not through the
            // missing-ID message.
            ConstraintLayout ageRangeContainer = ViewBindings.findChildViewById(rootView, id);
            if (ageRangeContainer == null) {
                break missingId;
            }

            id = R.id.ageRangeTextView;
            TextView ageRangeTextView = ViewBindings.findChildViewById(rootView, id);
            if (ageRangeTextView == null) {
                break missingId;
            }

            id = R.id.backButtonOnPost;
            ImageView backButtonOnPost = ViewBindings.findChildViewById(rootView, id);
            if (backButtonOnPost == null) {
                break missingId;
            }

            id = R.id.bookCountContainer;
            ConstraintLayout bookCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookCountContainer == null) {
                break missingId;
            }

            id = R.id.bookCountTextView;
            TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookCountTextView == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.chatButton;
            TextView chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) {
                break missingId;
            }

            // No ID lookup and no null check here: the container is the root, cast once. This is
            // the first point where a root of the wrong type fails.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.divider;
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.followButton;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.followedContainer;
            ConstraintLayout followedContainer = ViewBindings.findChildViewById(rootView, id);
            if (followedContainer == null) {
                break missingId;
            }

            id = R.id.followedImageView;
            ImageView followedImageView = ViewBindings.findChildViewById(rootView, id);
            if (followedImageView == null) {
                break missingId;
            }

            id = R.id.followedTextView;
            TextView followedTextView = ViewBindings.findChildViewById(rootView, id);
            if (followedTextView == null) {
                break missingId;
            }

            id = R.id.introduceTextView;
            TextView introduceTextView = ViewBindings.findChildViewById(rootView, id);
            if (introduceTextView == null) {
                break missingId;
            }

            id = R.id.locationContainer;
            ConstraintLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
            if (locationContainer == null) {
                break missingId;
            }

            id = R.id.locationTextView;
            TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTextView == null) {
                break missingId;
            }

            id = R.id.lockedMemberContainer;
            ConstraintLayout lockedMemberContainer = ViewBindings.findChildViewById(rootView, id);
            if (lockedMemberContainer == null) {
                break missingId;
            }

            id = R.id.maxScoreTextView;
            TextView maxScoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (maxScoreTextView == null) {
                break missingId;
            }

            id = R.id.memberContainer;
            ConstraintLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
            if (memberContainer == null) {
                break missingId;
            }

            id = R.id.memberMoreButton;
            ImageView memberMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (memberMoreButton == null) {
                break missingId;
            }

            // Found as a plain View because it is the root of an included layout. Its concrete
            // type is handled by the nested binding rather than here.
            id = R.id.memberSkeletonLayout;
            View memberSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
            if (memberSkeletonLayout == null) {
                break missingId;
            }
            // Builds the nested binding immediately, before the remaining lookups. Any exception
            // thrown by that call passes straight out of this method rather than through the
            // missing-ID message, since only breaks from the block reach that message.
            LayoutMemberSkeletonBinding memberSkeletonLayoutBinding = LayoutMemberSkeletonBinding.bind(memberSkeletonLayout);

            id = R.id.noMemberImageView;
            ImageView noMemberImageView = ViewBindings.findChildViewById(rootView, id);
            if (noMemberImageView == null) {
                break missingId;
            }

            id = R.id.noReviewTextView;
            TextView noReviewTextView = ViewBindings.findChildViewById(rootView, id);
            if (noReviewTextView == null) {
                break missingId;
            }

            id = R.id.reviewRecyclerView;
            RecyclerView reviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (reviewRecyclerView == null) {
                break missingId;
            }

            id = R.id.reviewTabContainer;
            ConstraintLayout reviewTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (reviewTabContainer == null) {
                break missingId;
            }

            id = R.id.reviewTabTextView;
            TextView reviewTabTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewTabTextView == null) {
                break missingId;
            }

            id = R.id.reviewTabUnderLine;
            FrameLayout reviewTabUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (reviewTabUnderLine == null) {
                break missingId;
            }

            id = R.id.scoreContainer;
            ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (scoreContainer == null) {
                break missingId;
            }

            id = R.id.scoreTabContainer;
            ConstraintLayout scoreTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (scoreTabContainer == null) {
                break missingId;
            }

            id = R.id.scoreTabTextView;
            TextView scoreTabTextView = ViewBindings.findChildViewById(rootView, id);
            if (scoreTabTextView == null) {
                break missingId;
            }

            id = R.id.scoreTabUnderLine;
            FrameLayout scoreTabUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (scoreTabUnderLine == null) {
                break missingId;
            }

            id = R.id.scoreTextView;
            TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (scoreTextView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.settingButton;
            TextView settingButton = ViewBindings.findChildViewById(rootView, id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.socialContainer;
            LinearLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
            if (socialContainer == null) {
                break missingId;
            }

            id = R.id.tabContainer;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.userInfoContainer;
            ConstraintLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainer == null) {
                break missingId;
            }

            id = R.id.userNameTextView;
            TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameTextView == null) {
                break missingId;
            }

            // Last lookup in the chain. Reaching the return below means every ID checked above
            // resolved to a non-null view.
            id = R.id.userProfileImageView;
            CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
            if (userProfileImageView == null) {
                break missingId;
            }

            // The root is cast again to satisfy the constructor's ConstraintLayout parameter; it
            // cannot fail here because the same cast already succeeded for container. Arguments
            // follow the constructor's parameter order exactly, and swapping two of the same type
            // would compile but wire fields to the wrong views.
            return new ActivityMemberBinding((ConstraintLayout) rootView, ageRangeContainer,
                    ageRangeTextView, backButtonOnPost, bookCountContainer, bookCountTextView,
                    bottomContainer, bottomDivider, chatButton, container, divider, followButton,
                    followedContainer, followedImageView, followedTextView, introduceTextView,
                    locationContainer, locationTextView, lockedMemberContainer, maxScoreTextView,
                    memberContainer, memberMoreButton, memberSkeletonLayoutBinding,
                    noMemberImageView, noReviewTextView, reviewRecyclerView, reviewTabContainer,
                    reviewTabTextView, reviewTabUnderLine, scoreContainer, scoreTabContainer,
                    scoreTabTextView, scoreTabUnderLine, scoreTextView, scrollView, settingButton,
                    socialContainer, tabContainer, titleTextView, toolBar, userInfoContainer,
                    userNameTextView, userProfileImageView);
        }
        // Converts the numeric ID left by the failed step into its resource name, in the form
        // package:type/entry. For example, if locationTextView is absent, id still holds
        // R.id.locationTextView, and the name ends in id/locationTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absence as a NullPointerException so callers fail at bind time with the view
        // named, instead of later at a null field access. The message is the fixed prefix followed
        // by the resource name from above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

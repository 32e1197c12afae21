/*
 * Turns the share bottom-sheet layout into one object that holds typed references to its exit
 * image, its title text and five groups of a FrameLayout container, an ImageView and a TextView.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up every
 * required view by id in a fixed order. It then either hands them all to the private constructor
 * or throws on the first id it cannot find. After construction the object only holds these
 * references and does no further lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for {@code R.layout.layout_friends_invitation_share_bottom_sheet}.
 */
public final class FriendsInvitationShareBottomSheetBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
     * given view to ConstraintLayout, so a layout whose root is another type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and set once by the constructor. Only bind calls the
     * constructor, and only after each lookup succeeded, so none of these fields is null on a
     * built instance.
     */
    @NonNull
    public final ImageView exitButtonOnShare;

    @NonNull
    public final TextView shareTitleTextView;

    @NonNull
    public final FrameLayout shareToBandContainer;

    @NonNull
    public final ImageView shareToBandImageView;

    @NonNull
    public final TextView shareToBandTextView;

    @NonNull
    public final FrameLayout shareToFacebookContainer;

    @NonNull
    public final ImageView shareToFacebookImageView;

    @NonNull
    public final TextView shareToFacebookTextView;

    @NonNull
    public final FrameLayout shareToInstagramContainer;

    @NonNull
    public final ImageView shareToInstagramImageView;

    @NonNull
    public final TextView shareToInstagramTextView;

    @NonNull
    public final FrameLayout shareToKakaoContainer;

    @NonNull
    public final ImageView shareToKakaoImageView;

    @NonNull
    public final TextView shareToKakaoTextView;

    @NonNull
    public final FrameLayout shareToOthersContainer;

    @NonNull
    public final ImageView shareToOthersImageView;

    @NonNull
    public final TextView shareToOthersTextView;

    /**
     * Passes a null parent and false, so the root is not added anywhere and LayoutInflater ignores
     * the layout_* attributes on the layout's root element.
     */
    @NonNull
    public static FriendsInvitationShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same ConstraintLayout that bind received; every view field was found beneath it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * LayoutInflater is always called with attachToRoot false, so parent only supplies the root's
     * layout params. The root is then added by hand when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FriendsInvitationShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_friends_invitation_share_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing the exception is thrown with the
        // root already inside parent.
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root of this layout, and each required id is searched
     * beneath it. The first miss aborts the whole bind with an exception, so no partly filled
     * object is ever returned.
     */
    @NonNull
    public static FriendsInvitationShareBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Labeled block: every failed lookup breaks out of it to the error path below, while the
        // success path returns from inside and never reaches that code.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this order is reported.
            id = R.id.exitButtonOnShare;
            final ImageView exitButtonOnShare = ViewBindings.findChildViewById(rootView, id);
            if (exitButtonOnShare == null) {
                break missingId;
            }

            id = R.id.shareTitleTextView;
            final TextView shareTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareTitleTextView == null) {
                break missingId;
            }

            id = R.id.shareToBandContainer;
            final FrameLayout shareToBandContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareToBandContainer == null) {
                break missingId;
            }

            id = R.id.shareToBandImageView;
            final ImageView shareToBandImageView = ViewBindings.findChildViewById(rootView, id);
            if (shareToBandImageView == null) {
                break missingId;
            }

            id = R.id.shareToBandTextView;
            final TextView shareToBandTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareToBandTextView == null) {
                break missingId;
            }

            id = R.id.shareToFacebookContainer;
            final FrameLayout shareToFacebookContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareToFacebookContainer == null) {
                break missingId;
            }

            id = R.id.shareToFacebookImageView;
            final ImageView shareToFacebookImageView = ViewBindings.findChildViewById(rootView, id);
            if (shareToFacebookImageView == null) {
                break missingId;
            }

            id = R.id.shareToFacebookTextView;
            final TextView shareToFacebookTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareToFacebookTextView == null) {
                break missingId;
            }

            id = R.id.shareToInstagramContainer;
            final FrameLayout shareToInstagramContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareToInstagramContainer == null) {
                break missingId;
            }

            id = R.id.shareToInstagramImageView;
            final ImageView shareToInstagramImageView = ViewBindings.findChildViewById(rootView, id);
            if (shareToInstagramImageView == null) {
                break missingId;
            }

            id = R.id.shareToInstagramTextView;
            final TextView shareToInstagramTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareToInstagramTextView == null) {
                break missingId;
            }

            // Example: if the layout lacked shareToKakaoContainer, the eleven lookups before it
            // succeed and id is left as R.id.shareToKakaoContainer. The break skips the remaining
            // lookups, and the message below ends with that id's resource name.
            id = R.id.shareToKakaoContainer;
            final FrameLayout shareToKakaoContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareToKakaoContainer == null) {
                break missingId;
            }

            id = R.id.shareToKakaoImageView;
            final ImageView shareToKakaoImageView = ViewBindings.findChildViewById(rootView, id);
            if (shareToKakaoImageView == null) {
                break missingId;
            }

            id = R.id.shareToKakaoTextView;
            final TextView shareToKakaoTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareToKakaoTextView == null) {
                break missingId;
            }

            id = R.id.shareToOthersContainer;
            final FrameLayout shareToOthersContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareToOthersContainer == null) {
                break missingId;
            }

            id = R.id.shareToOthersImageView;
            final ImageView shareToOthersImageView = ViewBindings.findChildViewById(rootView, id);
            if (shareToOthersImageView == null) {
                break missingId;
            }

            id = R.id.shareToOthersTextView;
            final TextView shareToOthersTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareToOthersTextView == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view; the cast of the root happens
            // here, after the lookups.
            return new FriendsInvitationShareBottomSheetBinding((ConstraintLayout) rootView, exitButtonOnShare,
                    shareTitleTextView, shareToBandContainer, shareToBandImageView, shareToBandTextView,
                    shareToFacebookContainer, shareToFacebookImageView, shareToFacebookTextView,
                    shareToInstagramContainer, shareToInstagramImageView, shareToInstagramTextView,
                    shareToKakaoContainer, shareToKakaoImageView, shareToKakaoTextView,
                    shareToOthersContainer, shareToOthersImageView, shareToOthersTextView);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view instead of showing a bare number.
        final String missingId =
                rootView.getResources().getResourceName(id);
        // The exception is thrown rather than returning null, so callers get either a complete
        // binding or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private so that bind is the only way to build an instance. It stores the arguments without
     * checking them, relying on bind having already rejected nulls.
     */
    private FriendsInvitationShareBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView exitButtonOnShare, @NonNull TextView shareTitleTextView,
            @NonNull FrameLayout shareToBandContainer, @NonNull ImageView shareToBandImageView,
            @NonNull TextView shareToBandTextView, @NonNull FrameLayout shareToFacebookContainer,
            @NonNull ImageView shareToFacebookImageView, @NonNull TextView shareToFacebookTextView,
            @NonNull FrameLayout shareToInstagramContainer, @NonNull ImageView shareToInstagramImageView,
            @NonNull TextView shareToInstagramTextView, @NonNull FrameLayout shareToKakaoContainer,
            @NonNull ImageView shareToKakaoImageView, @NonNull TextView shareToKakaoTextView,
            @NonNull FrameLayout shareToOthersContainer, @NonNull ImageView shareToOthersImageView,
            @NonNull TextView shareToOthersTextView) {
        this.rootView = rootView;
        this.exitButtonOnShare = exitButtonOnShare;
        this.shareTitleTextView = shareTitleTextView;
        this.shareToBandContainer = shareToBandContainer;
        this.shareToBandImageView = shareToBandImageView;
        this.shareToBandTextView = shareToBandTextView;
        this.shareToFacebookContainer = shareToFacebookContainer;
        this.shareToFacebookImageView = shareToFacebookImageView;
        this.shareToFacebookTextView = shareToFacebookTextView;
        this.shareToInstagramContainer = shareToInstagramContainer;
        this.shareToInstagramImageView = shareToInstagramImageView;
        this.shareToInstagramTextView = shareToInstagramTextView;
        this.shareToKakaoContainer = shareToKakaoContainer;
        this.shareToKakaoImageView = shareToKakaoImageView;
        this.shareToKakaoTextView = shareToKakaoTextView;
        this.shareToOthersContainer = shareToOthersContainer;
        this.shareToOthersImageView = shareToOthersImageView;
        this.shareToOthersTextView = shareToOthersTextView;
    }
}

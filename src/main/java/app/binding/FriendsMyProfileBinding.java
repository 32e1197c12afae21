/*
 * Wraps the item_friends_list_top_my_profile layout in a typed holder exposing its name, nickname,
 * score and book count labels, its round profile image and its public-profile switch. The inflate
 * overloads produce the view tree and pass its top view to bind. bind looks up each child by ID in
 * a fixed order, then either builds the holder or throws, naming the first missing ID. Every field
 * is assigned once and refers into that one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind creates instances, so holding one means every listed view was found under the root.
 */
public final class FriendsMyProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView myBookCountTextView;

    @NonNull
    public final TextView myBookCountTitleTextView;

    @NonNull
    public final TextView myNameTextView;

    @NonNull
    public final TextView myNickNameTextView;

    @NonNull
    public final TextView myScoreTextView;

    @NonNull
    public final TextView myScoreTitleTextView;

    @NonNull
    public final ConstraintLayout profileContainer;

    /**
     * The view under this ID must be a CircleImageView from the hdodenhof library, or the cast in
     * bind fails.
     */
    @NonNull
    public final CircleImageView profileImageView;

    /**
     * Cast to the AppCompat SwitchCompat. A platform Switch under this ID would fail the cast in
     * bind.
     */
    @NonNull
    public final SwitchCompat profilePublicSwitch;

    private FriendsMyProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView myBookCountTextView,
            @NonNull TextView myBookCountTitleTextView, @NonNull TextView myNameTextView,
            @NonNull TextView myNickNameTextView, @NonNull TextView myScoreTextView,
            @NonNull TextView myScoreTitleTextView, @NonNull ConstraintLayout profileContainer,
            @NonNull CircleImageView profileImageView, @NonNull SwitchCompat profilePublicSwitch) {
        this.root = rootView;
        this.myBookCountTextView = myBookCountTextView;
        this.myBookCountTitleTextView = myBookCountTitleTextView;
        this.myNameTextView = myNameTextView;
        this.myNickNameTextView = myNickNameTextView;
        this.myScoreTextView = myScoreTextView;
        this.myScoreTitleTextView = myScoreTitleTextView;
        this.profileContainer = profileContainer;
        this.profileImageView = profileImageView;
        this.profilePublicSwitch = profilePublicSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no container-specific LayoutParams from its
     * layout_ attributes.
     */
    @NonNull
    public static FriendsMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendsMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own LinearLayout
        // rather than parent. Attaching is done afterwards with addView, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_friends_list_top_my_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the container-style layouts, every field here comes from a lookup; the root is used
     * only as root. The lookups stop at the first ID with no matching descendant.
     */
    @NonNull
    public static FriendsMyProfileBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            // Example: if myBookCountTextView is absent, id keeps that value, the break skips the
            // return, and the exception message ends with id/myBookCountTextView.
            id = R.id.myBookCountTextView;
            TextView myBookCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myBookCountTextView == null) {
                break missingId;
            }

            id = R.id.myBookCountTitleTextView;
            TextView myBookCountTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myBookCountTitleTextView == null) {
                break missingId;
            }

            id = R.id.myNameTextView;
            TextView myNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myNameTextView == null) {
                break missingId;
            }

            id = R.id.myNickNameTextView;
            TextView myNickNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myNickNameTextView == null) {
                break missingId;
            }

            id = R.id.myScoreTextView;
            TextView myScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myScoreTextView == null) {
                break missingId;
            }

            id = R.id.myScoreTitleTextView;
            TextView myScoreTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myScoreTitleTextView == null) {
                break missingId;
            }

            id = R.id.profileContainer;
            ConstraintLayout profileContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = R.id.profileImageView;
            CircleImageView profileImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImageView == null) {
                break missingId;
            }

            id = R.id.profilePublicSwitch;
            SwitchCompat profilePublicSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (profilePublicSwitch == null) {
                break missingId;
            }

            // Reached only after all nine lookups return non-null, so the holder never contains a
            // null view.
            return new FriendsMyProfileBinding((LinearLayout) rootView, myBookCountTextView, myBookCountTitleTextView,
                    myNameTextView, myNickNameTextView, myScoreTextView, myScoreTitleTextView, profileContainer,
                    profileImageView, profilePublicSwitch);
        }
        // getResourceName gives the package:type/entry name of the ID that failed, so the error
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

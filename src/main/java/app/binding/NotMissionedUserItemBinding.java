/*
 * Binds the item_not_missioned_user layout by resolving six required descendants: three
 * ConstraintLayout groups, an image view, a name text view and a CircleImageView from the
 * circleimageview library. The inflate overloads create the tree and pass it to bind. bind checks
 * the ids in a fixed order and throws on the first missing one with its resource name; otherwise
 * it builds the instance through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NotMissionedUserItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * missionCompleteButton, pushButton and pushCompleteButton are all ConstraintLayouts, so a
     * visibility change on one hides or shows its children with it, and click listeners go on the
     * group.
     */
    @NonNull
    public final ConstraintLayout missionCompleteButton;

    @NonNull
    public final ConstraintLayout pushButton;

    @NonNull
    public final ConstraintLayout pushCompleteButton;

    @NonNull
    public final ImageView pushImageView;

    @NonNull
    public final TextView userNameTextView;

    @NonNull
    public final CircleImageView userPhotoImageView;

    /**
     * Three parameters share the ConstraintLayout type, so swapping missionCompleteButton,
     * pushButton or pushCompleteButton in the call from bind would compile but wire the wrong
     * views.
     */
    private NotMissionedUserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout missionCompleteButton, @NonNull ConstraintLayout pushButton,
            @NonNull ConstraintLayout pushCompleteButton, @NonNull ImageView pushImageView,
            @NonNull TextView userNameTextView, @NonNull CircleImageView userPhotoImageView) {
        this.rootView = rootView;
        this.missionCompleteButton = missionCompleteButton;
        this.pushButton = pushButton;
        this.pushCompleteButton = pushCompleteButton;
        this.pushImageView = pushImageView;
        this.userNameTextView = userNameTextView;
        this.userPhotoImageView = userPhotoImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotMissionedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotMissionedUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_not_missioned_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotMissionedUserItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error below.
        int id;
        // findChildViewById skips rootView itself, so none of these ids may sit on the root; each
        // must belong to a descendant.
        missingId: {
            id = R.id.missionCompleteButton;
            ConstraintLayout missionCompleteButton = ViewBindings.findChildViewById(rootView, id);
            if (missionCompleteButton == null) {
                break missingId;
            }

            id = R.id.pushButton;
            ConstraintLayout pushButton = ViewBindings.findChildViewById(rootView, id);
            if (pushButton == null) {
                break missingId;
            }

            id = R.id.pushCompleteButton;
            ConstraintLayout pushCompleteButton = ViewBindings.findChildViewById(rootView, id);
            if (pushCompleteButton == null) {
                break missingId;
            }

            id = R.id.pushImageView;
            ImageView pushImageView = ViewBindings.findChildViewById(rootView, id);
            if (pushImageView == null) {
                break missingId;
            }

            id = R.id.userNameTextView;
            TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameTextView == null) {
                break missingId;
            }

            id = R.id.userPhotoImageView;
            CircleImageView userPhotoImageView = ViewBindings.findChildViewById(rootView, id);
            if (userPhotoImageView == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new NotMissionedUserItemBinding((ConstraintLayout) rootView,
                    missionCompleteButton, pushButton, pushCompleteButton, pushImageView,
                    userNameTextView, userPhotoImageView);
        }
        // id holds the first failed lookup: with pushButton and userNameTextView both missing, the
        // message names pushButton because it is checked second.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

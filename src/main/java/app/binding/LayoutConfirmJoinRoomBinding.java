/*
 * Resolves the eighteen required descendant views of layout_confirm_join_room into typed fields,
 * covering text views, images, two ConstraintLayout groups, a LinearLayout and a RecyclerView.
 * inflate creates the tree and calls bind. bind looks each id up under the root in a fixed
 * sequence, stops at the first miss and throws with that view's resource name, and otherwise
 * passes all eighteen views to the private constructor. The binding sets no text, listeners or
 * adapters; it only holds references, and each stays valid while the inflated tree is in use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutConfirmJoinRoomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final ImageView exitButton;

    /**
     * Typed only as TextView, so the field exposes no Button-specific API even if the layout uses
     * a subclass.
     */
    @NonNull
    public final TextView joinButton;

    @NonNull
    public final ImageView joinRoomAppointmentImageView;

    @NonNull
    public final TextView joinRoomAppointmentTextView;

    @NonNull
    public final TextView joinRoomContentTextView;

    /**
     * joinRoomInfoContainer and reportContainer are ConstraintLayouts found by id like any leaf
     * view. Views inside them are still reachable through their own fields, because the lookup
     * searches the whole subtree.
     */
    @NonNull
    public final ConstraintLayout joinRoomInfoContainer;

    @NonNull
    public final ImageView joinRoomLocationImageView;

    @NonNull
    public final TextView joinRoomLocationTextView;

    @NonNull
    public final TextView joinRoomNameTextView;

    /**
     * bind only finds this RecyclerView; nothing here sets its adapter, so it shows no items until
     * the owner of the binding supplies one.
     */
    @NonNull
    public final RecyclerView joinRoundingMemberRecyclerView;

    @NonNull
    public final TextView participatingTextView;

    @NonNull
    public final TextView realNameInfoTextView;

    @NonNull
    public final ConstraintLayout reportContainer;

    @NonNull
    public final TextView roomCreatedTimeTextView;

    @NonNull
    public final TextView roomMemberCountTextView;

    /**
     * roomReportButton is a LinearLayout, so a click listener set on it applies to the group as a
     * whole.
     */
    @NonNull
    public final LinearLayout roomReportButton;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private and reached only from bind. The parameter list must stay in the same order as the
     * arguments bind passes, since most parameters share the TextView or ImageView type.
     */
    private LayoutConfirmJoinRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout divider, @NonNull ImageView exitButton,
            @NonNull TextView joinButton, @NonNull ImageView joinRoomAppointmentImageView,
            @NonNull TextView joinRoomAppointmentTextView,
            @NonNull TextView joinRoomContentTextView,
            @NonNull ConstraintLayout joinRoomInfoContainer,
            @NonNull ImageView joinRoomLocationImageView,
            @NonNull TextView joinRoomLocationTextView, @NonNull TextView joinRoomNameTextView,
            @NonNull RecyclerView joinRoundingMemberRecyclerView,
            @NonNull TextView participatingTextView, @NonNull TextView realNameInfoTextView,
            @NonNull ConstraintLayout reportContainer, @NonNull TextView roomCreatedTimeTextView,
            @NonNull TextView roomMemberCountTextView, @NonNull LinearLayout roomReportButton,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.divider = divider;
        this.exitButton = exitButton;
        this.joinButton = joinButton;
        this.joinRoomAppointmentImageView = joinRoomAppointmentImageView;
        this.joinRoomAppointmentTextView = joinRoomAppointmentTextView;
        this.joinRoomContentTextView = joinRoomContentTextView;
        this.joinRoomInfoContainer = joinRoomInfoContainer;
        this.joinRoomLocationImageView = joinRoomLocationImageView;
        this.joinRoomLocationTextView = joinRoomLocationTextView;
        this.joinRoomNameTextView = joinRoomNameTextView;
        this.joinRoundingMemberRecyclerView = joinRoundingMemberRecyclerView;
        this.participatingTextView = participatingTextView;
        this.realNameInfoTextView = realNameInfoTextView;
        this.reportContainer = reportContainer;
        this.roomCreatedTimeTextView = roomCreatedTimeTextView;
        this.roomMemberCountTextView = roomMemberCountTextView;
        this.roomReportButton = roomReportButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that was passed to bind, so it is the view to add to a
        // container or show.
        return rootView;
    }

    @NonNull
    public static LayoutConfirmJoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params from the root's XML are not applied until
        // the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConfirmJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false so inflate returns the layout root instead of parent. The
        // explicit addView then attaches it, and throws NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.layout_confirm_join_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutConfirmJoinRoomBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error below.
        int id;
        // Every check writes id before testing, so the value left when a break fires names exactly
        // the view that failed; later views are not looked up.
        missingId: {
            id = R.id.divider;
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.exitButton;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.joinButton;
            TextView joinButton = ViewBindings.findChildViewById(rootView, id);
            if (joinButton == null) {
                break missingId;
            }

            id = R.id.joinRoomAppointmentImageView;
            ImageView joinRoomAppointmentImageView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomAppointmentImageView == null) {
                break missingId;
            }

            id = R.id.joinRoomAppointmentTextView;
            TextView joinRoomAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomAppointmentTextView == null) {
                break missingId;
            }

            id = R.id.joinRoomContentTextView;
            TextView joinRoomContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomContentTextView == null) {
                break missingId;
            }

            id = R.id.joinRoomInfoContainer;
            ConstraintLayout joinRoomInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomInfoContainer == null) {
                break missingId;
            }

            id = R.id.joinRoomLocationImageView;
            ImageView joinRoomLocationImageView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomLocationImageView == null) {
                break missingId;
            }

            id = R.id.joinRoomLocationTextView;
            TextView joinRoomLocationTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomLocationTextView == null) {
                break missingId;
            }

            id = R.id.joinRoomNameTextView;
            TextView joinRoomNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomNameTextView == null) {
                break missingId;
            }

            // A missing RecyclerView is reported like any other view. With several views absent,
            // the error still names only the earliest in this sequence, for example divider before
            // titleTextView.
            id = R.id.joinRoundingMemberRecyclerView;
            RecyclerView joinRoundingMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoundingMemberRecyclerView == null) {
                break missingId;
            }

            id = R.id.participatingTextView;
            TextView participatingTextView = ViewBindings.findChildViewById(rootView, id);
            if (participatingTextView == null) {
                break missingId;
            }

            id = R.id.realNameInfoTextView;
            TextView realNameInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (realNameInfoTextView == null) {
                break missingId;
            }

            id = R.id.reportContainer;
            ConstraintLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
            if (reportContainer == null) {
                break missingId;
            }

            id = R.id.roomCreatedTimeTextView;
            TextView roomCreatedTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (roomCreatedTimeTextView == null) {
                break missingId;
            }

            id = R.id.roomMemberCountTextView;
            TextView roomMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (roomMemberCountTextView == null) {
                break missingId;
            }

            id = R.id.roomReportButton;
            LinearLayout roomReportButton = ViewBindings.findChildViewById(rootView, id);
            if (roomReportButton == null) {
                break missingId;
            }

            // titleTextView is also bound under the same id by other layouts' bindings; the lookup
            // is scoped to rootView, so only this layout's view is bound.
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong
            // root type surfaces as ClassCastException rather than as the missing-view error.
            return new LayoutConfirmJoinRoomBinding((ConstraintLayout) rootView, divider,
                    exitButton, joinButton, joinRoomAppointmentImageView,
                    joinRoomAppointmentTextView, joinRoomContentTextView, joinRoomInfoContainer,
                    joinRoomLocationImageView, joinRoomLocationTextView, joinRoomNameTextView,
                    joinRoundingMemberRecyclerView, participatingTextView, realNameInfoTextView,
                    reportContainer, roomCreatedTimeTextView, roomMemberCountTextView,
                    roomReportButton, titleTextView);
        }
        // getResourceName turns the saved id into its qualified package:id/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

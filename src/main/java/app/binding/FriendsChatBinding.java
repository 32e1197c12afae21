/*
 * Wraps the inflated activity_friends_chat layout, whose root is a DrawerLayout, and holds a
 * typed, final reference to each named child view. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each required child by id, casts it to its declared type
 * and passes all of them, with the root, to the private constructor. bind either returns a fully
 * populated instance or throws, so a caller never receives a binding with a null field. Nothing in
 * the class changes after construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding, whose only contract is getRoot. Instances come only from the static
 * inflate and bind factories, because the constructor is private.
 */
public final class FriendsChatBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. It is the same object as the public drawerLayout
     * field, because bind passes the one root view into both constructor parameters.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Every public field below is final and assigned once by the constructor. Because bind throws
     * before construction when a view is missing, none of them is null on a returned instance, and
     * each keeps its view reachable for as long as the binding itself is referenced.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout bookContainer;

    /**
     * The binding only holds this RecyclerView and sets no adapter or layout manager. Code using
     * it must attach both before any items can appear.
     */
    @NonNull
    public final RecyclerView bookRecyclerView;

    @NonNull
    public final ConstraintLayout bookTabContainer;

    @NonNull
    public final TextView bookTabTextView;

    @NonNull
    public final ConstraintLayout talvaLixContainer;

    @NonNull
    public final ConstraintLayout chatInfoContainer;

    @NonNull
    public final ConstraintLayout chatInfoTabContainer;

    @NonNull
    public final TextView chatInfoTabTextView;

    @NonNull
    public final ConstraintLayout chatTabContainer;

    @NonNull
    public final TextView chatTabTextView;

    @NonNull
    public final FrameLayout chatTabUnderLine;

    /**
     * The view under this id must really be a CircleImageView in the layout. A plain ImageView
     * there would fail the cast in bind with a ClassCastException, not with the missing-view
     * exception.
     */
    @NonNull
    public final CircleImageView circleImageView;

    @NonNull
    public final TextView createBookButtonOnNoJoinContainer;

    @NonNull
    public final ImageView drawerButton;

    @NonNull
    public final ConstraintLayout drawerContainer;

    /**
     * Not found by id lookup: it is the layout root itself, so it is identical to what getRoot
     * returns.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView etcButton;

    @NonNull
    public final LinearLayout exitChatRoomContainer;

    @NonNull
    public final FrameLayout fakeView;

    @NonNull
    public final FrameLayout fourthDivider;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FrameLayout friendTabUnderLine;

    @NonNull
    public final FrameLayout infoTabUnderLine;

    @NonNull
    public final ConstraintLayout inviteButton;

    @NonNull
    public final TextView joinContentTextView;

    @NonNull
    public final TextView joinNameTextView;

    /**
     * Typed as the AppCompat SwitchCompat, so the layout must declare that class or a subclass
     * under this id. A framework Switch is not a SwitchCompat and would fail the cast in bind.
     */
    @NonNull
    public final SwitchCompat joinOpenSwitch;

    @NonNull
    public final ImageView joinRoomAppointmentImageView;

    @NonNull
    public final TextView joinRoomAppointmentTextView;

    @NonNull
    public final ConstraintLayout joinRoomInfoContainer;

    @NonNull
    public final ImageView joinRoomLocationImageView;

    @NonNull
    public final TextView joinRoomLocationTextView;

    @NonNull
    public final ImageView joinRoomSettingImageView;

    @NonNull
    public final TextView joinUserCountTextView;

    @NonNull
    public final TextView joinUserCountTitleTextView;

    @NonNull
    public final ConstraintLayout moreContainer;

    @NonNull
    public final RecyclerView moreMenuRecyclerView;

    @NonNull
    public final ConstraintLayout noBookContainer;

    @NonNull
    public final FrameLayout openJoinForPrivateButton;

    @NonNull
    public final TextView openTextView;

    @NonNull
    public final ImageView pushSettingImageView;

    @NonNull
    public final TextView roomCreatedTimeTextView;

    @NonNull
    public final RecyclerView roomInfoMemberRecyclerView;

    @NonNull
    public final LinearLayout roomReportButton;

    @NonNull
    public final FrameLayout secondDivider;

    @NonNull
    public final FrameLayout thirdDivider;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Only bind calls this, after every argument has been found. The parameter order must match
     * bind's argument list exactly, because many parameters share a type: a swapped pair would
     * still compile but bind the wrong views.
     */
    private FriendsChatBinding(@NonNull DrawerLayout rootView, @NonNull ImageView backButton,
            @NonNull ConstraintLayout bookContainer, @NonNull RecyclerView bookRecyclerView,
            @NonNull ConstraintLayout bookTabContainer, @NonNull TextView bookTabTextView,
            @NonNull ConstraintLayout talvaLixContainer,
            @NonNull ConstraintLayout chatInfoContainer,
            @NonNull ConstraintLayout chatInfoTabContainer,
            @NonNull TextView chatInfoTabTextView,
            @NonNull ConstraintLayout chatTabContainer, @NonNull TextView chatTabTextView,
            @NonNull FrameLayout chatTabUnderLine, @NonNull CircleImageView circleImageView,
            @NonNull TextView createBookButtonOnNoJoinContainer, @NonNull ImageView drawerButton,
            @NonNull ConstraintLayout drawerContainer, @NonNull DrawerLayout drawerLayout,
            @NonNull ImageView etcButton, @NonNull LinearLayout exitChatRoomContainer,
            @NonNull FrameLayout fakeView, @NonNull FrameLayout fourthDivider,
            @NonNull FrameLayout frameLayout, @NonNull FrameLayout friendTabUnderLine,
            @NonNull FrameLayout infoTabUnderLine, @NonNull ConstraintLayout inviteButton,
            @NonNull TextView joinContentTextView, @NonNull TextView joinNameTextView,
            @NonNull SwitchCompat joinOpenSwitch, @NonNull ImageView joinRoomAppointmentImageView,
            @NonNull TextView joinRoomAppointmentTextView,
            @NonNull ConstraintLayout joinRoomInfoContainer,
            @NonNull ImageView joinRoomLocationImageView,
            @NonNull TextView joinRoomLocationTextView, @NonNull ImageView joinRoomSettingImageView,
            @NonNull TextView joinUserCountTextView, @NonNull TextView joinUserCountTitleTextView,
            @NonNull ConstraintLayout moreContainer, @NonNull RecyclerView moreMenuRecyclerView,
            @NonNull ConstraintLayout noBookContainer,
            @NonNull FrameLayout openJoinForPrivateButton, @NonNull TextView openTextView,
            @NonNull ImageView pushSettingImageView, @NonNull TextView roomCreatedTimeTextView,
            @NonNull RecyclerView roomInfoMemberRecyclerView,
            @NonNull LinearLayout roomReportButton, @NonNull FrameLayout secondDivider,
            @NonNull FrameLayout thirdDivider, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout toolBar) {
        // Plain assignments with no checks. The @NonNull annotations are only hints for tools, so
        // non-null values are guaranteed by bind, not here.
        this.rootView = rootView;
        this.backButton = backButton;
        this.bookContainer = bookContainer;
        this.bookRecyclerView = bookRecyclerView;
        this.bookTabContainer = bookTabContainer;
        this.bookTabTextView = bookTabTextView;
        this.talvaLixContainer = talvaLixContainer;
        this.chatInfoContainer = chatInfoContainer;
        this.chatInfoTabContainer = chatInfoTabContainer;
        this.chatInfoTabTextView = chatInfoTabTextView;
        this.chatTabContainer = chatTabContainer;
        this.chatTabTextView = chatTabTextView;
        this.chatTabUnderLine = chatTabUnderLine;
        this.circleImageView = circleImageView;
        this.createBookButtonOnNoJoinContainer = createBookButtonOnNoJoinContainer;
        this.drawerButton = drawerButton;
        this.drawerContainer = drawerContainer;
        this.drawerLayout = drawerLayout;
        this.etcButton = etcButton;
        this.exitChatRoomContainer = exitChatRoomContainer;
        this.fakeView = fakeView;
        this.fourthDivider = fourthDivider;
        this.frameLayout = frameLayout;
        this.friendTabUnderLine = friendTabUnderLine;
        this.infoTabUnderLine = infoTabUnderLine;
        this.inviteButton = inviteButton;
        this.joinContentTextView = joinContentTextView;
        this.joinNameTextView = joinNameTextView;
        this.joinOpenSwitch = joinOpenSwitch;
        this.joinRoomAppointmentImageView = joinRoomAppointmentImageView;
        this.joinRoomAppointmentTextView = joinRoomAppointmentTextView;
        this.joinRoomInfoContainer = joinRoomInfoContainer;
        this.joinRoomLocationImageView = joinRoomLocationImageView;
        this.joinRoomLocationTextView = joinRoomLocationTextView;
        this.joinRoomSettingImageView = joinRoomSettingImageView;
        this.joinUserCountTextView = joinUserCountTextView;
        this.joinUserCountTitleTextView = joinUserCountTitleTextView;
        this.moreContainer = moreContainer;
        this.moreMenuRecyclerView = moreMenuRecyclerView;
        this.noBookContainer = noBookContainer;
        this.openJoinForPrivateButton = openJoinForPrivateButton;
        this.openTextView = openTextView;
        this.pushSettingImageView = pushSettingImageView;
        this.roomCreatedTimeTextView = roomCreatedTimeTextView;
        this.roomInfoMemberRecyclerView = roomInfoMemberRecyclerView;
        this.roomReportButton = roomReportButton;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
    }

    /**
     * Typed as DrawerLayout rather than View, so callers can use drawer methods on the root
     * without casting. This is the view to install as content or to add to a parent.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have
     * no container to build LayoutParams from.
     */
    @NonNull
    public static FriendsChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets LayoutInflater build the root's layout parameters from it even though
     * attaching is done separately. When attachToParent is true, parent must be non-null, because
     * addView is called on it directly.
     */
    @NonNull
    public static FriendsChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that inflate returns the layout's own root. With true
        // it would return parent instead, and bind would then search the wrong tree and cast the
        // wrong view to DrawerLayout.
        View root = inflater.inflate(R.layout.activity_friends_chat, parent, false);
        // Attaching happens before bind runs. If a required view is missing, the exception is
        // thrown after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the tree and builds the instance, so a missing view surfaces from inflate as
        // a NullPointerException.
        return bind(root);
    }

    /**
     * Accepts any view, including one inflated elsewhere, but rootView must be this layout's
     * DrawerLayout root. The root cast and the constructor call throw ClassCastException
     * otherwise. Lookups run in field order, so if both backButton and toolBar were absent, the
     * message would name backButton.
     */
    @NonNull
    public static FriendsChatBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first one missing leaves the block
        // with its id, which is reported in the exception below.
        int id;
        missingId: {
            // id is reassigned just before each lookup, so at any break it holds exactly the id
            // whose search failed.
            id = R.id.backButton;
            // findChildViewById searches the descendants of rootView but not rootView itself, and
            // returns null when nothing matches. If two descendants share an id, the first match
            // in child order wins. The generic result is cast on assignment, so a view of another
            // class under this id throws ClassCastException.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bookContainer;
            ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookContainer == null) {
                break missingId;
            }

            id = R.id.bookRecyclerView;
            RecyclerView bookRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bookRecyclerView == null) {
                break missingId;
            }

            id = R.id.bookTabContainer;
            ConstraintLayout bookTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookTabContainer == null) {
                break missingId;
            }

            id = R.id.bookTabTextView;
            TextView bookTabTextView = ViewBindings.findChildViewById(rootView, id);
            if (bookTabTextView == null) {
                break missingId;
            }

            id = R.id.talvaLixContainer;
            ConstraintLayout talvaLixContainer = ViewBindings.findChildViewById(rootView, id);
            if (talvaLixContainer == null) {
                break missingId;
            }

            id = R.id.chatInfoContainer;
            ConstraintLayout chatInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatInfoContainer == null) {
                break missingId;
            }

            id = R.id.chatInfoTabContainer;
            ConstraintLayout chatInfoTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatInfoTabContainer == null) {
                break missingId;
            }

            id = R.id.chatInfoTabTextView;
            TextView chatInfoTabTextView = ViewBindings.findChildViewById(rootView, id);
            if (chatInfoTabTextView == null) {
                break missingId;
            }

            id = R.id.chatTabContainer;
            ConstraintLayout chatTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatTabContainer == null) {
                break missingId;
            }

            id = R.id.chatTabTextView;
            TextView chatTabTextView = ViewBindings.findChildViewById(rootView, id);
            if (chatTabTextView == null) {
                break missingId;
            }

            id = R.id.chatTabUnderLine;
            FrameLayout chatTabUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (chatTabUnderLine == null) {
                break missingId;
            }

            id = R.id.circleImageView;
            CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
            if (circleImageView == null) {
                break missingId;
            }

            id = R.id.createBookButtonOnNoJoinContainer;
            TextView createBookButtonOnNoJoinContainer = ViewBindings.findChildViewById(rootView, id);
            if (createBookButtonOnNoJoinContainer == null) {
                break missingId;
            }

            id = R.id.drawerButton;
            ImageView drawerButton = ViewBindings.findChildViewById(rootView, id);
            if (drawerButton == null) {
                break missingId;
            }

            // drawerContainer is searched among the descendants like every other view. Only the
            // root, on the next step, is handled differently.
            id = R.id.drawerContainer;
            ConstraintLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
            if (drawerContainer == null) {
                break missingId;
            }

            // The root is taken by cast because findChildViewById only searches children. This
            // step has no null check and leaves id unchanged, so a root of the wrong class fails
            // with ClassCastException rather than the missing-view message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // id still holds drawerContainer's id until this assignment. That causes no wrong
            // report, because no break can happen between the two.
            id = R.id.etcButton;
            ImageView etcButton = ViewBindings.findChildViewById(rootView, id);
            if (etcButton == null) {
                break missingId;
            }

            id = R.id.exitChatRoomContainer;
            LinearLayout exitChatRoomContainer = ViewBindings.findChildViewById(rootView, id);
            if (exitChatRoomContainer == null) {
                break missingId;
            }

            id = R.id.fakeView;
            FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
            if (fakeView == null) {
                break missingId;
            }

            id = R.id.fourthDivider;
            FrameLayout fourthDivider = ViewBindings.findChildViewById(rootView, id);
            if (fourthDivider == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.friendTabUnderLine;
            FrameLayout friendTabUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (friendTabUnderLine == null) {
                break missingId;
            }

            id = R.id.infoTabUnderLine;
            FrameLayout infoTabUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (infoTabUnderLine == null) {
                break missingId;
            }

            id = R.id.inviteButton;
            ConstraintLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.joinContentTextView;
            TextView joinContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinContentTextView == null) {
                break missingId;
            }

            id = R.id.joinNameTextView;
            TextView joinNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinNameTextView == null) {
                break missingId;
            }

            id = R.id.joinOpenSwitch;
            SwitchCompat joinOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (joinOpenSwitch == null) {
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

            id = R.id.joinRoomSettingImageView;
            ImageView joinRoomSettingImageView = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomSettingImageView == null) {
                break missingId;
            }

            id = R.id.joinUserCountTextView;
            TextView joinUserCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinUserCountTextView == null) {
                break missingId;
            }

            id = R.id.joinUserCountTitleTextView;
            TextView joinUserCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (joinUserCountTitleTextView == null) {
                break missingId;
            }

            id = R.id.moreContainer;
            ConstraintLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
            if (moreContainer == null) {
                break missingId;
            }

            id = R.id.moreMenuRecyclerView;
            RecyclerView moreMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (moreMenuRecyclerView == null) {
                break missingId;
            }

            id = R.id.noBookContainer;
            ConstraintLayout noBookContainer = ViewBindings.findChildViewById(rootView, id);
            if (noBookContainer == null) {
                break missingId;
            }

            id = R.id.openJoinForPrivateButton;
            FrameLayout openJoinForPrivateButton = ViewBindings.findChildViewById(rootView, id);
            if (openJoinForPrivateButton == null) {
                break missingId;
            }

            id = R.id.openTextView;
            TextView openTextView = ViewBindings.findChildViewById(rootView, id);
            if (openTextView == null) {
                break missingId;
            }

            id = R.id.pushSettingImageView;
            ImageView pushSettingImageView = ViewBindings.findChildViewById(rootView, id);
            if (pushSettingImageView == null) {
                break missingId;
            }

            id = R.id.roomCreatedTimeTextView;
            TextView roomCreatedTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (roomCreatedTimeTextView == null) {
                break missingId;
            }

            id = R.id.roomInfoMemberRecyclerView;
            RecyclerView roomInfoMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (roomInfoMemberRecyclerView == null) {
                break missingId;
            }

            id = R.id.roomReportButton;
            LinearLayout roomReportButton = ViewBindings.findChildViewById(rootView, id);
            if (roomReportButton == null) {
                break missingId;
            }

            id = R.id.secondDivider;
            FrameLayout secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.thirdDivider;
            FrameLayout thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all forty-eight id lookups succeeded.
            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root appears twice, cast
            // again for rootView and passed as drawerLayout, so both fields reference one object.
            return new FriendsChatBinding((DrawerLayout) rootView, backButton, bookContainer,
                    bookRecyclerView, bookTabContainer, bookTabTextView, talvaLixContainer,
                    chatInfoContainer, chatInfoTabContainer, chatInfoTabTextView, chatTabContainer,
                    chatTabTextView, chatTabUnderLine, circleImageView,
                    createBookButtonOnNoJoinContainer, drawerButton, drawerContainer, drawerLayout,
                    etcButton, exitChatRoomContainer, fakeView, fourthDivider, frameLayout,
                    friendTabUnderLine, infoTabUnderLine, inviteButton, joinContentTextView,
                    joinNameTextView, joinOpenSwitch, joinRoomAppointmentImageView,
                    joinRoomAppointmentTextView, joinRoomInfoContainer, joinRoomLocationImageView,
                    joinRoomLocationTextView, joinRoomSettingImageView, joinUserCountTextView,
                    joinUserCountTitleTextView, moreContainer, moreMenuRecyclerView,
                    noBookContainer, openJoinForPrivateButton, openTextView, pushSettingImageView,
                    roomCreatedTimeTextView, roomInfoMemberRecyclerView, roomReportButton,
                    secondDivider, thirdDivider, titleTextView, toolBar);
        }
        // Reached only through a break out of the labeled block. getResourceName turns the integer
        // id into its full resource name, package, type and entry, so a failed toolBar lookup
        // yields a name ending in id/toolBar instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate need no throws clause
        // or try block. The message is always the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the thirteen required child views of the activity_instructor_invitation layout to typed
 * public fields, plus the root ConstraintLayout. The children are text views used as buttons and
 * labels, a notice list, a bottom container and a toolbar. Inflation and binding are separate
 * steps: inflate creates the tree and may add it to a parent, then always delegates to bind. bind
 * verifies every child before constructing the object, so a returned binding never holds a null
 * view, and a layout lacking any of them fails at once with the missing resource name.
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

public final class InstructorInvitationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout bottomContainer;

    /**
     * Several controls here, such as copyCodeTextView, shareButton and both ...LinkButton fields,
     * are typed as TextView, so click handling is set on the TextView rather than on a Button
     * subclass.
     */
    @NonNull
    public final TextView copyCodeTextView;

    @NonNull
    public final TextView copyMyCodeLinkButton;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final RecyclerView instructorInvitationNoticeRecyclerView;

    @NonNull
    public final TextView invitationCodeTextView;

    @NonNull
    public final TextView invitationCodeTitleTextView;

    @NonNull
    public final TextView jotformNoticeTextView;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView shareMyCodeLinkButton;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Private so the only way to obtain an instance is through bind, which guarantees each
     * argument is non-null; the argument order must match the call at the end of bind.
     */
    private InstructorInvitationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull ConstraintLayout bottomContainer,
            @NonNull TextView copyCodeTextView, @NonNull TextView copyMyCodeLinkButton,
            @NonNull TextView firstTextView,
            @NonNull RecyclerView instructorInvitationNoticeRecyclerView,
            @NonNull TextView invitationCodeTextView, @NonNull TextView invitationCodeTitleTextView,
            @NonNull TextView jotformNoticeTextView, @NonNull TextView shareButton,
            @NonNull TextView shareMyCodeLinkButton, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomContainer = bottomContainer;
        this.copyCodeTextView = copyCodeTextView;
        this.copyMyCodeLinkButton = copyMyCodeLinkButton;
        this.firstTextView = firstTextView;
        this.instructorInvitationNoticeRecyclerView = instructorInvitationNoticeRecyclerView;
        this.invitationCodeTextView = invitationCodeTextView;
        this.invitationCodeTitleTextView = invitationCodeTitleTextView;
        this.jotformNoticeTextView = jotformNoticeTextView;
        this.shareButton = shareButton;
        this.shareMyCodeLinkButton = shareMyCodeLinkButton;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InstructorInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent and no
        // layout parameters from one, and the caller decides where to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstructorInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when attaching is requested the view is added by
        // addView below instead. The parent must be non-null whenever attachToParent is true, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_instructor_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing the root may already sit
        // in the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static InstructorInvitationBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up; the throw after the block reads it to name the
        // failed view.
        int id;
        // Each of the thirteen lookups follows the same steps: record the ID, search the root's
        // descendants, and break out of this block on null. The order of the steps decides which
        // view an error names.
        missingId: {
            id = R.id.backButton;
            // The cast to ImageView happens on the looked-up result, so a view with this ID but a
            // different class throws ClassCastException instead of the missing-view error.
            ImageView backButton = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.copyCodeTextView;
            TextView copyCodeTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (copyCodeTextView == null) {
                break missingId;
            }

            id = R.id.copyMyCodeLinkButton;
            TextView copyMyCodeLinkButton = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (copyMyCodeLinkButton == null) {
                break missingId;
            }

            id = R.id.firstTextView;
            TextView firstTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.instructorInvitationNoticeRecyclerView;
            RecyclerView instructorInvitationNoticeRecyclerView = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (instructorInvitationNoticeRecyclerView == null) {
                break missingId;
            }

            id = R.id.invitationCodeTextView;
            TextView invitationCodeTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (invitationCodeTextView == null) {
                break missingId;
            }

            id = R.id.invitationCodeTitleTextView;
            TextView invitationCodeTitleTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (invitationCodeTitleTextView == null) {
                break missingId;
            }

            id = R.id.jotformNoticeTextView;
            TextView jotformNoticeTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (jotformNoticeTextView == null) {
                break missingId;
            }

            id = R.id.shareButton;
            TextView shareButton = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.shareMyCodeLinkButton;
            TextView shareMyCodeLinkButton = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (shareMyCodeLinkButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (toolBar == null) {
                break missingId;
            }

            // Reached only when none of the thirteen lookups broke out; the root is cast to
            // ConstraintLayout, which must be the layout's top element.
            return new InstructorInvitationBinding((ConstraintLayout) rootView, backButton,
                    bottomContainer, copyCodeTextView, copyMyCodeLinkButton, firstTextView,
                    instructorInvitationNoticeRecyclerView, invitationCodeTextView,
                    invitationCodeTitleTextView, jotformNoticeTextView, shareButton,
                    shareMyCodeLinkButton, titleTextView, toolBar);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; for
        // example, a layout missing only shareButton reports the shareButton entry, since all
        // earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

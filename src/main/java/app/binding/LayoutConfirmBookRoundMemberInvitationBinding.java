/*
 * Binds a confirmation layout holding a confirm control, an image and an exit control to typed
 * fields. bind looks the three children up in that order under a ConstraintLayout root. It throws
 * a NullPointerException naming the first one missing, or returns a binding whose fields never
 * change afterward. The inflate overloads inflate the layout, optionally attach it, then delegate
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutConfirmBookRoundMemberInvitationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final ImageView confirmImageView;

    @NonNull
    public final ImageView exitButton;

    @NonNull
    public static LayoutConfirmBookRoundMemberInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutConfirmBookRoundMemberInvitationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {

        // attachToRoot stays false so the returned view is this layout's root; the manual addView
        // below attaches it only when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.layout_confirm_book_round_member_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private LayoutConfirmBookRoundMemberInvitationBinding(ConstraintLayout rootView, TextView confirmButton,
                                                          ImageView confirmImageView, ImageView exitButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.confirmImageView = confirmImageView;
        this.exitButton = exitButton;
    }

    /**
     * For example, if confirmImageView is absent, confirmButton is found first, the break leaves
     * id at R.id.confirmImageView, and that name appears in the exception.
     */
    @NonNull
    public static LayoutConfirmBookRoundMemberInvitationBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.confirmImageView;
            ImageView confirmImageView = ViewBindings.findChildViewById(rootView, id);
            if (confirmImageView == null) {
                break missingId;
            }

            id = R.id.exitButton;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new LayoutConfirmBookRoundMemberInvitationBinding((ConstraintLayout) rootView, confirmButton,
                    confirmImageView, exitButton);
        }
        // Only a failed lookup reaches this line, so id always refers to a view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps a popup layout and keeps typed references to a LinearLayout container and
 * three TextViews. Both inflate overloads route through bind. bind resolves the four children in
 * sequence and either returns a complete binding or throws naming the first id it could not find.
 * The root ConstraintLayout is returned by getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class RequestLogoutPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final TextView noButtonOnRequestPopup;

    @NonNull
    public final TextView requestTitleTextView;

    @NonNull
    public final TextView yesButtonOnRequestPopup;

    @NonNull
    public static RequestLogoutPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the caller decides where the popup's root view ends up.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RequestLogoutPopupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup supplies layout params while attachToRoot stays false. Attachment happens only
        // through addView when z is true, which then requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_request_logout_popup, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RequestLogoutPopupBinding bind(@NonNull View view) {
        // id tracks the view being looked up, so the error names the first missing one.
        int id = R.id.bottomContainer;
        // The four lookups run in field order, and id is advanced before each one. A null at any
        // step therefore leaves id pointing at that exact view. For example, a missing
        // requestTitleTextView skips the yes-button lookup and reports requestTitleTextView.
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.bottomContainer);
        if (linearLayout != null) {
            id = R.id.noButtonOnRequestPopup;
            TextView textView = ViewBindings.findChildViewById(view, R.id.noButtonOnRequestPopup);
            if (textView != null) {
                id = R.id.requestTitleTextView;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.requestTitleTextView);
                if (textView2 != null) {
                    id = R.id.yesButtonOnRequestPopup;
                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.yesButtonOnRequestPopup);
                    if (textView3 != null) {
                        // The root view is cast to ConstraintLayout here, so a layout with a
                        // different root type fails with ClassCastException even when all four
                        // children were found.
                        return new RequestLogoutPopupBinding((ConstraintLayout) view, linearLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        // Shared failure path for all four checks; getResourceName converts the int id into a
        // readable resource name for the exception message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private so construction goes through bind, which has already confirmed each argument is
     * non-null.
     */
    private RequestLogoutPopupBinding( @NonNull ConstraintLayout rootView, @NonNull LinearLayout
            bottomContainer, @NonNull TextView noButtonOnRequestPopup, @NonNull TextView
            requestTitleTextView, @NonNull TextView yesButtonOnRequestPopup) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.noButtonOnRequestPopup = noButtonOnRequestPopup;
        this.requestTitleTextView = requestTitleTextView;
        this.yesButtonOnRequestPopup = yesButtonOnRequestPopup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

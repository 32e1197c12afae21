/*
 * Binds the login request popup layout: a ConstraintLayout root with a LinearLayout bottom
 * container, a title and a content TextView, and yes and no TextViews. inflate loads the layout
 * and hands its root to bind. bind resolves five IDs in a fixed order and builds the binding only
 * if all are found; otherwise it throws a NullPointerException naming the first missing ID.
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

public final class LayoutRequestLoginPopupBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final TextView noButtonOnRequestPopup;

    @NonNull
    public final TextView requestContentTextView;

    @NonNull
    public final TextView requestTitleTextView;

    @NonNull
    public final TextView yesButtonOnRequestPopup;

    private LayoutRequestLoginPopupBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull LinearLayout bottomContainer,
                                           @NonNull TextView noButtonOnRequestPopup,
                                           @NonNull TextView requestContentTextView,
                                           @NonNull TextView requestTitleTextView,
                                           @NonNull TextView yesButtonOnRequestPopup) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.noButtonOnRequestPopup = noButtonOnRequestPopup;
        this.requestContentTextView = requestContentTextView;
        this.requestTitleTextView = requestTitleTextView;
        this.yesButtonOnRequestPopup = yesButtonOnRequestPopup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRequestLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRequestLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params suited to parent,
        // and addView then attaches it. So attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_request_login_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRequestLoginPopupBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The labeled block gives one exit for every failed lookup. id is reassigned before each
        // lookup, so at the break it holds the ID just tried.
        missingId: {
            id = R.id.bottomContainer;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.noButtonOnRequestPopup;
            TextView noButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
            if (noButtonOnRequestPopup == null) {
                break missingId;
            }

            // Lookup order matters only for the error. With bottomContainer and
            // noButtonOnRequestPopup present but this view absent, the message names
            // requestContentTextView and the title and yes views go unchecked.
            id = R.id.requestContentTextView;
            TextView requestContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (requestContentTextView == null) {
                break missingId;
            }

            id = R.id.requestTitleTextView;
            TextView requestTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (requestTitleTextView == null) {
                break missingId;
            }

            id = R.id.yesButtonOnRequestPopup;
            TextView yesButtonOnRequestPopup = ViewBindings.findChildViewById(rootView, id);
            if (yesButtonOnRequestPopup == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException here, after all five lookups.
            return new LayoutRequestLoginPopupBinding((ConstraintLayout) rootView, bottomContainer,
                    noButtonOnRequestPopup, requestContentTextView, requestTitleTextView,
                    yesButtonOnRequestPopup);
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

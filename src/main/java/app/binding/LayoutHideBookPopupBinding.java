/*
 * Binds the hide book popup layout: a ConstraintLayout root with a LinearLayout bottom container,
 * a title and a sub TextView, and yes and no TextViews. inflate loads the layout and passes its
 * root to bind, which looks up five IDs in order and throws on the first missing one with its
 * resource name. The root is held only privately and reached through getRoot.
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

public final class LayoutHideBookPopupBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final TextView deleteSubTextView;

    @NonNull
    public final TextView deleteTitleTextView;

    @NonNull
    public final TextView noButtonOnDeletePopup;

    @NonNull
    public final TextView yesButtonOnDeletePopup;

    private LayoutHideBookPopupBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout bottomContainer,
                                       @NonNull TextView deleteSubTextView,
                                       @NonNull TextView deleteTitleTextView,
                                       @NonNull TextView noButtonOnDeletePopup,
                                       @NonNull TextView yesButtonOnDeletePopup) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.deleteSubTextView = deleteSubTextView;
        this.deleteTitleTextView = deleteTitleTextView;
        this.noButtonOnDeletePopup = noButtonOnDeletePopup;
        this.yesButtonOnDeletePopup = yesButtonOnDeletePopup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHideBookPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHideBookPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching fits the root's layout params to that parent.
        // addView does the attaching, so with attachToParent true a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_hide_book_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHideBookPopupBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The checks run in the order the fields are declared. A missing view breaks out at once,
        // so later IDs are not checked and the exception names only the first one absent.
        missingId: {
            id = R.id.bottomContainer;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.deleteSubTextView;
            TextView deleteSubTextView = ViewBindings.findChildViewById(rootView, id);
            if (deleteSubTextView == null) {
                break missingId;
            }

            id = R.id.deleteTitleTextView;
            TextView deleteTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (deleteTitleTextView == null) {
                break missingId;
            }

            // A missing no view stops here before the yes view is checked, so the error names
            // noButtonOnDeletePopup even if both are absent.
            id = R.id.noButtonOnDeletePopup;
            TextView noButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, id);
            if (noButtonOnDeletePopup == null) {
                break missingId;
            }

            id = R.id.yesButtonOnDeletePopup;
            TextView yesButtonOnDeletePopup = ViewBindings.findChildViewById(rootView, id);
            if (yesButtonOnDeletePopup == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new LayoutHideBookPopupBinding((ConstraintLayout) rootView, bottomContainer,
                    deleteSubTextView, deleteTitleTextView, noButtonOnDeletePopup,
                    yesButtonOnDeletePopup);
        }
        // id holds the failed ID, and getResourceName turns it into the package-qualified name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

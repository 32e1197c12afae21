/*
 * Binds a menu row layout whose root is also the menu container, plus its icon and label, to typed
 * fields. Both inflate methods lead to bind, which casts the root, looks up the icon then the
 * label, and throws through missingId at the first absent id.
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

/**
 * Binding for item_inquiry_more_menu.xml.
 */
public final class InquiryMoreMenuBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView: bind passes the root view for both fields.
     */
    @NonNull
    public final ConstraintLayout menuContainer;
    @NonNull
    public final ImageView menuImageView;
    @NonNull
    public final TextView menuTextView;

    @NonNull
    public static InquiryMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InquiryMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false guarantees bind gets the item root; a true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_inquiry_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InquiryMoreMenuBinding bind(@NonNull View view) {
        // A root that is not a ConstraintLayout fails here with ClassCastException, before either
        // child lookup.
        ConstraintLayout menuContainer = (ConstraintLayout) view;
        int id;
        id = R.id.menuImageView;
        ImageView menuImageView = ViewBindings.findChildViewById(view, id);
        if (menuImageView == null) {
            // missingId always throws, so a row lacking menuImageView never reaches the
            // menuTextView check.
            return missingId(view, id);
        }

        id = R.id.menuTextView;
        TextView menuTextView = ViewBindings.findChildViewById(view, id);
        if (menuTextView == null) {
            return missingId(view, id);
        }

        return new InquiryMoreMenuBinding(
                menuContainer,
                menuContainer,
                menuImageView,
                menuTextView);
    }

    /**
     * Never returns normally; the message holds the id's package:type/entry name from
     * getResourceName.
     */
    private static InquiryMoreMenuBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    private InquiryMoreMenuBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout menuContainer,
                                   @NonNull ImageView menuImageView,
                                   @NonNull TextView menuTextView) {
        this.rootView = rootView;
        this.menuContainer = menuContainer;
        this.menuImageView = menuImageView;
        this.menuTextView = menuTextView;
    }
}

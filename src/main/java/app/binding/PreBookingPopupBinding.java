/*
 * Binds the layout_shop_detail_pre_booking_popup layout: a ConstraintLayout root holding two text
 * views used as buttons, an icon image and a title text. inflate creates the tree and calls bind,
 * which finds the four children in order. The binding is returned only if all four are present;
 * otherwise bind throws a NullPointerException naming the first missing id. The binding only holds
 * view references, so click handling and text must be set on these fields by the caller.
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
 * View Binding for layout: layout_shop_detail_pre_booking_popup
 */
public final class PreBookingPopupBinding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * This field is typed as TextView, so the view with this id must be a TextView or a subclass
     * of it for the cast in bind to pass.
     */
    @NonNull
    public final TextView bookButton;

    /**
     * This is also a TextView. It is looked up second, right after bookButton.
     */
    @NonNull
    public final TextView exitButton;

    /**
     * The single ImageView child, found third.
     */
    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView preBookingTitleTextView;

    @NonNull
    public static PreBookingPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent overload returns an unattached root with no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PreBookingPopupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view. addView runs only when attachToParent is true, which
        // then requires a non-null parent, and bind always receives the layout root.
        View root = inflater.inflate(R.layout.layout_shop_detail_pre_booking_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PreBookingPopupBinding(@NonNull ConstraintLayout root, @NonNull TextView bookButton,
            @NonNull TextView exitButton, @NonNull ImageView iconImageView,
            @NonNull TextView preBookingTitleTextView) {
        this.root = root;
        this.bookButton = bookButton;
        this.exitButton = exitButton;
        this.iconImageView = iconImageView;
        this.preBookingTitleTextView = preBookingTitleTextView;
    }

    @NonNull
    public static PreBookingPopupBinding bind(@NonNull View rootView) {
        TextView bookButtonView;
        TextView exitButtonView;
        ImageView iconImageViewView;
        TextView preBookingTitleTextViewView;
        // id is set before each lookup so the failure path reports the right view. For example,
        // with bookButton and exitButton present but iconImageView absent, the message names
        // R.id.iconImageView.
        int id = R.id.bookButton;
        bookButtonView = (TextView) ViewBindings.findChildViewById(rootView, R.id.bookButton);
        if (bookButtonView != null) {
        id = R.id.exitButton;
        exitButtonView = (TextView) ViewBindings.findChildViewById(rootView, R.id.exitButton);
        if (exitButtonView != null) {
        id = R.id.iconImageView;
        iconImageViewView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImageView);
        if (iconImageViewView != null) {
        id = R.id.preBookingTitleTextView;
        preBookingTitleTextViewView = (TextView) ViewBindings.findChildViewById(rootView,
                R.id.preBookingTitleTextView);
        if (preBookingTitleTextViewView != null) {
          // This is reached only when all four views are found. The cast requires the layout root
          // to be a ConstraintLayout.
          return new PreBookingPopupBinding((ConstraintLayout) rootView, bookButtonView,
              exitButtonView, iconImageViewView, preBookingTitleTextViewView);
        }
            }
        }
        }
        // getResourceName converts the id from the failing step into a package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

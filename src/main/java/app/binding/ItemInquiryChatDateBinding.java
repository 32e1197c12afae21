/*
 * Binds item_inquiry_chat_date, a ConstraintLayout root holding one date text view. inflate builds
 * the tree and passes it to bind, which looks up that single child and throws a
 * NullPointerException naming its id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: item_inquiry_chat_date
 */
public final class ItemInquiryChatDateBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public static ItemInquiryChatDateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view stays unattached and gets no LayoutParams derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemInquiryChatDateBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after an unattached inflate, so bind gets the layout root.
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_inquiry_chat_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemInquiryChatDateBinding(@NonNull ConstraintLayout root,
            @NonNull TextView dateTextView) {
        this.root = root;
        this.dateTextView = dateTextView;
    }

    @NonNull
    public static ItemInquiryChatDateBinding bind(@NonNull View rootView) {
        TextView dateTextViewView;
        // findChildViewById searches the root's subtree and returns null if no view has this id.
        int id = R.id.dateTextView;
        dateTextViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dateTextView);
        if (dateTextViewView != null) {
          // The root cast assumes a ConstraintLayout.
          return new ItemInquiryChatDateBinding((ConstraintLayout) rootView, dateTextViewView);
        }
        // Only one lookup exists, so the failure message can only name dateTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

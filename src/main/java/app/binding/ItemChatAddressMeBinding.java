/*
 * Binds item_chat_address_me, a ConstraintLayout root with an inner container, an image, a message
 * text and a timestamp text. inflate builds the tree and passes it to bind, which checks the four
 * ids in order and builds the binding only if all are present. When one is missing, the exception
 * names the first absent id, because id is updated just before each lookup.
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
 * View Binding for layout: item_chat_address_me
 */
public final class ItemChatAddressMeBinding implements ViewBinding {

    /**
     * The outermost view of the layout, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * This inner layout is found by id beneath the root, so it is a different object from root.
     */
    @NonNull
    public final ConstraintLayout myAddressChatContainer;

    @NonNull
    public final ImageView myAddressChatImageView;

    @NonNull
    public final TextView myAddressChatTextView;

    /**
     * Timestamp text. It is looked up last, so its absence is reported only after the other three
     * views are found.
     */
    @NonNull
    public final TextView myAddressChatTimeStampTextView;

    @NonNull
    public static ItemChatAddressMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_ attributes have no parent to
        // create LayoutParams from, and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemChatAddressMeBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false. Attaching happens manually
        // below, which keeps the returned root equal to the layout root. A null parent with
        // attachToParent set to true throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_address_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemChatAddressMeBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout myAddressChatContainer,
            @NonNull ImageView myAddressChatImageView, @NonNull TextView myAddressChatTextView,
            @NonNull TextView myAddressChatTimeStampTextView) {
        this.root = root;
        this.myAddressChatContainer = myAddressChatContainer;
        this.myAddressChatImageView = myAddressChatImageView;
        this.myAddressChatTextView = myAddressChatTextView;
        this.myAddressChatTimeStampTextView = myAddressChatTimeStampTextView;
    }

    @NonNull
    public static ItemChatAddressMeBinding bind(@NonNull View rootView) {
        ConstraintLayout myAddressChatContainerView;
        ImageView myAddressChatImageViewView;
        TextView myAddressChatTextViewView;
        TextView myAddressChatTimeStampTextViewView;
        // id tracks the current lookup. If the container and image are found but the message text
        // is not, the failure path reports R.id.myAddressChatTextView.
        int id = R.id.myAddressChatContainer;
        myAddressChatContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                R.id.myAddressChatContainer);
        if (myAddressChatContainerView != null) {
        id = R.id.myAddressChatImageView;
        myAddressChatImageViewView = (ImageView) ViewBindings.findChildViewById(rootView,
                R.id.myAddressChatImageView);
        if (myAddressChatImageViewView != null) {
        id = R.id.myAddressChatTextView;
        myAddressChatTextViewView = (TextView) ViewBindings.findChildViewById(rootView,
                R.id.myAddressChatTextView);
        if (myAddressChatTextViewView != null) {
        id = R.id.myAddressChatTimeStampTextView;
        myAddressChatTimeStampTextViewView = (TextView) ViewBindings.findChildViewById(rootView,
                R.id.myAddressChatTimeStampTextView);
        if (myAddressChatTimeStampTextViewView != null) {
          // This is reached only when all four views exist. The root cast assumes a
          // ConstraintLayout.
          return new ItemChatAddressMeBinding((ConstraintLayout) rootView,
              myAddressChatContainerView, myAddressChatImageViewView, myAddressChatTextViewView,
              myAddressChatTimeStampTextViewView);
        }
            }
        }
        }
        // getResourceName converts the id recorded at the failing step into a resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds item_frequently_used_phrase: a ConstraintLayout root holding a delete image, a FrameLayout
 * and a text view. inflate creates the tree and calls bind, which resolves the three children in
 * order. The binding is built only when all three are found; otherwise bind throws with the name
 * of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: item_frequently_used_phrase
 */
public final class ItemFrequentlyUsedPhraseBinding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView deleteButton;

    /**
     * This field is typed as a FrameLayout, so the view with this id in the layout must be a
     * FrameLayout or one of its subclasses for the cast in bind to succeed.
     */
    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final TextView textView;

    @NonNull
    public static ItemFrequentlyUsedPhraseBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent overload leaves the view detached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemFrequentlyUsedPhraseBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. Attaching after inflation keeps bind's
        // input equal to the layout root, and a null parent with attachToParent set to true throws
        // at addView.
        View root = inflater.inflate(R.layout.item_frequently_used_phrase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemFrequentlyUsedPhraseBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView deleteButton, @NonNull FrameLayout divider,
            @NonNull TextView textView) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.textView = textView;
    }

    @NonNull
    public static ItemFrequentlyUsedPhraseBinding bind(@NonNull View rootView) {
        ImageView deleteButtonView;
        FrameLayout dividerView;
        TextView textViewView;
        // id is updated before every lookup. For example, if deleteButton and divider are found
        // but textView is not, the exception names R.id.textView.
        int id = R.id.deleteButton;
        deleteButtonView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.deleteButton);
        if (deleteButtonView != null) {
        id = R.id.divider;
        dividerView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.divider);
        if (dividerView != null) {
        id = R.id.textView;
        textViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textViewView != null) {
          // This is reached only after all three lookups return views. The root cast expects a
          // ConstraintLayout.
          return new ItemFrequentlyUsedPhraseBinding((ConstraintLayout) rootView, deleteButtonView,
              dividerView, textViewView);
        }
        }
        }
        // The missing view is reported by resource name, taken from the id set at the failing
        // step.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

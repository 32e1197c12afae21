/*
 * Holds typed references to the views of the contact layout so callers reach them without repeated
 * id lookups. Callers either inflate through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated root straight to bind. bind resolves nine child ids in a fixed
 * order and throws through missingId at the first absent one. Otherwise it hands every view to the
 * private constructor, which keeps them in final fields that never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for activity_contact.xml.
 */
public final class ContactBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, which narrows the View return type declared by ViewBinding to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView contactRecyclerView;
    @NonNull
    public final ImageView deleteSearchTextOnContact;
    @NonNull
    public final EditText editTextOnContact;
    @NonNull
    public final RecyclerView selectedContactRecyclerView;
    @NonNull
    public final TextView selectedCountTextView;
    @NonNull
    public final ConstraintLayout shareContainer;
    @NonNull
    public final TextView shareTextView;
    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * With a null parent the inflater has nothing to build layout params from, so the root's
     * layout attributes take effect only once it is added somewhere.
     */
    @NonNull
    public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null whenever attachToParent is true, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static ContactBinding inflate(@NonNull LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than parent, which is
        // what bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found child is cast to its field type at assignment, so a view with the right id but
     * another type fails with ClassCastException rather than through missingId.
     */
    @NonNull
    public static ContactBinding bind(@NonNull View view) {
        int id;
        id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            // missingId always throws, so bind stops at the first absent id: if backButton exists
            // but contactRecyclerView does not, the message names contactRecyclerView and the
            // seven later ids are never checked.
            return missingId(view, id);
        }

        id = R.id.contactRecyclerView;
        RecyclerView contactRecyclerView = ViewBindings.findChildViewById(view, id);
        if (contactRecyclerView == null) {
            return missingId(view, id);
        }

        id = R.id.deleteSearchTextOnContact;
        ImageView deleteSearchTextOnContact = ViewBindings.findChildViewById(view, id);
        if (deleteSearchTextOnContact == null) {
            return missingId(view, id);
        }

        id = R.id.editTextOnContact;
        EditText editTextOnContact = ViewBindings.findChildViewById(view, id);
        if (editTextOnContact == null) {
            return missingId(view, id);
        }

        id = R.id.selectedContactRecyclerView;
        RecyclerView selectedContactRecyclerView = ViewBindings.findChildViewById(view, id);
        if (selectedContactRecyclerView == null) {
            return missingId(view, id);
        }

        id = R.id.selectedCountTextView;
        TextView selectedCountTextView = ViewBindings.findChildViewById(view, id);
        if (selectedCountTextView == null) {
            return missingId(view, id);
        }

        id = R.id.shareContainer;
        ConstraintLayout shareContainer = ViewBindings.findChildViewById(view, id);
        if (shareContainer == null) {
            return missingId(view, id);
        }

        id = R.id.shareTextView;
        TextView shareTextView = ViewBindings.findChildViewById(view, id);
        if (shareTextView == null) {
            return missingId(view, id);
        }

        id = R.id.toolBar;
        ConstraintLayout toolBar = ViewBindings.findChildViewById(view, id);
        if (toolBar == null) {
            return missingId(view, id);
        }

        // The root's type is checked only here, after all nine lookups succeed; a root that is not
        // a ConstraintLayout raises ClassCastException.
        return new ContactBinding(
                (ConstraintLayout) view,
                backButton,
                contactRecyclerView,
                deleteSearchTextOnContact,
                editTextOnContact,
                selectedContactRecyclerView,
                selectedCountTextView,
                shareContainer,
                shareTextView,
                toolBar);
    }

    /**
     * Declared to return the binding type so bind can write return missingId(...), yet it never
     * returns normally; getResourceName supplies the full package:type/entry name for the message.
     */
    private static ContactBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Private, so bind is the only way to build an instance; the references are stored without
     * checks because bind has already rejected every null.
     */
    private ContactBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ImageView backButton,
                           @NonNull RecyclerView contactRecyclerView,
                           @NonNull ImageView deleteSearchTextOnContact,
                           @NonNull EditText editTextOnContact,
                           @NonNull RecyclerView selectedContactRecyclerView,
                           @NonNull TextView selectedCountTextView,
                           @NonNull ConstraintLayout shareContainer,
                           @NonNull TextView shareTextView,
                           @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contactRecyclerView = contactRecyclerView;
        this.deleteSearchTextOnContact = deleteSearchTextOnContact;
        this.editTextOnContact = editTextOnContact;
        this.selectedContactRecyclerView = selectedContactRecyclerView;
        this.selectedCountTextView = selectedCountTextView;
        this.shareContainer = shareContainer;
        this.shareTextView = shareTextView;
        this.toolBar = toolBar;
    }
}

/*
 * Inflates or wraps the activity_edit_instructor_info view tree and exposes fourteen of its child
 * views as typed public fields. Both inflate overloads end in bind. bind looks up every child by
 * resource id in a fixed order and builds the object only once all fourteen are found. Otherwise
 * it throws, naming the first id it could not find. The root must be a ConstraintLayout and is
 * reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class EditInstructorInfoBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the very view handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView ageRecyclerView;

    @NonNull
    public final TextView ageTitleTextView;

    @NonNull
    public final ImageView exitButton;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final TextView nameTitleTextView;

    @NonNull
    public final EditText proNumberEditText;

    @NonNull
    public final TextView proNumberTitleTextView;

    @NonNull
    public final RecyclerView proTypeRecyclerView;

    @NonNull
    public final TextView proTypeTitleTextView;

    @NonNull
    public final ConstraintLayout saveContainer;

    @NonNull
    public final TextView saveTextView;

    @NonNull
    public final RecyclerView sexRecyclerView;

    @NonNull
    public final TextView sexTitleTextView;

    @NonNull
    public final TextView titleTextView;

    private EditInstructorInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView ageRecyclerView, @NonNull TextView ageTitleTextView,
            @NonNull ImageView exitButton, @NonNull EditText nameEditText,
            @NonNull TextView nameTitleTextView, @NonNull EditText proNumberEditText,
            @NonNull TextView proNumberTitleTextView, @NonNull RecyclerView proTypeRecyclerView,
            @NonNull TextView proTypeTitleTextView, @NonNull ConstraintLayout saveContainer,
            @NonNull TextView saveTextView, @NonNull RecyclerView sexRecyclerView,
            @NonNull TextView sexTitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.ageRecyclerView = ageRecyclerView;
        this.ageTitleTextView = ageTitleTextView;
        this.exitButton = exitButton;
        this.nameEditText = nameEditText;
        this.nameTitleTextView = nameTitleTextView;
        this.proNumberEditText = proNumberEditText;
        this.proNumberTitleTextView = proNumberTitleTextView;
        this.proTypeRecyclerView = proTypeRecyclerView;
        this.proTypeTitleTextView = proTypeTitleTextView;
        this.saveContainer = saveContainer;
        this.saveTextView = saveTextView;
        this.sexRecyclerView = sexRecyclerView;
        this.sexTitleTextView = sexTitleTextView;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the root captured by bind, with the type narrowed from View to ConstraintLayout so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the layout_ attributes on the layout's
     * root element are not turned into layout params.
     */
    @NonNull
    public static EditInstructorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditInstructorInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and attaching is done by hand below; passing parent still
        // lets the inflater build layout params of the parent's type.
        View root = inflater.inflate(R.layout.activity_edit_instructor_info, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with ClassCastException if rootView is not a ConstraintLayout, since the root is cast
     * when the binding is built. Each lookup also casts: a view found under an id but of another
     * class makes that assignment throw.
     */
    @NonNull
    public static EditInstructorInfoBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the id of the view that was
        // not found.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and falling to the
        // error path. Lookups run in the written order, so if both ageRecyclerView and
        // titleTextView were absent, only ageRecyclerView would be reported.
        missingId: {
            id = R.id.ageRecyclerView;
            RecyclerView ageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ageRecyclerView == null) {
                break missingId;
            }

            id = R.id.ageTitleTextView;
            TextView ageTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (ageTitleTextView == null) {
                break missingId;
            }

            id = R.id.exitButton;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.nameEditText;
            EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.nameTitleTextView;
            TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTitleTextView == null) {
                break missingId;
            }

            id = R.id.proNumberEditText;
            EditText proNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (proNumberEditText == null) {
                break missingId;
            }

            id = R.id.proNumberTitleTextView;
            TextView proNumberTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (proNumberTitleTextView == null) {
                break missingId;
            }

            id = R.id.proTypeRecyclerView;
            RecyclerView proTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (proTypeRecyclerView == null) {
                break missingId;
            }

            id = R.id.proTypeTitleTextView;
            TextView proTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (proTypeTitleTextView == null) {
                break missingId;
            }

            id = R.id.saveContainer;
            ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
            if (saveContainer == null) {
                break missingId;
            }

            id = R.id.saveTextView;
            TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
            if (saveTextView == null) {
                break missingId;
            }

            id = R.id.sexRecyclerView;
            RecyclerView sexRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sexRecyclerView == null) {
                break missingId;
            }

            id = R.id.sexTitleTextView;
            TextView sexTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (sexTitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new EditInstructorInfoBinding((ConstraintLayout) rootView, ageRecyclerView,
                    ageTitleTextView, exitButton, nameEditText, nameTitleTextView, proNumberEditText,
                    proNumberTitleTextView, proTypeRecyclerView, proTypeTitleTextView, saveContainer,
                    saveTextView, sexRecyclerView, sexTitleTextView, titleTextView);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly filled binding is ever returned; a missing view ends in this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the nine bound child views of the activity_resign layout, among them an
 * EditText, a RecyclerView and a NestedScrollView alongside plain text and image views. inflate
 * creates the view tree, and bind resolves the nine ids in declaration order before calling the
 * private constructor, which stores each reference once. Because every field is final and
 * non-null, a binding stays tied to the tree it was built from, and a fresh inflation needs a
 * fresh binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ResignBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView exitButton;

    @NonNull
    public final ConstraintLayout pointContainer;

    @NonNull
    public final TextView pointTextView;

    @NonNull
    public final EditText reasonEditText;

    @NonNull
    public final RecyclerView reasonRecyclerView;

    @NonNull
    public final TextView resignButton;

    @NonNull
    public final TextView resignNoticeTextView;

    @NonNull
    public final TextView resignTitleTextView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private so that the only way in is bind, which guarantees every argument was found.
     */
    private ResignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exitButton,
            @NonNull ConstraintLayout pointContainer, @NonNull TextView pointTextView,
            @NonNull EditText reasonEditText, @NonNull RecyclerView reasonRecyclerView,
            @NonNull TextView resignButton, @NonNull TextView resignNoticeTextView,
            @NonNull TextView resignTitleTextView, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.exitButton = exitButton;
        this.pointContainer = pointContainer;
        this.pointTextView = pointTextView;
        this.reasonEditText = reasonEditText;
        this.reasonRecyclerView = reasonRecyclerView;
        this.resignButton = resignButton;
        this.resignNoticeTextView = resignNoticeTextView;
        this.resignTitleTextView = resignTitleTextView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResignBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the case with no container: no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent stays false so the inflater returns the layout's own root rather than the
        // parent. A given parent still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_resign, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it unguarded.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResignBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each step stores its id before the lookup, so a break carries the failing id out of the
        // block. The return at the end means the code after the block runs only on a break.
        missingId: {
            id = R.id.exitButton;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.pointContainer;
            ConstraintLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointContainer == null) {
                break missingId;
            }

            id = R.id.pointTextView;
            TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
            if (pointTextView == null) {
                break missingId;
            }

            id = R.id.reasonEditText;
            // findChildViewById is generic, so the cast to EditText happens at this assignment. If
            // the id belonged to a view of another class, this line would throw ClassCastException
            // before the null check.
            EditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
            if (reasonEditText == null) {
                break missingId;
            }

            id = R.id.reasonRecyclerView;
            RecyclerView reasonRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (reasonRecyclerView == null) {
                break missingId;
            }

            id = R.id.resignButton;
            TextView resignButton = ViewBindings.findChildViewById(rootView, id);
            if (resignButton == null) {
                break missingId;
            }

            id = R.id.resignNoticeTextView;
            TextView resignNoticeTextView = ViewBindings.findChildViewById(rootView, id);
            if (resignNoticeTextView == null) {
                break missingId;
            }

            id = R.id.resignTitleTextView;
            TextView resignTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (resignTitleTextView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // The last lookup; reaching the return below means all nine ids resolved.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ResignBinding((ConstraintLayout) rootView, exitButton, pointContainer,
                    pointTextView, reasonEditText, reasonRecyclerView, resignButton,
                    resignNoticeTextView, resignTitleTextView, scrollView);
        }
        // Example: if exitButton, pointContainer, pointTextView and reasonEditText are found but
        // reasonRecyclerView is not, id is R.id.reasonRecyclerView. The exception reports its
        // resource name, and the four remaining ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps the activity_instructor_score_detail view tree and hands out thirteen of its
 * views through typed fields, including an ArcProgress, a NestedScrollView and a RecyclerView.
 * inflate always delegates to bind, which checks the children one by one in declaration order and
 * creates the binding only if none is absent. A missing child stops the process with a
 * NullPointerException carrying that child's resource name, and the root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.melterio.quaberex.R;

public final class InstructorScoreDetailBinding implements ViewBinding {
    /**
     * Private root; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final ConstraintLayout bottomDivider;

    @NonNull
    public final RecyclerView cardRecyclerView;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final ConstraintLayout profileStandardContainer;

    @NonNull
    public final ConstraintLayout progressContainer;

    @NonNull
    public final TextView progressScoreTextView;

    /**
     * Typed as the third-party ArcProgress class, so bind needs a view of that class or a subclass
     * under R.id.progressView, not just any progress view.
     */
    @NonNull
    public final ArcProgress progressView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView standardTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final TextView totalScoreTextView;

    /**
     * Only bind calls this, and only after all thirteen lookups returned a view.
     */
    private InstructorScoreDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull ConstraintLayout bottomContainer,
            @NonNull ConstraintLayout bottomDivider, @NonNull RecyclerView cardRecyclerView,
            @NonNull TextView editButton, @NonNull ConstraintLayout profileStandardContainer,
            @NonNull ConstraintLayout progressContainer, @NonNull TextView progressScoreTextView,
            @NonNull ArcProgress progressView, @NonNull NestedScrollView scrollView,
            @NonNull TextView standardTextView, @NonNull ConstraintLayout toolBar,
            @NonNull TextView totalScoreTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomContainer = bottomContainer;
        this.bottomDivider = bottomDivider;
        this.cardRecyclerView = cardRecyclerView;
        this.editButton = editButton;
        this.profileStandardContainer = profileStandardContainer;
        this.progressContainer = progressContainer;
        this.progressScoreTextView = progressScoreTextView;
        this.progressView = progressView;
        this.scrollView = scrollView;
        this.standardTextView = standardTextView;
        this.toolBar = toolBar;
        this.totalScoreTextView = totalScoreTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent and without attaching; the returned root has no
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static InstructorScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstructorScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can build matching layout params; attaching is
        // handled by the addView call below instead of by the inflater.
        View root = inflater.inflate(R.layout.activity_instructor_score_detail, parent, false);
        // Calling with attachToParent true and a null parent reaches addView on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding starts from the inflated root, not from parent, so lookups stay inside this
        // layout even after it is attached.
        return bind(root);
    }

    /**
     * Searches under rootView for each required id and stops at the first one that has no view.
     */
    @NonNull
    public static InstructorScoreDetailBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can report which id failed.
        int id;
        // Breaking out of this block is the only route to the exception below; reaching its end
        // means all thirteen views exist. For example, if bottomDivider were absent, backButton
        // and bottomContainer would be found, the third lookup would return null, and the message
        // would name bottomDivider.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            ConstraintLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.cardRecyclerView;
            RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardRecyclerView == null) {
                break missingId;
            }

            id = R.id.editButton;
            TextView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.profileStandardContainer;
            ConstraintLayout profileStandardContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileStandardContainer == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.progressScoreTextView;
            TextView progressScoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressScoreTextView == null) {
                break missingId;
            }

            id = R.id.progressView;
            ArcProgress progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.standardTextView;
            TextView standardTextView = ViewBindings.findChildViewById(rootView, id);
            if (standardTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.totalScoreTextView;
            TextView totalScoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalScoreTextView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only here, after every child is found, so a
            // wrong root type surfaces as ClassCastException only when no view is missing.
            return new InstructorScoreDetailBinding((ConstraintLayout) rootView, backButton,
                    bottomContainer, bottomDivider, cardRecyclerView, editButton,
                    profileStandardContainer, progressContainer, progressScoreTextView, progressView,
                    scrollView, standardTextView, toolBar, totalScoreTextView);
        }
        // The raw int is swapped for its full package:type/entry resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the lesson inquiry creation screen. It holds a back button, title and toolbar, two
 * EditText inputs, five RecyclerViews for age range, contact type, score, time and weekday, a
 * fail-filter group of container, image and text, a warning text and an inquiry button. bind
 * resolves all fifteen child views by ID, in alphabetical order of their names. It builds the
 * binding only if every one is found; otherwise it throws naming the first missing ID in that
 * order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 강습 문의 추가 엑티비티
 * activity_lesson_inquiry_create.xml 과 연결된 바인딩 객체
 */
public final class LessonInquiryCreateBinding implements ViewBinding {
    /**
     * The root layout, which getRoot returns and bind receives.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field below is set once in the constructor from a lookup that bind has already
     * checked for null, which is what the NonNull annotations rely on.
     */
    @NonNull
    public final RecyclerView ageRangeRecyclerView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView contactTypeRecyclerView;

    @NonNull
    public final EditText etcEditText;

    @NonNull
    public final LinearLayout failFilterContainer;

    @NonNull
    public final ImageView failFilterImageView;

    @NonNull
    public final TextView failFilterTextView;

    @NonNull
    public final TextView inquiryButton;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final RecyclerView scoreRecyclerView;

    @NonNull
    public final RecyclerView timeRecyclerView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final TextView warningTextView;

    @NonNull
    public final RecyclerView weekdayRecyclerView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the arguments
     * follow the field order.
     */
    private LessonInquiryCreateBinding(ConstraintLayout rootView,
        RecyclerView ageRangeRecyclerView, ImageView backButton, RecyclerView contactTypeRecyclerView,
        EditText etcEditText, LinearLayout failFilterContainer, ImageView failFilterImageView,
        TextView failFilterTextView, TextView inquiryButton, EditText nameEditText,
        RecyclerView scoreRecyclerView, RecyclerView timeRecyclerView, TextView titleTextView,
        ConstraintLayout toolBar, TextView warningTextView, RecyclerView weekdayRecyclerView) {
        this.rootView = rootView;
        this.ageRangeRecyclerView = ageRangeRecyclerView;
        this.backButton = backButton;
        this.contactTypeRecyclerView = contactTypeRecyclerView;
        this.etcEditText = etcEditText;
        this.failFilterContainer = failFilterContainer;
        this.failFilterImageView = failFilterImageView;
        this.failFilterTextView = failFilterTextView;
        this.inquiryButton = inquiryButton;
        this.nameEditText = nameEditText;
        this.scoreRecyclerView = scoreRecyclerView;
        this.timeRecyclerView = timeRecyclerView;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
        this.warningTextView = warningTextView;
        this.weekdayRecyclerView = weekdayRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LessonInquiryCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LessonInquiryCreateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The parent is given to the inflater only for layout params, with attaching off.
        // Attaching happens on the next line, so attachToParent true with a null parent throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.activity_lesson_inquiry_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LessonInquiryCreateBinding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, each failed lookup breaks out to the throw below and skips the
        // constructor call.
        missingId: {
            // id is overwritten before every lookup, so on a break it holds the ID that was not
            // found.
            id = R.id.ageRangeRecyclerView;
            RecyclerView ageRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ageRangeRecyclerView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.contactTypeRecyclerView;
            RecyclerView contactTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contactTypeRecyclerView == null) {
                break missingId;
            }

            id = R.id.etcEditText;
            // This holds here and for nameEditText: if the view under the ID has another type, the
            // cast on assignment throws ClassCastException before the missing-ID check.
            EditText etcEditText = ViewBindings.findChildViewById(rootView, id);
            if (etcEditText == null) {
                break missingId;
            }

            id = R.id.failFilterContainer;
            LinearLayout failFilterContainer = ViewBindings.findChildViewById(rootView, id);
            if (failFilterContainer == null) {
                break missingId;
            }

            id = R.id.failFilterImageView;
            ImageView failFilterImageView = ViewBindings.findChildViewById(rootView, id);
            if (failFilterImageView == null) {
                break missingId;
            }

            id = R.id.failFilterTextView;
            TextView failFilterTextView = ViewBindings.findChildViewById(rootView, id);
            if (failFilterTextView == null) {
                break missingId;
            }

            id = R.id.inquiryButton;
            TextView inquiryButton = ViewBindings.findChildViewById(rootView, id);
            if (inquiryButton == null) {
                break missingId;
            }

            id = R.id.nameEditText;
            EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.scoreRecyclerView;
            RecyclerView scoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (scoreRecyclerView == null) {
                break missingId;
            }

            id = R.id.timeRecyclerView;
            RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (timeRecyclerView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            // toolBar is found by ID like the other children, unlike layouts in this package whose
            // container is the root itself.
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.warningTextView;
            TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
            if (warningTextView == null) {
                break missingId;
            }

            id = R.id.weekdayRecyclerView;
            RecyclerView weekdayRecyclerView = ViewBindings.findChildViewById(rootView, id);
            // This is the last check, so reaching the return means all fifteen views are present.
            if (weekdayRecyclerView == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here, so a root of another type fails with
            // ClassCastException even after every lookup passes.
            return new LessonInquiryCreateBinding((ConstraintLayout) rootView, ageRangeRecyclerView,
                    backButton, contactTypeRecyclerView, etcEditText, failFilterContainer,
                    failFilterImageView, failFilterTextView, inquiryButton, nameEditText,
                    scoreRecyclerView, timeRecyclerView, titleTextView, toolBar, warningTextView,
                    weekdayRecyclerView);
        }
        // Example: if every view exists except toolBar, the lookups stop at toolBar and id holds
        // R.id.toolBar. The message then ends with that resource's full name, and warningTextView
        // and weekdayRecyclerView are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

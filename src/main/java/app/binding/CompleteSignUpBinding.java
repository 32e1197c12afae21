/*
 * Gives typed access to the views of the activity_complete_sign_up layout, so callers need no id
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves nine required descendants by id in a fixed order and throws on the first one that is
 * absent; otherwise it builds the instance through the private constructor. Every reference,
 * including the root returned by getRoot, points into that one tree, so the binding is only as
 * long-lived as the views it wraps.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * bind only returns an instance once every lookup has succeeded, so none of these public final
 * fields is ever null.
 */
public final class CompleteSignUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView completeTextView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final EditText nickNameEditText;

    /**
     * partyLottieView and progressBar are both Lottie animation views, so progressBar is
     * controlled through the Lottie API, not as a platform ProgressBar.
     */
    @NonNull
    public final LottieAnimationView partyLottieView;

    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final LinearLayout refreshNickNameContainer;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleTextView;

    private CompleteSignUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView completeTextView, @NonNull ConstraintLayout container,
            @NonNull FrameLayout divider, @NonNull EditText nickNameEditText,
            @NonNull LottieAnimationView partyLottieView, @NonNull LottieAnimationView progressBar,
            @NonNull LinearLayout refreshNickNameContainer, @NonNull NestedScrollView scrollView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.completeTextView = completeTextView;
        this.container = container;
        this.divider = divider;
        this.nickNameEditText = nickNameEditText;
        this.partyLottieView = partyLottieView;
        this.progressBar = progressBar;
        this.refreshNickNameContainer = refreshNickNameContainer;
        this.scrollView = scrollView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are dropped and nothing is attached, so the
     * caller must place getRoot() in a container itself.
     */
    @NonNull
    public static CompleteSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root instead of parent, while
        // parent still supplies layout params; addView then attaches it. If attachToParent is true
        // and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_complete_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompleteSignUpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error below.
        int id;
        // findChildViewById searches rootView's descendants but not rootView itself, so an id
        // placed on the root never satisfies a check.
        missingId: {
            id = R.id.completeTextView;
            TextView completeTextView = ViewBindings.findChildViewById(rootView, id);
            if (completeTextView == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.nickNameEditText;
            EditText nickNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nickNameEditText == null) {
                break missingId;
            }

            id = R.id.partyLottieView;
            LottieAnimationView partyLottieView = ViewBindings.findChildViewById(rootView, id);
            if (partyLottieView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refreshNickNameContainer;
            LinearLayout refreshNickNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (refreshNickNameContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root throws
            // ClassCastException here, after every lookup has passed.
            return new CompleteSignUpBinding((ConstraintLayout) rootView, completeTextView,
                    container, divider, nickNameEditText, partyLottieView, progressBar,
                    refreshNickNameContainer, scrollView, titleTextView);
        }
        // Only reached by a break, so id is the first missing view in check order: if divider and
        // scrollView are both absent, the message names divider, which is checked third.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

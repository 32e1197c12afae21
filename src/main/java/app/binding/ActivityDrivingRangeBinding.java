/*
 * Wraps the inflated activity_driving_range layout, whose root must be a ConstraintLayout, and
 * keeps a direct reference to its single WebView. Both inflate overloads end in bind, which finds
 * the WebView by id and either builds the binding or throws an exception naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: activity_driving_range
 */
public final class ActivityDrivingRangeBinding implements ViewBinding {

    /**
     * The root of the inflated tree, returned by getRoot. It is set once in the constructor and
     * never reassigned.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final WebView drivingRangeWebView;

    @NonNull
    public static ActivityDrivingRangeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build LayoutParams from, and the new
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDrivingRangeBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so the parent only supplies
        // LayoutParams. Attachment happens below, which means bind always receives the layout's
        // own root. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_driving_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityDrivingRangeBinding(@NonNull ConstraintLayout root,
            @NonNull WebView drivingRangeWebView) {
        this.root = root;
        this.drivingRangeWebView = drivingRangeWebView;
    }

    @NonNull
    public static ActivityDrivingRangeBinding bind(@NonNull View rootView) {
        WebView drivingRangeWebViewView;
        int id = R.id.drivingRangeWebView;
        // findChildViewById searches rootView's subtree and returns null when no view carries the
        // id, which sends control to the exception below.
        drivingRangeWebViewView = (WebView) ViewBindings.findChildViewById(rootView, R.id.drivingRangeWebView);
        if (drivingRangeWebViewView != null) {
          // The cast assumes the layout root is a ConstraintLayout. Any other root class raises a
          // ClassCastException here.
          return new ActivityDrivingRangeBinding((ConstraintLayout) rootView, drivingRangeWebViewView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

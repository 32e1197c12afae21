/*
 * Binds a layout whose root is itself an OtherVideoFileMessageView, so bind has no children to
 * look up and both fields point at that one view. inflate builds the layout, and bind only checks
 * for null and casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import com.sendbird.uikit.internal.ui.messages.OtherVideoFileMessageView;

public final class OtherFileVideoMessageBinding implements ViewBinding {
    @NonNull
    private final OtherVideoFileMessageView rootView;

    @NonNull
    public final OtherVideoFileMessageView otherVideoFileMessageView;

    private OtherFileVideoMessageBinding(@NonNull OtherVideoFileMessageView rootView,
            @NonNull OtherVideoFileMessageView otherVideoFileMessageView) {
        this.rootView = rootView;
        this.otherVideoFileMessageView = otherVideoFileMessageView;
    }

    @Override
    @NonNull
    public OtherVideoFileMessageView getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by hand so that bind receives
        // the inflated root and not the parent.
        View root = inflater.inflate(LayoutIds.sb_view_other_file_video_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherFileVideoMessageBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a binding holding null in both
        // fields could be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is any other type. The same reference then goes
        // into both fields.
        OtherVideoFileMessageView otherVideoFileMessageView = (OtherVideoFileMessageView) rootView;
        return new OtherFileVideoMessageBinding((OtherVideoFileMessageView) rootView,
                otherVideoFileMessageView);
    }
}

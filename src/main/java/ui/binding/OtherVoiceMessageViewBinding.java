/*
 * Binds a layout whose root is itself an OtherVoiceMessageView and has no children to look up.
 * bind checks the view for null, casts it and stores it twice, as the private root behind getRoot
 * and as the public otherVoiceMessageView field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.OtherVoiceMessageView;

/**
 * A ViewBinding implementation for {@code sb_view_other_voice_message}.
 */
public final class OtherVoiceMessageViewBinding implements ViewBinding {

    @NonNull
    private final OtherVoiceMessageView root;

    @NonNull
    public final OtherVoiceMessageView otherVoiceMessageView;

    @NonNull
    public static OtherVoiceMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root does not get a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public OtherVoiceMessageView getRoot() {
        return root;
    }

    @NonNull
    public static OtherVoiceMessageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is used only to build the root's layout params; addView then attaches it when
        // attachToParent is true, which requires parent to be non-null.
        View view = inflater.inflate(LayoutIds.sb_view_other_voice_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private OtherVoiceMessageViewBinding(@NonNull OtherVoiceMessageView root,
                                         @NonNull OtherVoiceMessageView otherVoiceMessageView) {
        this.root = root;
        this.otherVoiceMessageView = otherVoiceMessageView;
    }

    @NonNull
    public static OtherVoiceMessageViewBinding bind(@NonNull View view) {
        // A null view is rejected here with the message rootView, before the cast can run.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is needed because the root is the message view itself; a root of any other
        // type throws ClassCastException, and both fields then hold this one object.
        OtherVoiceMessageView otherVoiceMessageView = (OtherVoiceMessageView) view;

        return new OtherVoiceMessageViewBinding((OtherVoiceMessageView) view, otherVoiceMessageView);
    }
}

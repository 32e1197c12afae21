/*
 * Binds a layout whose only content is its root, a MyVoiceMessageView. bind checks for null, casts
 * the view and stores it both as the private root used by getRoot and as the public
 * myVoiceMessageView field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.messages.MyVoiceMessageView;

/**
 * A ViewBinding implementation for {@code sb_view_my_voice_message}.
 */
public final class MyVoiceMessageViewBinding implements ViewBinding {

    @NonNull
    private final MyVoiceMessageView root;

    @NonNull
    public final MyVoiceMessageView myVoiceMessageView;

    @NonNull
    public static MyVoiceMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public MyVoiceMessageView getRoot() {
        return root;
    }

    @NonNull
    public static MyVoiceMessageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens through addView
        // and so requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds.sb_view_my_voice_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private MyVoiceMessageViewBinding(@NonNull MyVoiceMessageView root,
                                      @NonNull MyVoiceMessageView myVoiceMessageView) {
        this.root = root;
        this.myVoiceMessageView = myVoiceMessageView;
    }

    @NonNull
    public static MyVoiceMessageViewBinding bind(@NonNull View view) {
        // Rejects null with an exception whose message is rootView, so a null view never reaches
        // the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The root is itself the message view, so there is no child search; a root of another type
        // throws ClassCastException, and both fields end up referring to this one object.
        MyVoiceMessageView myVoiceMessageView = (MyVoiceMessageView) view;

        return new MyVoiceMessageViewBinding((MyVoiceMessageView) view, myVoiceMessageView);
    }
}

/*
 * Holds typed references to the play and pause buttons, the loading indicator, the timeline text
 * and the voice progress view of a voice message layout whose root is a ConstraintLayout. inflate
 * builds the tree from one layout resource and hands it to bind. bind resolves five child IDs in
 * order and returns an instance only if all exist. Otherwise it throws an exception naming the
 * first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;

public final class VoiceMessageBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that bind also stores in root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ibtnPause;

    @NonNull
    public final AppCompatImageView ibtnPlay;

    @NonNull
    public final ProgressView loading;

    /**
     * The same object as rootView. bind casts the root instead of searching for it, because the
     * child lookup does not examine the root.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView timelineView;

    @NonNull
    public final VoiceProgressView voiceProgressView;

    /**
     * Private, so instances come only from bind, after all five lookups have succeeded.
     */
    private VoiceMessageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ibtnPause,
            @NonNull AppCompatImageView ibtnPlay, @NonNull ProgressView loading, @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView timelineView, @NonNull VoiceProgressView voiceProgressView) {
        this.rootView = rootView;
        this.ibtnPause = ibtnPause;
        this.ibtnPlay = ibtnPlay;
        this.loading = loading;
        this.root = root;
        this.timelineView = timelineView;
        this.voiceProgressView = voiceProgressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params. With attachToParent false, the returned view is
        // the voice layout itself, which bind requires.
        View root = inflater.inflate(LayoutIds.sb_view_voice_message, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceMessageBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that the error below reports the one that failed.
        int id;
        id = ViewIds.ibtnPause;
        AppCompatImageView ibtnPause = ViewBindings.findChildViewById(rootView, id);
        if (ibtnPause != null) {
            id = ViewIds.ibtnPlay;
            AppCompatImageView ibtnPlay = ViewBindings.findChildViewById(rootView, id);
            if (ibtnPlay != null) {
                id = ViewIds.loading;
                ProgressView loading = ViewBindings.findChildViewById(rootView, id);
                if (loading != null) {
                    // Cast between lookups. A root that is not a ConstraintLayout throws
                    // ClassCastException here even though the first three children were found.
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    id = ViewIds.timelineView;
                    AppCompatTextView timelineView = ViewBindings.findChildViewById(rootView, id);
                    if (timelineView != null) {
                        id = ViewIds.voiceProgressView;
                        VoiceProgressView voiceProgressView = ViewBindings.findChildViewById(rootView, id);
                        if (voiceProgressView != null) {
                            return new VoiceMessageBinding((ConstraintLayout) rootView, ibtnPause, ibtnPlay, loading, root, timelineView, voiceProgressView);
                        }
                    }
                }
            }
        }
        // Example: if ibtnPause, ibtnPlay and loading resolve but timelineView does not, id equals
        // ViewIds.timelineView, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

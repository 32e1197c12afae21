/*
 * Binds the swing analysis video selection screen: a toolbar, a back button and a RecyclerView for
 * the videos. Both inflate overloads create the view tree and hand its root to bind. bind checks
 * the three IDs in order and throws on the first missing one, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 스윙 분석 비디오 선택 엑티비티
 * activity_swing_analysis_video_selection.xml 과 연결된 바인딩 객체
 */
public final class SwingAnalysisVideoSelectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final RecyclerView videoRecyclerView;

    private SwingAnalysisVideoSelectionBinding(ConstraintLayout rootView, ImageView backButton,
        ConstraintLayout toolBar, RecyclerView videoRecyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.toolBar = toolBar;
        this.videoRecyclerView = videoRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwingAnalysisVideoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwingAnalysisVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the parent only supplies layout params.
        // The addView below attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_swing_analysis_video_selection, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwingAnalysisVideoSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup leaves this block by break missingId with id set to the ID just tried,
        // so the message below names that view.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.videoRecyclerView;
            // For example, if videoRecyclerView is absent while backButton and toolBar exist, the
            // break comes here and the message names the videoRecyclerView resource.
            RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoRecyclerView == null) {
                break missingId;
            }

            // Reached only when all three views were found; the root itself is cast to
            // ConstraintLayout here.
            return new SwingAnalysisVideoSelectionBinding((ConstraintLayout) rootView, backButton,
                    toolBar, videoRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

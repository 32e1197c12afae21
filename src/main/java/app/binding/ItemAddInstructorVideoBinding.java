/*
 * Wraps the add-button item layout. inflate builds the views and passes the root to bind. bind
 * returns a binding whose one button field is the root itself, so addButton and getRoot return the
 * same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

/**
 * 강습 영상 추가 버튼 아이템 뷰
 * item_add_instructor_video.xml 과 연결된 바인딩 객체
 */
public final class ItemAddInstructorVideoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addButton;

    private ItemAddInstructorVideoBinding(ConstraintLayout rootView,
        ConstraintLayout addButton) {
        this.rootView = rootView;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddInstructorVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddInstructorVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the inflater can make layout params for it. Attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_add_instructor_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddInstructorVideoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root layout is the button. A root that is not a ConstraintLayout fails here with
        // ClassCastException.
        ConstraintLayout addButton = (ConstraintLayout) rootView;

        return new ItemAddInstructorVideoBinding((ConstraintLayout) rootView, addButton);
    }
}

/*
 * Binds the map time item layout, which needs three children: a FrameLayout named
 * selectedImageView and two text views, selectedTimeTextView and timeTextView. bind looks them up
 * in a fixed order and stops at the first one that is absent. The exception therefore names only
 * that view, even if later ones are missing too.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 지도 상에 표시되는 골프장 시간 아이템 뷰
 * item_golf_club_time_on_map.xml 과 연결된 바인딩 객체
 */
public final class ItemGolfClubTimeOnMapBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout selectedImageView;

    @NonNull
    public final TextView selectedTimeTextView;

    @NonNull
    public final TextView timeTextView;

    private ItemGolfClubTimeOnMapBinding(ConstraintLayout rootView, FrameLayout selectedImageView,
        TextView selectedTimeTextView, TextView timeTextView) {
        this.rootView = rootView;
        this.selectedImageView = selectedImageView;
        this.selectedTimeTextView = selectedTimeTextView;
        this.timeTextView = timeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGolfClubTimeOnMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGolfClubTimeOnMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_golf_club_time_on_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGolfClubTimeOnMapBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when the block is left early it holds the ID
        // that failed. For example, if selectedImageView is present but selectedTimeTextView is
        // not, the message names selectedTimeTextView.
        missingId: {
            id = R.id.selectedImageView;
            // The field is typed FrameLayout, so the view with this ID must be a FrameLayout. Any
            // other type makes the assignment fail with ClassCastException.
            FrameLayout selectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageView == null) {
                break missingId;
            }

            id = R.id.selectedTimeTextView;
            TextView selectedTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (selectedTimeTextView == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all three lookups succeed.
            return new ItemGolfClubTimeOnMapBinding((ConstraintLayout) rootView,
                    selectedImageView, selectedTimeTextView, timeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

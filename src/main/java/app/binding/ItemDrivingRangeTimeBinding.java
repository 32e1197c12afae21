/*
 * Binds the driving range time item layout, exposing the root as container plus a text view for
 * the time. inflate builds the view tree without attaching it and adds it to the parent only on
 * request. It then hands the root to bind, which finds the text view by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 드라이빙 레인지 시간 아이템 뷰
 * item_driving_range_time.xml 과 연결된 바인딩 객체
 */
public final class ItemDrivingRangeTimeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView drivingRangeTimeTextView;

    private ItemDrivingRangeTimeBinding(ConstraintLayout rootView, ConstraintLayout container,
        TextView drivingRangeTimeTextView) {
        this.rootView = rootView;
        this.container = container;
        this.drivingRangeTimeTextView = drivingRangeTimeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrivingRangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrivingRangeTimeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToParent is applied by addView below, not by the inflater, so with true the parent
        // must not be null.
        View root = inflater.inflate(R.layout.item_driving_range_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrivingRangeTimeBinding bind(@NonNull View rootView) {
        // container and rootView are the same object. The cast fails with ClassCastException if
        // the root is not a ConstraintLayout.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.drivingRangeTimeTextView;
            TextView drivingRangeTimeTextView = ViewBindings.findChildViewById(rootView, id);
            // A missing text view ends the block early, and the exception below reports its
            // resource name.
            if (drivingRangeTimeTextView == null) {
                break missingId;
            }

            return new ItemDrivingRangeTimeBinding((ConstraintLayout) rootView, container,
                    drivingRangeTimeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

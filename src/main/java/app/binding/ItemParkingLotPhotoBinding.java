/*
 * Binds the parking lot photo item layout, a ConstraintLayout root holding one MediaImageView, so
 * callers reach the image without their own lookups. Both inflate overloads load the layout and
 * pass its root to bind. bind finds the image view or throws naming the ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.view.MediaImageView;

public final class ItemParkingLotPhotoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MediaImageView parkingLotImageView;

    private ItemParkingLotPhotoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull MediaImageView parkingLotImageView) {
        this.rootView = rootView;
        this.parkingLotImageView = parkingLotImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParkingLotPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParkingLotPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater fit layout params to it, while attachment is left to
        // addView below. parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_parking_lot_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParkingLotPhotoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup breaks out of this block and skips the return, so only a missing view
        // reaches the throw below.
        missingId: {
            id = R.id.parkingLotImageView;
            MediaImageView parkingLotImageView = ViewBindings.findChildViewById(rootView, id);
            if (parkingLotImageView == null) {
                break missingId;
            }

            return new ItemParkingLotPhotoBinding((ConstraintLayout) rootView, parkingLotImageView);
        }
        // id still holds the ID that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

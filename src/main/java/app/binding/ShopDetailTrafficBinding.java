/*
 * Binds the layout_shop_detail_traffic layout, which holds parking text views, a parking lot
 * container, a horizontally scrolling photo list and several LinearLayout containers. Unlike the
 * other bindings, one field, trafficContainer, is the root itself rather than a looked-up child.
 * inflate builds the tree and passes its root to bind. bind resolves eight children by ID, reuses
 * the root as the ninth view, and throws naming the first ID it cannot find. Each field is
 * therefore non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;

public final class ShopDetailTrafficBinding implements ViewBinding {
    /**
     * trafficContainer ends up referring to this same ConstraintLayout, so getRoot() and
     * trafficContainer return one object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView parkingInfoTextView;

    @NonNull
    public final TextView parkingInfoTitleTextView;

    @NonNull
    public final ConstraintLayout parkingLotInfoContainer;

    /**
     * Typed as OrientationAwareRecyclerView from the gravitysnaphelper library; the cast in bind
     * requires the layout to declare that exact class or a subclass for this ID.
     */
    @NonNull
    public final OrientationAwareRecyclerView parkingPhotoView;

    @NonNull
    public final TextView parkingSubInfoTextView;

    @NonNull
    public final LinearLayout roadViewContainer;

    @NonNull
    public final LinearLayout routeContainer;

    @NonNull
    public final ConstraintLayout trafficContainer;

    @NonNull
    public final LinearLayout trafficSelectContainer;

    /**
     * Only bind calls this, passing the root twice, once as rootView and once as trafficContainer.
     */
    private ShopDetailTrafficBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView parkingInfoTextView, @NonNull TextView parkingInfoTitleTextView,
            @NonNull ConstraintLayout parkingLotInfoContainer,
            @NonNull OrientationAwareRecyclerView parkingPhotoView,
            @NonNull TextView parkingSubInfoTextView, @NonNull LinearLayout roadViewContainer,
            @NonNull LinearLayout routeContainer, @NonNull ConstraintLayout trafficContainer,
            @NonNull LinearLayout trafficSelectContainer) {
        this.rootView = rootView;
        this.parkingInfoTextView = parkingInfoTextView;
        this.parkingInfoTitleTextView = parkingInfoTitleTextView;
        this.parkingLotInfoContainer = parkingLotInfoContainer;
        this.parkingPhotoView = parkingPhotoView;
        this.parkingSubInfoTextView = parkingSubInfoTextView;
        this.roadViewContainer = roadViewContainer;
        this.routeContainer = routeContainer;
        this.trafficContainer = trafficContainer;
        this.trafficSelectContainer = trafficSelectContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopDetailTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root comes back detached for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopDetailTrafficBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, then adds the view explicitly when asked;
        // attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.layout_shop_detail_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a failed lookup can leave the root already added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ShopDetailTrafficBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw after the block can name the one that returned
        // null.
        int id;
        // Any lookup returning null breaks out of this labelled block to the throw; the return is
        // reached only when every child was found.
        missingId: {
            id = R.id.parkingInfoTextView;
            TextView parkingInfoTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (parkingInfoTextView == null) {
                break missingId;
            }

            id = R.id.parkingInfoTitleTextView;
            TextView parkingInfoTitleTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (parkingInfoTitleTextView == null) {
                break missingId;
            }

            id = R.id.parkingLotInfoContainer;
            ConstraintLayout parkingLotInfoContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (parkingLotInfoContainer == null) {
                break missingId;
            }

            id = R.id.parkingPhotoView;
            // A view with this ID but of another class would throw ClassCastException here instead
            // of the missing-view error.
            OrientationAwareRecyclerView parkingPhotoView = ((OrientationAwareRecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (parkingPhotoView == null) {
                break missingId;
            }

            id = R.id.parkingSubInfoTextView;
            TextView parkingSubInfoTextView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (parkingSubInfoTextView == null) {
                break missingId;
            }

            id = R.id.roadViewContainer;
            LinearLayout roadViewContainer = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (roadViewContainer == null) {
                break missingId;
            }

            id = R.id.routeContainer;
            LinearLayout routeContainer = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (routeContainer == null) {
                break missingId;
            }

            // The root view itself is the traffic container.
            ConstraintLayout trafficContainer = (ConstraintLayout) rootView;

            id = R.id.trafficSelectContainer;
            LinearLayout trafficSelectContainer = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (trafficSelectContainer == null) {
                break missingId;
            }

            // The root is passed both as rootView and as trafficContainer; both casts require the
            // layout's top element to be a ConstraintLayout.
            return new ShopDetailTrafficBinding((ConstraintLayout) rootView, parkingInfoTextView,
                    parkingInfoTitleTextView, parkingLotInfoContainer, parkingPhotoView,
                    parkingSubInfoTextView, roadViewContainer, routeContainer, trafficContainer,
                    trafficSelectContainer);
        }
        // Names only the first missing child in lookup order. For example, if routeContainer and
        // trafficSelectContainer are both absent, the message names routeContainer, because the
        // root step between them never changes id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_shop_small_skeleton layout to a ViewBinding whose fields hold typed references to
 * 16 views under a CardView root, among them five SkeletonView fields and one SkeletonViewGroup
 * alongside the text and image views. inflate builds the tree and forwards it to bind. bind looks
 * each id up in order and either builds the binding through the private constructor or throws for
 * the first id not found. getRoot then exposes the CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

public final class ItemShopSmallSkeletonBinding implements ViewBinding {
    /**
     * Typed as CardView; bind casts its argument to this type, so the layout's top element must be
     * a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final ImageView certificationContainer;

    @NonNull
    public final TextView distanceTextView;

    @NonNull
    public final ImageView locationImageView;

    /**
     * Each SkeletonView field is looked up by its own id, separate from the views listed next to
     * it, so each needs its own entry in the layout.
     */
    @NonNull
    public final SkeletonView locationImageViewSkeleton;

    @NonNull
    public final ConstraintLayout originalPriceContainer;

    @NonNull
    public final TextView originalPriceTextView;

    @NonNull
    public final ImageView shopImageView;

    @NonNull
    public final SkeletonView shopImageViewSkeleton;

    @NonNull
    public final TextView shopNameTextView;

    @NonNull
    public final SkeletonView shopNameTextViewSkeleton;

    @NonNull
    public final TextView simulatorTextView;

    @NonNull
    public final SkeletonView simulatorTextViewSkeleton;

    /**
     * The name matches R.id.skeltonGroup, which bind uses; changing that id in the layout removes
     * the constant, and bind no longer compiles.
     */
    @NonNull
    public final SkeletonViewGroup skeltonGroup;

    @NonNull
    public final TextView wonTextView;

    @NonNull
    public final SkeletonView wonTextViewSkeleton;

    /**
     * Inflates with no parent and without attaching, so the CardView gets no layout parameters
     * from a container until the caller adds it to one.
     */
    @NonNull
    public static ItemShopSmallSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Same contract as the one-argument form, plus a parent: parent must be non-null whenever
     * attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ItemShopSmallSkeletonBinding inflate(@NonNull LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by the explicit addView below,
        // so inflate returns the layout root rather than the parent, and bind needs the layout
        // root.
        View root = inflater.inflate(R.layout.item_shop_small_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private; it takes 17 parameters in field order, several sharing the TextView, ImageView or
     * SkeletonView type, so the call in bind must keep positions aligned or views are wired to the
     * wrong fields.
     */
    private ItemShopSmallSkeletonBinding(CardView rootView, TextView addressTextView,
                                         ImageView certificationContainer, TextView distanceTextView,
                                         ImageView locationImageView, SkeletonView locationImageViewSkeleton,
                                         ConstraintLayout originalPriceContainer, TextView originalPriceTextView,
                                         ImageView shopImageView, SkeletonView shopImageViewSkeleton,
                                         TextView shopNameTextView, SkeletonView shopNameTextViewSkeleton,
                                         TextView simulatorTextView, SkeletonView simulatorTextViewSkeleton,
                                         SkeletonViewGroup skeltonGroup, TextView wonTextView,
                                         SkeletonView wonTextViewSkeleton) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.certificationContainer = certificationContainer;
        this.distanceTextView = distanceTextView;
        this.locationImageView = locationImageView;
        this.locationImageViewSkeleton = locationImageViewSkeleton;
        this.originalPriceContainer = originalPriceContainer;
        this.originalPriceTextView = originalPriceTextView;
        this.shopImageView = shopImageView;
        this.shopImageViewSkeleton = shopImageViewSkeleton;
        this.shopNameTextView = shopNameTextView;
        this.shopNameTextViewSkeleton = shopNameTextViewSkeleton;
        this.simulatorTextView = simulatorTextView;
        this.simulatorTextViewSkeleton = simulatorTextViewSkeleton;
        this.skeltonGroup = skeltonGroup;
        this.wonTextView = wonTextView;
        this.wonTextViewSkeleton = wonTextViewSkeleton;
    }

    /**
     * Checks 16 ids in declaration order; the first null result ends the search and becomes the
     * reported missing id.
     */
    @NonNull
    public static ItemShopSmallSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // Successful lookups stay local to this block and are discarded when a break leaves it, so
        // no partial binding can be built.
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view that
            // was not found.
            id = R.id.addressTextView;
            TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            id = R.id.certificationContainer;
            ImageView certificationContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificationContainer == null) {
                break missingId;
            }

            id = R.id.distanceTextView;
            TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
            if (distanceTextView == null) {
                break missingId;
            }

            id = R.id.locationImageView;
            ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
            if (locationImageView == null) {
                break missingId;
            }

            id = R.id.locationImageViewSkeleton;
            SkeletonView locationImageViewSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (locationImageViewSkeleton == null) {
                break missingId;
            }

            id = R.id.originalPriceContainer;
            ConstraintLayout originalPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceContainer == null) {
                break missingId;
            }

            id = R.id.originalPriceTextView;
            TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceTextView == null) {
                break missingId;
            }

            id = R.id.shopImageView;
            ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
            if (shopImageView == null) {
                break missingId;
            }

            id = R.id.shopImageViewSkeleton;
            SkeletonView shopImageViewSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (shopImageViewSkeleton == null) {
                break missingId;
            }

            id = R.id.shopNameTextView;
            TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (shopNameTextView == null) {
                break missingId;
            }

            id = R.id.shopNameTextViewSkeleton;
            SkeletonView shopNameTextViewSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (shopNameTextViewSkeleton == null) {
                break missingId;
            }

            id = R.id.simulatorTextView;
            TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
            if (simulatorTextView == null) {
                break missingId;
            }

            id = R.id.simulatorTextViewSkeleton;
            SkeletonView simulatorTextViewSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (simulatorTextViewSkeleton == null) {
                break missingId;
            }

            id = R.id.skeltonGroup;
            SkeletonViewGroup skeltonGroup = ViewBindings.findChildViewById(rootView, id);
            if (skeltonGroup == null) {
                break missingId;
            }

            id = R.id.wonTextView;
            TextView wonTextView = ViewBindings.findChildViewById(rootView, id);
            if (wonTextView == null) {
                break missingId;
            }

            // Example: if only wonTextViewSkeleton is absent, the previous 15 lookups succeed, id
            // is R.id.wonTextViewSkeleton when the break runs, and the exception message carries
            // that resource name.
            id = R.id.wonTextViewSkeleton;
            SkeletonView wonTextViewSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (wonTextViewSkeleton == null) {
                break missingId;
            }

            // Runs only after all 16 lookups succeed; a root that is not a CardView fails here
            // with ClassCastException instead of the missing-view message.
            return new ItemShopSmallSkeletonBinding((CardView) rootView, addressTextView,
                    certificationContainer, distanceTextView, locationImageView,
                    locationImageViewSkeleton, originalPriceContainer, originalPriceTextView,
                    shopImageView, shopImageViewSkeleton, shopNameTextView, shopNameTextViewSkeleton,
                    simulatorTextView, simulatorTextViewSkeleton, skeltonGroup, wonTextView,
                    wonTextViewSkeleton);
        }
        // getResourceName gives the package:type/entry form of the failing id, which is appended
        // to the NullPointerException message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

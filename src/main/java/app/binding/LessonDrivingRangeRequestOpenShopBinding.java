/*
 * Binds the request-open-shop item layout, a ConstraintLayout root with seven required
 * descendants, to typed fields. Either inflate method ends in bind, and bind can also be given a
 * view inflated elsewhere. bind looks the ids up in the order cardView, divider,
 * openShopImageView, requestOpenCheckBoxImageView, requestOpenShopContainer,
 * requestOpenShopTextView, subTextView. It throws through missingId at the first absent one and
 * only then checks the root's type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for item_lesson_driving_range_request_open_shop.xml.
 */
public final class LessonDrivingRangeRequestOpenShopBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cardView;
    /**
     * Typed as LinearLayout, so the view carrying this id must be a LinearLayout or bind fails
     * with ClassCastException.
     */
    @NonNull
    public final LinearLayout divider;
    @NonNull
    public final ImageView openShopImageView;
    @NonNull
    public final ImageView requestOpenCheckBoxImageView;
    /**
     * Looked up by id under the root, unlike rootView, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout requestOpenShopContainer;
    @NonNull
    public final TextView requestOpenShopTextView;
    @NonNull
    public final TextView subTextView;

    @NonNull
    public static LessonDrivingRangeRequestOpenShopBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are generated for the root at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LessonDrivingRangeRequestOpenShopBinding inflate(@NonNull LayoutInflater inflater,
                                                                    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not parent; attaching is done
        // by addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_lesson_driving_range_request_open_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LessonDrivingRangeRequestOpenShopBinding bind(@NonNull View view) {
        int id;
        id = R.id.cardView;
        // Each lookup casts to the declared type at assignment, so a view with this id but a
        // different type raises ClassCastException instead of reaching missingId.
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            return missingId(view, id);
        }

        id = R.id.divider;
        LinearLayout divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            return missingId(view, id);
        }

        id = R.id.openShopImageView;
        ImageView openShopImageView = ViewBindings.findChildViewById(view, id);
        if (openShopImageView == null) {
            return missingId(view, id);
        }

        id = R.id.requestOpenCheckBoxImageView;
        ImageView requestOpenCheckBoxImageView = ViewBindings.findChildViewById(view, id);
        if (requestOpenCheckBoxImageView == null) {
            return missingId(view, id);
        }

        id = R.id.requestOpenShopContainer;
        ConstraintLayout requestOpenShopContainer = ViewBindings.findChildViewById(view, id);
        if (requestOpenShopContainer == null) {
            // With the first four ids present but requestOpenShopContainer absent, bind throws
            // here and the last two ids are not examined.
            return missingId(view, id);
        }

        id = R.id.requestOpenShopTextView;
        TextView requestOpenShopTextView = ViewBindings.findChildViewById(view, id);
        if (requestOpenShopTextView == null) {
            return missingId(view, id);
        }

        id = R.id.subTextView;
        TextView subTextView = ViewBindings.findChildViewById(view, id);
        if (subTextView == null) {
            return missingId(view, id);
        }

        // The root cast comes last, so a wrong root type surfaces only after all seven children
        // were found.
        return new LessonDrivingRangeRequestOpenShopBinding(
                (ConstraintLayout) view,
                cardView,
                divider,
                openShopImageView,
                requestOpenCheckBoxImageView,
                requestOpenShopContainer,
                requestOpenShopTextView,
                subTextView);
    }

    /**
     * Always throws NullPointerException with the id's full resource name; returning the binding
     * type only lets bind write return missingId(...).
     */
    private static LessonDrivingRangeRequestOpenShopBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Private, so instances exist only through bind, which has already rejected every null
     * reference.
     */
    private LessonDrivingRangeRequestOpenShopBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull CardView cardView,
                                                      @NonNull LinearLayout divider,
                                                      @NonNull ImageView openShopImageView,
                                                      @NonNull ImageView requestOpenCheckBoxImageView,
                                                      @NonNull ConstraintLayout requestOpenShopContainer,
                                                      @NonNull TextView requestOpenShopTextView,
                                                      @NonNull TextView subTextView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.divider = divider;
        this.openShopImageView = openShopImageView;
        this.requestOpenCheckBoxImageView = requestOpenCheckBoxImageView;
        this.requestOpenShopContainer = requestOpenShopContainer;
        this.requestOpenShopTextView = requestOpenShopTextView;
        this.subTextView = subTextView;
    }
}

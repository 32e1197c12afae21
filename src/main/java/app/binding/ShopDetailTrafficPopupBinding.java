/*
 * Inflates or wraps the shop detail traffic popup layout and exposes four LinearLayout containers
 * found below its ConstraintLayout root. inflate builds the views and hands the root to bind. bind
 * looks the containers up in a fixed order, stops at the first one missing, and throws with that
 * view's resource name. A binding is returned only when all four containers exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopDetailTrafficPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout kakaoMapContainer;

    @NonNull
    public final LinearLayout kakaoNaviContainer;

    @NonNull
    public final LinearLayout naverNaviContainer;

    @NonNull
    public final LinearLayout tmapNaviContainer;

    private ShopDetailTrafficPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout kakaoMapContainer, @NonNull LinearLayout kakaoNaviContainer,
            @NonNull LinearLayout naverNaviContainer, @NonNull LinearLayout tmapNaviContainer) {
        this.rootView = rootView;
        this.kakaoMapContainer = kakaoMapContainer;
        this.kakaoNaviContainer = kakaoNaviContainer;
        this.naverNaviContainer = naverNaviContainer;
        this.tmapNaviContainer = tmapNaviContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopDetailTrafficPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopDetailTrafficPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; a given parent is used only to make its layout
        // params. attachToParent true therefore needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.layout_shop_detail_traffic_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopDetailTrafficPopupBinding bind(@NonNull View rootView) {
        // Always the id of the most recent lookup, which is the one reported if the block is left
        // early.
        int id;
        missingId: {
            id = R.id.kakaoMapContainer;
            LinearLayout kakaoMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (kakaoMapContainer == null) {
                break missingId;
            }

            id = R.id.kakaoNaviContainer;
            LinearLayout kakaoNaviContainer = ViewBindings.findChildViewById(rootView, id);
            if (kakaoNaviContainer == null) {
                break missingId;
            }

            id = R.id.naverNaviContainer;
            LinearLayout naverNaviContainer = ViewBindings.findChildViewById(rootView, id);
            if (naverNaviContainer == null) {
                break missingId;
            }

            id = R.id.tmapNaviContainer;
            LinearLayout tmapNaviContainer = ViewBindings.findChildViewById(rootView, id);
            if (tmapNaviContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups succeed. A root that is not a
            // ConstraintLayout therefore still throws ClassCastException after the containers are
            // found.
            return new ShopDetailTrafficPopupBinding((ConstraintLayout) rootView, kakaoMapContainer,
                    kakaoNaviContainer, naverNaviContainer, tmapNaviContainer);
        }
        // getResourceName turns the failed int id into its package:type/entry name for the message
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

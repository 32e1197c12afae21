/*
 * Wraps the recommended shop list layout: inflate builds the view tree, then bind resolves a title
 * text view, a content text view and a RecyclerView beneath the root. The root ConstraintLayout
 * serves as the container field, so the binding needs three lookups rather than four. If any
 * lookup returns null, bind throws with that view's resource name and no binding is created.
 * Callers therefore receive either a complete set of views or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of layout_recommended_shop_list_by_quaberex. The container
 * field is the root itself, and the other three are looked up below it.
 */
public final class RecommendedShopListByQuaberexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout recommendedShopListByQuaberexContainer;

    @NonNull
    public final TextView recommendedShopListByQuaberexContentTextView;

    @NonNull
    public final RecyclerView recommendedShopListByQuaberexRecyclerView;

    @NonNull
    public final TextView recommendedShopListByQuaberexTitleTextView;

    private RecommendedShopListByQuaberexBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout recommendedShopListByQuaberexContainer,
            @NonNull TextView recommendedShopListByQuaberexContentTextView,
            @NonNull RecyclerView recommendedShopListByQuaberexRecyclerView,
            @NonNull TextView recommendedShopListByQuaberexTitleTextView) {
        this.rootView = rootView;
        this.recommendedShopListByQuaberexContainer = recommendedShopListByQuaberexContainer;
        this.recommendedShopListByQuaberexContentTextView = recommendedShopListByQuaberexContentTextView;
        this.recommendedShopListByQuaberexRecyclerView = recommendedShopListByQuaberexRecyclerView;
        this.recommendedShopListByQuaberexTitleTextView = recommendedShopListByQuaberexTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedShopListByQuaberexBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which leaves the new root
        // unattached and without parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedShopListByQuaberexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself; the optional parent only shapes the root's
        // layout params. When attachToParent is true, the parent must be non-null for addView to
        // work.
        View root = inflater.inflate(R.layout.layout_recommended_shop_list_by_quaberex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedShopListByQuaberexBinding bind(@NonNull View rootView) {
        // Written just before each lookup so that, after a break, it identifies the view that
        // returned null.
        int id;
        // The container cast below runs before any lookup. A root that is not a ConstraintLayout
        // therefore throws ClassCastException before any missing child is reported.
        missingId: {
            // The root view itself is the recommended shop list container.
            ConstraintLayout recommendedShopListByQuaberexContainer = (ConstraintLayout) rootView;

            // The lookups run content, then RecyclerView, then title. If both the content and the
            // title views are absent, only the content id is reported.
            id = R.id.recommendedShopListByQuaberexContentTextView;
            TextView recommendedShopListByQuaberexContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedShopListByQuaberexContentTextView == null) {
                break missingId;
            }

            id = R.id.recommendedShopListByQuaberexRecyclerView;
            RecyclerView recommendedShopListByQuaberexRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedShopListByQuaberexRecyclerView == null) {
                break missingId;
            }

            id = R.id.recommendedShopListByQuaberexTitleTextView;
            TextView recommendedShopListByQuaberexTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedShopListByQuaberexTitleTextView == null) {
                break missingId;
            }

            // rootView and recommendedShopListByQuaberexContainer are the same view, so changing
            // one changes what getRoot() returns.
            return new RecommendedShopListByQuaberexBinding((ConstraintLayout) rootView,
                    recommendedShopListByQuaberexContainer, recommendedShopListByQuaberexContentTextView,
                    recommendedShopListByQuaberexRecyclerView, recommendedShopListByQuaberexTitleTextView);
        }
        // Reached only after a break. getResourceName turns the id into a package:type/entry
        // string, such as one ending in id/recommendedShopListByQuaberexTitleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names just that one id; any later views were never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

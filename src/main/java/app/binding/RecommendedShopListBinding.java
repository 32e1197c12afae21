/*
 * Binds layout_recommended_shop_list_by_quaberex_v2 to typed final fields: its root container, two
 * TextViews and a RecyclerView. inflate builds the tree and passes the root to bind. bind casts
 * the root, looks up the three children by id, and throws a NullPointerException naming the first
 * one missing. recommendedShopListByQuaberexContainer is the root itself, the same object getRoot
 * returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class RecommendedShopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout recommendedShopListByQuaberexContainer;

  @NonNull
  public final TextView recommendedShopListByQuaberexContentTextView;

  @NonNull
  public final RecyclerView recommendedShopListByQuaberexRecyclerView;

  @NonNull
  public final TextView recommendedShopListByQuaberexTitleTextView;

  /**
   * Private; bind is the only caller and has already checked every child for null.
   */
  private RecommendedShopListBinding(@NonNull ConstraintLayout rootView,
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
  public static RecommendedShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's own root. When attachToParent is true, the
    // root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recommended_shop_list_by_quaberex_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root with the three child ids somewhere beneath it.
   */
  @NonNull
  public static RecommendedShopListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    missingId: {
      // This first step does no lookup and sets no id. The cast runs before any child is searched,
      // so a root of another type fails with ClassCastException before any missing-view check.
      ConstraintLayout recommendedShopListByQuaberexContainer = (ConstraintLayout) rootView;

      // From here on, each lookup stores its id before searching, so a break leaves the failing id
      // in place for the message.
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

      // Only reached when all three lookups succeeded.
      return new RecommendedShopListBinding((ConstraintLayout) rootView,
          recommendedShopListByQuaberexContainer, recommendedShopListByQuaberexContentTextView,
          recommendedShopListByQuaberexRecyclerView, recommendedShopListByQuaberexTitleTextView);
    }
    // Reached only by a break; getResourceName turns the int id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the layout_shop_review layout, a ConstraintLayout whose children include
 * the review and no-review containers, two buttons, an image and a RecyclerView. inflate builds
 * the tree and calls bind, which looks up seven children by id. bind does not look up
 * shopDetailReviewContainer; it takes the root itself. A missing child produces a
 * NullPointerException naming its resource, and otherwise the binding holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allShopReviewButton;

  @NonNull
  public final ConstraintLayout noReviewContainer;

  @NonNull
  public final ImageView noReviewPointImageView;

  @NonNull
  public final TextView noReviewWriteButton;

  @NonNull
  public final ConstraintLayout reviewContainer;

  /**
   * Holds the same object as rootView, since bind fills it with the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout shopDetailReviewContainer;

  @NonNull
  public final ConstraintLayout shopReviewContainer;

  @NonNull
  public final RecyclerView shopReviewRecyclerView;

  /**
   * Private, reached only from bind. shopDetailReviewContainer and rootView arrive as the same
   * instance.
   */
  private ShopReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allShopReviewButton, @NonNull ConstraintLayout noReviewContainer,
      @NonNull ImageView noReviewPointImageView, @NonNull TextView noReviewWriteButton,
      @NonNull ConstraintLayout reviewContainer,
      @NonNull ConstraintLayout shopDetailReviewContainer,
      @NonNull ConstraintLayout shopReviewContainer, @NonNull RecyclerView shopReviewRecyclerView) {
    this.rootView = rootView;
    this.allShopReviewButton = allShopReviewButton;
    this.noReviewContainer = noReviewContainer;
    this.noReviewPointImageView = noReviewPointImageView;
    this.noReviewWriteButton = noReviewWriteButton;
    this.reviewContainer = reviewContainer;
    this.shopDetailReviewContainer = shopDetailReviewContainer;
    this.shopReviewContainer = shopReviewContainer;
    this.shopReviewRecyclerView = shopReviewRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false given to LayoutInflater keeps the returned view the layout root, and manual
   * attaching needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ShopReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run before the root is cast and two after. Each updates id first, so a break
   * always leaves id naming the view that was not found.
   */
  @NonNull
  public static ShopReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.allShopReviewButton;
      TextView allShopReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (allShopReviewButton == null) {
        break missingId;
      }

      id = R.id.noReviewContainer;
      ConstraintLayout noReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (noReviewContainer == null) {
        break missingId;
      }

      id = R.id.noReviewPointImageView;
      ImageView noReviewPointImageView = ViewBindings.findChildViewById(rootView, id);
      if (noReviewPointImageView == null) {
        break missingId;
      }

      id = R.id.noReviewWriteButton;
      TextView noReviewWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (noReviewWriteButton == null) {
        break missingId;
      }

      id = R.id.reviewContainer;
      ConstraintLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      // No lookup and no update to id: the root is reused as this container. If rootView is not a
      // ConstraintLayout, this throws ClassCastException before shopReviewContainer is searched,
      // and the missing-view path is never taken.
      ConstraintLayout shopDetailReviewContainer = (ConstraintLayout) rootView;

      id = R.id.shopReviewContainer;
      ConstraintLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewContainer == null) {
        break missingId;
      }

      id = R.id.shopReviewRecyclerView;
      RecyclerView shopReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewRecyclerView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through shopDetailReviewContainer.
      return new ShopReviewBinding((ConstraintLayout) rootView, allShopReviewButton,
          noReviewContainer, noReviewPointImageView, noReviewWriteButton, reviewContainer,
          shopDetailReviewContainer, shopReviewContainer, shopReviewRecyclerView);
    }
    // Reached only after a break from one of the seven lookups, never from the root cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one shop review item row, resolving twenty-six named child views under a ConstraintLayout
 * root. They cover the reviewer name and profile image, score, tags, photo list, review and
 * comment text, like and count widgets, and dividers. inflate builds the row from its layout
 * resource and passes the tree to bind. bind finds each child by id in a fixed order, stopping
 * with a NullPointerException at the first one absent. The constructor is private and called only
 * after all lookups succeed, so every instance holds non-null references to all twenty-six views
 * in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;
import app.res.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShopReviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookCountTextView;

  /**
   * bottomDivider, divider and postBottomDivider are three separate FrameLayout ids, each resolved
   * by its own lookup, so the layout must define all three.
   */
  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final FrameLayout divider;

  /**
   * The spelling edittedTextView matches the ViewIds constant it is found by.
   */
  @NonNull
  public final TextView edittedTextView;

  @NonNull
  public final TextView fullScoreTextView;

  @NonNull
  public final FrameLayout likeContainer;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final FrameLayout postBottomDivider;

  @NonNull
  public final ImageView reviewCountImageView;

  @NonNull
  public final TextView reviewCountTextView;

  /**
   * An OrientationAwareRecyclerView from the gravity snap helper library. bind only locates it, so
   * an adapter and layout manager must be set elsewhere before it can show items.
   */
  @NonNull
  public final OrientationAwareRecyclerView reviewPhotoView;

  @NonNull
  public final TextView reviewTextView;

  @NonNull
  public final TextView scoreTextView;

  /**
   * A ConstraintLayout beneath the root, and never rootView itself, because findChildViewById
   * searches only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout shopReviewContainer;

  @NonNull
  public final ImageView starImageView;

  /**
   * A FlowLayout from the flowlayout library. Its children are not bound here, so code that fills
   * it works on the layout directly.
   */
  @NonNull
  public final FlowLayout tagView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final LinearLayout userNameContainer;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final FrameLayout userProfileBackground;

  /**
   * A CircleImageView from the circleimageview library. It is found separately from
   * userProfileBackground, which is its own FrameLayout id.
   */
  @NonNull
  public final CircleImageView userProfileImageView;

  @NonNull
  public static ShopReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. If attachToParent is true the row is added by addView, and a
    // null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.item_shop_detail_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup. When a lookup returns null, break jumps past the
    // return and id already names the missing view.
    missingId: {
      id = ViewIds.bookCountTextView;
      TextView bookCountTextView = ViewBindings.findChildViewById(rootView, ViewIds.bookCountTextView);
      if (bookCountTextView == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, ViewIds.bottomDivider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, ViewIds.commentContainer);
      if (commentContainer == null) {
        break missingId;
      }

      id = ViewIds.commentImageView;
      ImageView commentImageView = ViewBindings.findChildViewById(rootView, ViewIds.commentImageView);
      if (commentImageView == null) {
        break missingId;
      }

      id = ViewIds.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, ViewIds.commentTextView);
      if (commentTextView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.edittedTextView;
      TextView edittedTextView = ViewBindings.findChildViewById(rootView, ViewIds.edittedTextView);
      if (edittedTextView == null) {
        break missingId;
      }

      id = ViewIds.fullScoreTextView;
      TextView fullScoreTextView = ViewBindings.findChildViewById(rootView, ViewIds.fullScoreTextView);
      if (fullScoreTextView == null) {
        break missingId;
      }

      id = ViewIds.likeContainer;
      FrameLayout likeContainer = ViewBindings.findChildViewById(rootView, ViewIds.likeContainer);
      if (likeContainer == null) {
        break missingId;
      }

      id = ViewIds.likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, ViewIds.likeCountTextView);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = ViewIds.likeImageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, ViewIds.likeImageView);
      if (likeImageView == null) {
        break missingId;
      }

      id = ViewIds.moreImageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, ViewIds.moreImageView);
      if (moreImageView == null) {
        break missingId;
      }

      id = ViewIds.postBottomDivider;
      FrameLayout postBottomDivider = ViewBindings.findChildViewById(rootView, ViewIds.postBottomDivider);
      if (postBottomDivider == null) {
        break missingId;
      }

      id = ViewIds.reviewCountImageView;
      ImageView reviewCountImageView = ViewBindings.findChildViewById(rootView, ViewIds.reviewCountImageView);
      if (reviewCountImageView == null) {
        break missingId;
      }

      id = ViewIds.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, ViewIds.reviewCountTextView);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewPhotoView;
      // findChildViewById returns its generic type unchecked. A view found under this id but of
      // another class therefore fails here with ClassCastException, not with the missing-id
      // message.
      OrientationAwareRecyclerView reviewPhotoView = ViewBindings.findChildViewById(rootView, ViewIds.reviewPhotoView);
      if (reviewPhotoView == null) {
        break missingId;
      }

      id = ViewIds.reviewTextView;
      TextView reviewTextView = ViewBindings.findChildViewById(rootView, ViewIds.reviewTextView);
      if (reviewTextView == null) {
        break missingId;
      }

      id = ViewIds.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, ViewIds.scoreTextView);
      if (scoreTextView == null) {
        break missingId;
      }

      id = ViewIds.shopReviewContainer;
      // Found by id beneath the root, so this nested ConstraintLayout is distinct from the root
      // even though both share the type.
      ConstraintLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, ViewIds.shopReviewContainer);
      if (shopReviewContainer == null) {
        break missingId;
      }

      id = ViewIds.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, ViewIds.starImageView);
      if (starImageView == null) {
        break missingId;
      }

      id = ViewIds.tagView;
      FlowLayout tagView = ViewBindings.findChildViewById(rootView, ViewIds.tagView);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, ViewIds.timeStampTextView);
      if (timeStampTextView == null) {
        break missingId;
      }

      id = ViewIds.userNameContainer;
      LinearLayout userNameContainer = ViewBindings.findChildViewById(rootView, ViewIds.userNameContainer);
      if (userNameContainer == null) {
        break missingId;
      }

      id = ViewIds.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, ViewIds.userNameTextView);
      if (userNameTextView == null) {
        break missingId;
      }

      id = ViewIds.userProfileBackground;
      FrameLayout userProfileBackground = ViewBindings.findChildViewById(rootView, ViewIds.userProfileBackground);
      if (userProfileBackground == null) {
        break missingId;
      }

      id = ViewIds.userProfileImageView;
      // Last lookup. Reaching the return below means all twenty-six views were found.
      CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, ViewIds.userProfileImageView);
      if (userProfileImageView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbours of the same type, such
      // as likeImageView and moreImageView or reviewTextView and scoreTextView, would still
      // compile if swapped but would land in the wrong fields.
      return new ShopReviewItemBinding((ConstraintLayout) rootView, bookCountTextView, bottomDivider,
          commentContainer, commentImageView, commentTextView, divider, edittedTextView,
          fullScoreTextView, likeContainer, likeCountTextView, likeImageView, moreImageView,
          postBottomDivider, reviewCountImageView, reviewCountTextView, reviewPhotoView,
          reviewTextView, scoreTextView, shopReviewContainer, starImageView, tagView,
          timeStampTextView, userNameContainer, userNameTextView, userProfileBackground,
          userProfileImageView);
    }
    // For example, a row missing only tagView passes the first twenty lookups. id then holds
    // ViewIds.tagView, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only creator, and each parameter is assigned to the field of the same
   * name.
   */
  private ShopReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookCountTextView, @NonNull FrameLayout bottomDivider,
      @NonNull LinearLayout commentContainer, @NonNull ImageView commentImageView,
      @NonNull TextView commentTextView, @NonNull FrameLayout divider,
      @NonNull TextView edittedTextView, @NonNull TextView fullScoreTextView,
      @NonNull FrameLayout likeContainer, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull FrameLayout postBottomDivider, @NonNull ImageView reviewCountImageView,
      @NonNull TextView reviewCountTextView, @NonNull OrientationAwareRecyclerView reviewPhotoView,
      @NonNull TextView reviewTextView, @NonNull TextView scoreTextView,
      @NonNull ConstraintLayout shopReviewContainer, @NonNull ImageView starImageView,
      @NonNull FlowLayout tagView, @NonNull TextView timeStampTextView,
      @NonNull LinearLayout userNameContainer, @NonNull TextView userNameTextView,
      @NonNull FrameLayout userProfileBackground, @NonNull CircleImageView userProfileImageView) {
    this.rootView = rootView;
    this.bookCountTextView = bookCountTextView;
    this.bottomDivider = bottomDivider;
    this.commentContainer = commentContainer;
    this.commentImageView = commentImageView;
    this.commentTextView = commentTextView;
    this.divider = divider;
    this.edittedTextView = edittedTextView;
    this.fullScoreTextView = fullScoreTextView;
    this.likeContainer = likeContainer;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postBottomDivider = postBottomDivider;
    this.reviewCountImageView = reviewCountImageView;
    this.reviewCountTextView = reviewCountTextView;
    this.reviewPhotoView = reviewPhotoView;
    this.reviewTextView = reviewTextView;
    this.scoreTextView = scoreTextView;
    this.shopReviewContainer = shopReviewContainer;
    this.starImageView = starImageView;
    this.tagView = tagView;
    this.timeStampTextView = timeStampTextView;
    this.userNameContainer = userNameContainer;
    this.userNameTextView = userNameTextView;
    this.userProfileBackground = userProfileBackground;
    this.userProfileImageView = userProfileImageView;
  }
}

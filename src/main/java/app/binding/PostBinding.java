/*
 * Gives typed access to the views of the activity_post layout, including two included sub-layouts
 * that are exposed as their own binding objects rather than as plain views. The inflate overloads
 * create the tree and pass its root to bind, which finds each required view in a fixed order,
 * builds the nested bindings from the included roots, and calls the private constructor. Lookup
 * stops at the first missing view and throws with its resource name, so a returned binding has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.MentionableEditText;

public final class PostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnPost;

  @NonNull
  public final TextView commentAddButton;

  @NonNull
  public final ConstraintLayout commentAddContainer;

  @NonNull
  public final MentionableEditText commentEditText;

  @NonNull
  public final RecyclerView commentRecyclerView;

  /**
   * Holds the same object as rootView, so both this field and getRoot reach the layout's top
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A nested binding built from the included view found under R.id.contentCommentMentionLayout;
   * its own children are reached through it rather than through fields here.
   */
  @NonNull
  public final ContentCommentMentionHiddenBinding contentCommentMentionLayout;

  @NonNull
  public final RecyclerView ownerCommentRecyclerView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * Nested binding over the view found under R.id.shopDetailReviewItemLayout, created by
   * ShopReviewItemBinding.bind.
   */
  @NonNull
  public final ShopReviewItemBinding shopDetailReviewItemLayout;

  @NonNull
  public final FrameLayout shopReviewContainer;

  @NonNull
  public final ConstraintLayout toolbarOnPost;

  @NonNull
  public final ImageView writePhotoButton;

  /**
   * Passes a null parent and false, so the inflated root has no parent-derived layout params and
   * is not attached anywhere.
   */
  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView; with
   * false, parent only influences how the root's layout params are inflated.
   */
  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private so every instance passes through bind's null checks first; the nested bindings arrive
   * already built.
   */
  private PostBinding(ConstraintLayout rootView, ImageView backButtonOnPost,
      TextView commentAddButton, ConstraintLayout commentAddContainer,
      MentionableEditText commentEditText, RecyclerView commentRecyclerView,
      ConstraintLayout container, ContentCommentMentionHiddenBinding contentCommentMentionLayout,
      RecyclerView ownerCommentRecyclerView, LottieAnimationView progressBar,
      ConstraintLayout progressContainer, ShopReviewItemBinding shopDetailReviewItemLayout,
      FrameLayout shopReviewContainer, ConstraintLayout toolbarOnPost, ImageView writePhotoButton) {
    this.rootView = rootView;
    this.backButtonOnPost = backButtonOnPost;
    this.commentAddButton = commentAddButton;
    this.commentAddContainer = commentAddContainer;
    this.commentEditText = commentEditText;
    this.commentRecyclerView = commentRecyclerView;
    this.container = container;
    this.contentCommentMentionLayout = contentCommentMentionLayout;
    this.ownerCommentRecyclerView = ownerCommentRecyclerView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.shopDetailReviewItemLayout = shopDetailReviewItemLayout;
    this.shopReviewContainer = shopReviewContainer;
    this.toolbarOnPost = toolbarOnPost;
    this.writePhotoButton = writePhotoButton;
  }

  /**
   * Resolves the required views one by one, recording each id before its lookup so that a break
   * out of the labeled block leaves id on the view that was missing. Example: if
   * commentRecyclerView is absent, the four lookups before it succeed, id equals
   * R.id.commentRecyclerView, and the exception names that resource.
   */
  @NonNull
  public static PostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButtonOnPost;
      ImageView backButtonOnPost = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnPost == null) {
        break missingId;
      }

      id = R.id.commentAddButton;
      TextView commentAddButton = ViewBindings.findChildViewById(rootView, id);
      if (commentAddButton == null) {
        break missingId;
      }

      id = R.id.commentAddContainer;
      ConstraintLayout commentAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentAddContainer == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      MentionableEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentRecyclerView;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      // container is taken from rootView itself rather than looked up, so it cannot be missing;
      // the cast sits between lookups, so a non-ConstraintLayout root throws ClassCastException
      // before the later views are searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.contentCommentMentionLayout;
      // Fetched as a plain View because only its id is checked here; the typed access comes from
      // the nested binding built next.
      View contentCommentMentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentCommentMentionLayout == null) {
        break missingId;
      }
      // The nested bind performs the included layout's own lookups; nothing here catches its
      // exceptions, so they reach the caller directly rather than through missingId.
      ContentCommentMentionHiddenBinding binding_contentCommentMentionLayout = ContentCommentMentionHiddenBinding.bind(contentCommentMentionLayout);

      id = R.id.ownerCommentRecyclerView;
      RecyclerView ownerCommentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ownerCommentRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailReviewItemLayout;
      View shopDetailReviewItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailReviewItemLayout == null) {
        break missingId;
      }
      // Built only after the include's root is known to exist, as with the mention layout above;
      // the remaining lookups run afterwards.
      ShopReviewItemBinding binding_shopDetailReviewItemLayout = ShopReviewItemBinding.bind(shopDetailReviewItemLayout);

      id = R.id.shopReviewContainer;
      FrameLayout shopReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopReviewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarOnPost;
      ConstraintLayout toolbarOnPost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOnPost == null) {
        break missingId;
      }

      id = R.id.writePhotoButton;
      ImageView writePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (writePhotoButton == null) {
        break missingId;
      }

      // Receives rootView twice, once as rootView and once as the already cast container, so both
      // fields end up referring to the same object.
      return new PostBinding((ConstraintLayout) rootView, backButtonOnPost, commentAddButton,
          commentAddContainer, commentEditText, commentRecyclerView, container,
          binding_contentCommentMentionLayout, ownerCommentRecyclerView, progressBar,
          progressContainer, binding_shopDetailReviewItemLayout, shopReviewContainer,
          toolbarOnPost, writePhotoButton);
    }
    // Only a break from the labeled block leads here; getResourceName makes the message readable
    // and throws Resources.NotFoundException itself for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding escapes: the method either returns a complete instance or
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

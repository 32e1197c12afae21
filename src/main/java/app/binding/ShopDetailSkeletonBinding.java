/*
 * Gives typed access to layout_shop_detail_skeleton. Its root is a SkeletonViewGroup from the
 * io.rmiri.skeleton library, holding SkeletonView placeholders for shop name, address, icons,
 * price title and a tag, plus plain ConstraintLayout and FrameLayout parts. inflate builds the
 * tree and calls bind. bind finds fourteen children by id and treats the root itself as
 * shopDetailSkeletonContainer. Callers get the SkeletonViewGroup from getRoot and can drive the
 * placeholders through the public fields; a missing child makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

public final class ShopDetailSkeletonBinding implements ViewBinding {
  /**
   * Typed as SkeletonViewGroup rather than a plain layout, so getRoot hands callers the skeleton
   * container directly.
   */
  @NonNull
  private final SkeletonViewGroup rootView;

  @NonNull
  public final SkeletonView address2Skeleton;

  @NonNull
  public final SkeletonView addressImageViewSkeleton;

  @NonNull
  public final SkeletonView addressSkeleton;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final FrameLayout centerDivider;

  @NonNull
  public final SkeletonView drivingRangeTagTextViewSkeleton;

  @NonNull
  public final SkeletonView iconSkeleton;

  @NonNull
  public final SkeletonView mapIconSkeleton;

  @NonNull
  public final SkeletonView priceTitleSkeleton;

  /**
   * The same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final SkeletonViewGroup shopDetailSkeletonContainer;

  @NonNull
  public final SkeletonView shopNameSkeleton;

  @NonNull
  public final SkeletonView textShopNameSkeleton;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final FrameLayout topDivider;

  @NonNull
  public final FrameLayout topDividerSkeleton;

  /**
   * Parameter order must follow the call at the end of bind. Many neighbours are SkeletonView, so
   * a swap would compile but bind the wrong placeholder.
   */
  private ShopDetailSkeletonBinding(@NonNull SkeletonViewGroup rootView,
      @NonNull SkeletonView address2Skeleton, @NonNull SkeletonView addressImageViewSkeleton,
      @NonNull SkeletonView addressSkeleton, @NonNull ConstraintLayout background,
      @NonNull FrameLayout centerDivider,
      @NonNull SkeletonView drivingRangeTagTextViewSkeleton, @NonNull SkeletonView iconSkeleton,
      @NonNull SkeletonView mapIconSkeleton, @NonNull SkeletonView priceTitleSkeleton,
      @NonNull SkeletonViewGroup shopDetailSkeletonContainer,
      @NonNull SkeletonView shopNameSkeleton, @NonNull SkeletonView textShopNameSkeleton,
      @NonNull ConstraintLayout topContainer, @NonNull FrameLayout topDivider,
      @NonNull FrameLayout topDividerSkeleton) {
    this.rootView = rootView;
    this.address2Skeleton = address2Skeleton;
    this.addressImageViewSkeleton = addressImageViewSkeleton;
    this.addressSkeleton = addressSkeleton;
    this.background = background;
    this.centerDivider = centerDivider;
    this.drivingRangeTagTextViewSkeleton = drivingRangeTagTextViewSkeleton;
    this.iconSkeleton = iconSkeleton;
    this.mapIconSkeleton = mapIconSkeleton;
    this.priceTitleSkeleton = priceTitleSkeleton;
    this.shopDetailSkeletonContainer = shopDetailSkeletonContainer;
    this.shopNameSkeleton = shopNameSkeleton;
    this.textShopNameSkeleton = textShopNameSkeleton;
    this.topContainer = topContainer;
    this.topDivider = topDivider;
    this.topDividerSkeleton = topDividerSkeleton;
  }

  @Override
  @NonNull
  public SkeletonViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the returned view is this layout's root. A true attachToParent
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_shop_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A break leaves id set to the view that failed. For example, if iconSkeleton is absent, the
    // first six lookups succeed, id is R.id.iconSkeleton and the error names that entry.
    missingId: {
      id = R.id.address2Skeleton;
      SkeletonView address2Skeleton = ViewBindings.findChildViewById(rootView, id);
      if (address2Skeleton == null) {
        break missingId;
      }

      id = R.id.addressImageViewSkeleton;
      SkeletonView addressImageViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (addressImageViewSkeleton == null) {
        break missingId;
      }

      id = R.id.addressSkeleton;
      SkeletonView addressSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (addressSkeleton == null) {
        break missingId;
      }

      // The search only covers the subtrees under this root's children, so the same id constant
      // used in other layouts does not affect which view is found here.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.centerDivider;
      FrameLayout centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.drivingRangeTagTextViewSkeleton;
      SkeletonView drivingRangeTagTextViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTagTextViewSkeleton == null) {
        break missingId;
      }

      id = R.id.iconSkeleton;
      SkeletonView iconSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (iconSkeleton == null) {
        break missingId;
      }

      id = R.id.mapIconSkeleton;
      SkeletonView mapIconSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (mapIconSkeleton == null) {
        break missingId;
      }

      id = R.id.priceTitleSkeleton;
      SkeletonView priceTitleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleSkeleton == null) {
        break missingId;
      }

      // The root is not found by id, because the child search never matches the root itself. This
      // cast runs only after the nine earlier lookups pass, so a missing earlier child is reported
      // before a wrong root type would throw ClassCastException.
      SkeletonViewGroup shopDetailSkeletonContainer = (SkeletonViewGroup) rootView;

      id = R.id.shopNameSkeleton;
      SkeletonView shopNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (shopNameSkeleton == null) {
        break missingId;
      }

      id = R.id.textShopNameSkeleton;
      SkeletonView textShopNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (textShopNameSkeleton == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topDivider;
      FrameLayout topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // topDividerSkeleton is fetched as a FrameLayout, not a SkeletonView. A SkeletonView under
      // this id would fail the assignment instead of producing the missing-view error.
      id = R.id.topDividerSkeleton;
      FrameLayout topDividerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (topDividerSkeleton == null) {
        break missingId;
      }

      // rootView and shopDetailSkeletonContainer get the same SkeletonViewGroup. The remaining
      // arguments follow the constructor's order.
      return new ShopDetailSkeletonBinding((SkeletonViewGroup) rootView, address2Skeleton,
          addressImageViewSkeleton, addressSkeleton, background, centerDivider,
          drivingRangeTagTextViewSkeleton, iconSkeleton, mapIconSkeleton, priceTitleSkeleton,
          shopDetailSkeletonContainer, shopNameSkeleton, textShopNameSkeleton, topContainer,
          topDivider, topDividerSkeleton);
    }
    // Reached only through a break. The resource name is package-qualified, for example
    // "<package>:id/topContainer", and is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

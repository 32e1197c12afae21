/*
 * Gives typed final access to the skeleton placeholder views of a layout whose root is a
 * SkeletonViewGroup. inflate builds the layout and passes the root to bind, or bind is called on
 * an existing root. bind finds seven children by ID, then casts the root into webViewSkeleton. If
 * a child is missing, it throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

public final class WebViewSkeletonBinding implements ViewBinding {
  /**
   * The root returned by getRoot; webViewSkeleton refers to this same object.
   */
  @NonNull
  private final SkeletonViewGroup rootView;

  /**
   * Unlike the five SkeletonView fields, this field and topDividerSkeleton are a LinearLayout and
   * a FrameLayout, so their lookups cast to those types instead.
   */
  @NonNull
  public final LinearLayout address2Skeleton;

  @NonNull
  public final SkeletonView addressSkeleton;

  @NonNull
  public final SkeletonView iconSkeleton;

  @NonNull
  public final SkeletonView mapIconSkeleton;

  @NonNull
  public final SkeletonView priceTitleSkeleton;

  @NonNull
  public final SkeletonView shopNameSkeleton;

  @NonNull
  public final FrameLayout topDividerSkeleton;

  /**
   * Holds the root cast to SkeletonViewGroup rather than a looked-up child, because a child search
   * never returns the root.
   */
  @NonNull
  public final SkeletonViewGroup webViewSkeleton;

  private WebViewSkeletonBinding(@NonNull SkeletonViewGroup rootView,
      @NonNull LinearLayout address2Skeleton, @NonNull SkeletonView addressSkeleton,
      @NonNull SkeletonView iconSkeleton, @NonNull SkeletonView mapIconSkeleton,
      @NonNull SkeletonView priceTitleSkeleton, @NonNull SkeletonView shopNameSkeleton,
      @NonNull FrameLayout topDividerSkeleton, @NonNull SkeletonViewGroup webViewSkeleton) {
    this.rootView = rootView;
    this.address2Skeleton = address2Skeleton;
    this.addressSkeleton = addressSkeleton;
    this.iconSkeleton = iconSkeleton;
    this.mapIconSkeleton = mapIconSkeleton;
    this.priceTitleSkeleton = priceTitleSkeleton;
    this.shopNameSkeleton = shopNameSkeleton;
    this.topDividerSkeleton = topDividerSkeleton;
    this.webViewSkeleton = webViewSkeleton;
  }

  @Override
  @NonNull
  public SkeletonViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent at inflation, but the view is attached only below; a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.layout_webview_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewSkeletonBinding bind(@NonNull View rootView) {
    // Stores the latest ID tried; if a lookup fails, the throw below reads it.
    int id;
    missingId: {
      id = R.id.address2Skeleton;
      // Returns null when no descendant has this ID; a match of another class fails with
      // ClassCastException on this assignment instead.
      LinearLayout address2Skeleton = ViewBindings.findChildViewById(rootView, id);
      if (address2Skeleton == null) {
        break missingId;
      }

      id = R.id.addressSkeleton;
      SkeletonView addressSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (addressSkeleton == null) {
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

      id = R.id.shopNameSkeleton;
      SkeletonView shopNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (shopNameSkeleton == null) {
        break missingId;
      }

      id = R.id.topDividerSkeleton;
      FrameLayout topDividerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (topDividerSkeleton == null) {
        break missingId;
      }

      // The cast comes last, after all seven lookups, so with a wrong root type a missing child is
      // still the error reported first.
      SkeletonViewGroup webViewSkeleton = (SkeletonViewGroup) rootView;

      return new WebViewSkeletonBinding((SkeletonViewGroup) rootView, address2Skeleton,
          addressSkeleton, iconSkeleton, mapIconSkeleton, priceTitleSkeleton, shopNameSkeleton,
          topDividerSkeleton, webViewSkeleton);
    }
    // For example, a layout without the map icon placeholder yields a message ending in
    // id/mapIconSkeleton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

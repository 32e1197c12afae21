/*
 * Holds typed references to the placeholder views of a simple shop list item drawn with the
 * skeleton library's SkeletonViewGroup and SkeletonView types. inflate builds the tree and passes
 * it to bind, which checks four children by ID and casts the root before constructing the object.
 * A missing child makes bind throw a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

/**
 * item_shop_simple_skeleton 뷰바인딩
 * @property root SkeletonViewGroup
 * @property bookButton SkeletonView
 * @property bottomLine FrameLayout
 * @property brandAddressTextView SkeletonView
 * @property container SkeletonViewGroup
 * @property shopNameTextView SkeletonView
 */
public final class ShopSimpleSkeletonBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrowed SkeletonViewGroup type.
   */
  @NonNull
  private final SkeletonViewGroup root;

  @NonNull
  public final SkeletonView bookButton;

  /**
   * A plain FrameLayout, unlike the other children, which are SkeletonView instances.
   */
  @NonNull
  public final FrameLayout bottomLine;

  @NonNull
  public final SkeletonView brandAddressTextView;

  /**
   * Same instance as the root; bind assigns rootView here instead of finding it by ID.
   */
  @NonNull
  public final SkeletonViewGroup container;

  @NonNull
  public final SkeletonView shopNameTextView;

  private ShopSimpleSkeletonBinding(@NonNull SkeletonViewGroup root, @NonNull SkeletonView bookButton,
      @NonNull FrameLayout bottomLine, @NonNull SkeletonView brandAddressTextView,
      @NonNull SkeletonViewGroup container, @NonNull SkeletonView shopNameTextView) {
    this.root = root;
    this.bookButton = bookButton;
    this.bottomLine = bottomLine;
    this.brandAddressTextView = brandAddressTextView;
    this.container = container;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public SkeletonViewGroup getRoot() {
    return root;
  }

  @NonNull
  public static ShopSimpleSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSimpleSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below is the only attachment; a given parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_shop_simple_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSimpleSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: a failed lookup breaks to the throw, success returns
    // from inside.
    missingId: {
      id = R.id.bookButton;
      SkeletonView bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      FrameLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.brandAddressTextView;
      SkeletonView brandAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandAddressTextView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a SkeletonViewGroup fails with
      // ClassCastException only after the first three children were found.
      SkeletonViewGroup container = (SkeletonViewGroup) rootView;

      id = R.id.shopNameTextView;
      SkeletonView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // rootView is passed twice, so root and container refer to one object.
      return new ShopSimpleSkeletonBinding((SkeletonViewGroup) rootView, bookButton, bottomLine,
          brandAddressTextView, container, shopNameTextView);
    }
    // Example: if the book button is absent, id still equals R.id.bookButton and the message ends
    // with its resource name of the form package:id/bookButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ConstraintLayout root and eight views of the activity_payment_list
 * layout. inflate creates the view tree, optionally attaches it to a parent, and passes it to
 * bind. bind resolves each id in declaration order and returns a binding only when all eight are
 * present. Otherwise it throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * A view binding class for the layout file R.layout.activity_payment_list.
 */
public final class PaymentListBinding implements ViewBinding {
  /**
   * The root view that you get when you call the getRoot() method.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView addCouponTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView couponRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout noCouponContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final FrameLayout refreshContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only bind calls this, after its null checks. The two FrameLayouts and the two non-root
   * ConstraintLayouts must be passed in matching positions, since the types alone would not catch
   * a swap.
   */
  private PaymentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCouponTextView, @NonNull ImageView backButton,
      @NonNull RecyclerView couponRecyclerView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout noCouponContainer, @NonNull FrameLayout refreshContainer,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.root = rootView;
    this.addCouponTextView = addCouponTextView;
    this.backButton = backButton;
    this.couponRecyclerView = couponRecyclerView;
    this.frameLayout = frameLayout;
    this.noCouponContainer = noCouponContainer;
    this.refreshContainer = refreshContainer;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the layout root itself, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_payment_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor call; id keeps the last id
    // assigned, which is the one that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first in this
      // sequence is reported.
      id = R.id.addCouponTextView;
      TextView addCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCouponTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.couponRecyclerView;
      RecyclerView couponRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (couponRecyclerView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.noCouponContainer;
      ConstraintLayout noCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCouponContainer == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      FrameLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level element is a ConstraintLayout, which
      // getRoot's return type also relies on.
      return new PaymentListBinding((ConstraintLayout) rootView, addCouponTextView, backButton,
          couponRecyclerView, frameLayout, noCouponContainer, refreshContainer, titleTextView,
          toolBar);
    }
    // Turns the failing numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

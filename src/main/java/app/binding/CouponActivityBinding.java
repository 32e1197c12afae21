/*
 * Gives the coupon screen typed access to its toolbar, title, back button, web view, loading
 * overlay and a refresh area that holds a network error sub-layout. The inflate overloads build
 * the tree from the layout resource and pass it to bind. bind looks up nine children in
 * declaration order and calls the private constructor only after all of them are found. The error
 * layout is wrapped in its own binding object, so its child views are reached through that nested
 * object rather than through fields here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class CouponActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCouponTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView couponWebView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final FrameLayout refreshContainer;

  /**
   * Not a raw view: holds the result of WebViewNetworkErrorBinding.bind on the view found under
   * refreshWebViewNetworkErrorLayout.
   */
  @NonNull
  public final WebViewNetworkErrorBinding refreshWebViewNetworkErrorLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private CouponActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCouponTextView, @NonNull ImageView backButton,
      @NonNull WebView couponWebView, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull FrameLayout refreshContainer,
      @NonNull WebViewNetworkErrorBinding refreshWebViewNetworkErrorLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addCouponTextView = addCouponTextView;
    this.backButton = backButton;
    this.couponWebView = couponWebView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.refreshContainer = refreshContainer;
    this.refreshWebViewNetworkErrorLayout = refreshWebViewNetworkErrorLayout;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflated root; with
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A null from any lookup jumps past the constructor call with id still set to that view's ID.
    // For example, a missing progressBar leaves couponWebView and everything before it found but
    // reports progressBar, and later views are never searched.
    missingId: {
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

      id = R.id.couponWebView;
      WebView couponWebView = ViewBindings.findChildViewById(rootView, id);
      if (couponWebView == null) {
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

      id = R.id.refreshContainer;
      FrameLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.refreshWebViewNetworkErrorLayout;
      // Looked up as a plain View because only its ID is needed here; its own children are
      // resolved by the nested bind below.
      View refreshWebViewNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshWebViewNetworkErrorLayout == null) {
        break missingId;
      }
      // Runs before titleTextView and toolBar are checked, so anything the nested bind throws
      // propagates from this call instead of this method's missing-ID message.
      WebViewNetworkErrorBinding binding_refreshWebViewNetworkErrorLayout = WebViewNetworkErrorBinding.bind(refreshWebViewNetworkErrorLayout);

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

      // rootView is cast here, after all lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once every child has been found.
      return new CouponActivityBinding((ConstraintLayout) rootView, addCouponTextView, backButton,
          couponWebView, progressBar, progressContainer, refreshContainer,
          binding_refreshWebViewNetworkErrorLayout, titleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

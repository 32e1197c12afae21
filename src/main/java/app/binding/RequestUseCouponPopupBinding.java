/*
 * Binds the coupon-use request popup layout by locating its two buttons, two text views and bottom
 * container under the root and storing them in final fields. inflate always inflates detached and
 * optionally adds the root to parent before calling bind. bind checks the five ids in order and
 * throws a NullPointerException naming the first one missing, so a returned binding has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class RequestUseCouponPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView refundCouponTextView;

  @NonNull
  public final TextView requestTitleTextView;

  @NonNull
  public final TextView yesButton;

  /**
   * Private and reached only from bind, after every argument has passed its null check. noButton
   * and yesButton share the type TextView, so swapping them at the call site would still compile.
   */
  private RequestUseCouponPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView noButton,
      @NonNull TextView refundCouponTextView, @NonNull TextView requestTitleTextView,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.noButton = noButton;
    this.refundCouponTextView = refundCouponTextView;
    this.requestTitleTextView = requestTitleTextView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestUseCouponPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestUseCouponPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is withheld from the inflater so the returned view is this layout's root,
    // never parent.
    View root = inflater.inflate(R.layout.layout_request_use_coupon_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestUseCouponPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A successful run returns from inside the block; falling out of it means a break left id on a
    // missing view.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.refundCouponTextView;
      TextView refundCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundCouponTextView == null) {
        break missingId;
      }

      id = R.id.requestTitleTextView;
      TextView requestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestTitleTextView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new RequestUseCouponPopupBinding((ConstraintLayout) rootView, bottomContainer, noButton,
          refundCouponTextView, requestTitleTextView, yesButton);
    }
    // Resolves the failing numeric id to its resource name. If bottomContainer were absent, for
    // instance, no later lookup would run and the message would name bottomContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

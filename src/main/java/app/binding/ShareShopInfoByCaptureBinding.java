/*
 * Binds the share-shop-info layout: two ImageViews, one used as an exit button, and two TextViews,
 * one used as a share button. inflate passes the inflated root to bind, which finds all four by id
 * and throws, naming the first one missing. The root is reachable only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShareShopInfoByCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView textView;

  private ShareShopInfoByCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ImageView imageView, @NonNull TextView shareButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.imageView = imageView;
    this.shareButton = shareButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareShopInfoByCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareShopInfoByCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout's own root. It is added to
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_shop_info_by_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareShopInfoByCaptureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order. If exitButton and textView are both absent, only exitButton is
      // reported.
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new ShareShopInfoByCaptureBinding((ConstraintLayout) rootView, exitButton, imageView,
          shareButton, textView);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_near_join_banner layout: a banner image, a banner name, a divider
 * and a circular logo image under a ConstraintLayout root. inflate builds the views and passes the
 * root to bind. bind checks each required child in turn and throws, naming the first one that is
 * absent. A constructed binding therefore holds four non-null child references, plus the root
 * returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemNearJoinBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView bannerNameTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final CircleImageView joinBannerLogoImageView;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ItemNearJoinBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull TextView bannerNameTextView,
      @NonNull FrameLayout divider, @NonNull CircleImageView joinBannerLogoImageView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.bannerNameTextView = bannerNameTextView;
    this.divider = divider;
    this.joinBannerLogoImageView = joinBannerLogoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearJoinBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearJoinBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_near_join_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearJoinBannerBinding bind(@NonNull View rootView) {
    int id;
    // If bannerImageView and bannerNameTextView are found but divider is not, id is R.id.divider
    // at the break and joinBannerLogoImageView is never searched.
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.bannerNameTextView;
      TextView bannerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerNameTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.joinBannerLogoImageView;
      CircleImageView joinBannerLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinBannerLogoImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout with another root type throws
      // ClassCastException instead of the missing-view exception.
      return new ItemNearJoinBannerBinding((ConstraintLayout) rootView, bannerImageView,
          bannerNameTextView, divider, joinBannerLogoImageView);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_banner_splash layout so callers reach its root ConstraintLayout and two
 * ImageViews through fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind either returns a filled binding or throws, naming the first
 * required child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityBannerSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final ImageView splashIconImageView;

  private ActivityBannerSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull ImageView splashIconImageView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.splashIconImageView = splashIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so every path ends in bind on this
    // root. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_banner_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerSplashBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after it can name that view.
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.splashIconImageView;
      ImageView splashIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashIconImageView == null) {
        break missingId;
      }

      return new ActivityBannerSplashBinding((ConstraintLayout) rootView, bannerImageView,
          splashIconImageView);
    }
    // getResourceName returns the "package:id/name" form, so a missing splashIconImageView gives a
    // message ending in ":id/splashIconImageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

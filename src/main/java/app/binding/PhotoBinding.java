/*
 * Binds the activity_photo layout to seven typed views, among them a VideoPager, a
 * ConstraintLayout and a LinearLayout. Instances are created only in bind, reached directly or
 * through either inflate overload. bind returns an instance only when every view is found; the
 * first missing id is reported by name in a NullPointerException. getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.common.VideoPager;

public final class PhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentPhotoPositionTextView;

  @NonNull
  public final TextView dateAndSourceTextView;

  @NonNull
  public final ImageView exitButton;

  /**
   * A different view from pagerIndicatorContainer: the ids differ by one letter, and bind expects
   * a ConstraintLayout here but a LinearLayout for the other. Mixing them up in the layout throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout pageIndicatorContainer;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  @NonNull
  public final TextView totalPhotoPositionTextView;

  /**
   * The view under viewPagerOnPhoto must be a VideoPager or a subclass, or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final VideoPager viewPagerOnPhoto;

  private PhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentPhotoPositionTextView, @NonNull TextView dateAndSourceTextView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout pageIndicatorContainer,
      @NonNull LinearLayout pagerIndicatorContainer, @NonNull TextView totalPhotoPositionTextView,
      @NonNull VideoPager viewPagerOnPhoto) {
    this.rootView = rootView;
    this.currentPhotoPositionTextView = currentPhotoPositionTextView;
    this.dateAndSourceTextView = dateAndSourceTextView;
    this.exitButton = exitButton;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.totalPhotoPositionTextView = totalPhotoPositionTextView;
    this.viewPagerOnPhoto = viewPagerOnPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without container layout params.
   */
  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so bind gets the layout root rather than parent. parent, when non-null,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If totalPhotoPositionTextView is absent, the five lookups
    // before it pass, the break leaves id at R.id.totalPhotoPositionTextView, and viewPagerOnPhoto
    // is never looked up.
    missingId: {
      id = R.id.currentPhotoPositionTextView;
      TextView currentPhotoPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPhotoPositionTextView == null) {
        break missingId;
      }

      id = R.id.dateAndSourceTextView;
      TextView dateAndSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndSourceTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.pageIndicatorContainer;
      ConstraintLayout pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.pagerIndicatorContainer;
      LinearLayout pagerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.totalPhotoPositionTextView;
      TextView totalPhotoPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPhotoPositionTextView == null) {
        break missingId;
      }

      id = R.id.viewPagerOnPhoto;
      VideoPager viewPagerOnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnPhoto == null) {
        break missingId;
      }

      // Reached only with all seven views found; the root cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new PhotoBinding((ConstraintLayout) rootView, currentPhotoPositionTextView,
          dateAndSourceTextView, exitButton, pageIndicatorContainer, pagerIndicatorContainer,
          totalPhotoPositionTextView, viewPagerOnPhoto);
    }
    // The message carries the resource name, not the raw integer, so the missing view can be
    // identified directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_photo layout: a ConstraintLayout root with two margin FrameLayouts, an ExoPlayer
 * PlayerView, a PhotoView, a ProgressBar, a video FrameLayout and an included section held as an
 * InstructorVideoInfoBinding. bind finds each child by id in one fixed order. The included view is
 * passed on to InstructorVideoInfoBinding.bind and the returned binding is stored rather than the
 * raw view. Any absent child ends the search with a NullPointerException naming that id. The
 * inflate overloads create the view, attach it on request, and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melterio.quaberex.R;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomMarginView;

  @NonNull
  public final PlayerView exoPlayerView;

  /**
   * Holds a nested binding, not a View; its views are reached through this object, built from the
   * child that has id layout_instructor_video_info.
   */
  @NonNull
  public final InstructorVideoInfoBinding layoutInstructorVideoInfo;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout topMarginView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies only layout parameters here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomMarginView, @NonNull PlayerView exoPlayerView,
      @NonNull InstructorVideoInfoBinding layoutInstructorVideoInfo, @NonNull PhotoView photoView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout topMarginView,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.bottomMarginView = bottomMarginView;
    this.exoPlayerView = exoPlayerView;
    this.layoutInstructorVideoInfo = layoutInstructorVideoInfo;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.topMarginView = topMarginView;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error below.
    int id;
    missingId: {
      // Lookups follow constructor order, so with bottomMarginView and videoContainer both missing
      // the message names bottomMarginView.
      id = R.id.bottomMarginView;
      FrameLayout bottomMarginView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginView == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      // The id name is snake case while the field is camel case, so renaming the field leaves this
      // lookup unchanged and renaming the id means changing this line.
      id = R.id.layout_instructor_video_info;
      // Kept as a plain View because only the nested binding needs its concrete type.
      View layoutInstructorVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstructorVideoInfo == null) {
        break missingId;
      }
      // Runs before photoView is looked up; if this call throws, its exception leaves this bind as
      // is and the remaining ids are never checked.
      InstructorVideoInfoBinding binding_layoutInstructorVideoInfo = InstructorVideoInfoBinding.bind(layoutInstructorVideoInfo);

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topMarginView;
      FrameLayout topMarginView = ViewBindings.findChildViewById(rootView, id);
      if (topMarginView == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups and the nested bind succeed, so a
      // missing child is reported before a wrong root type.
      return new PhotoItemBinding((ConstraintLayout) rootView, bottomMarginView, exoPlayerView,
          binding_layoutInstructorVideoInfo, photoView, progressBar, topMarginView, videoContainer);
    }
    // id still holds the last value assigned before the break, so the message names exactly the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

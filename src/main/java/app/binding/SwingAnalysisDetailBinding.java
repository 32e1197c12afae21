/*
 * Binds the activity_swing_analysis_detail screen, whose root is a MotionLayout. inflate expands
 * the layout and passes its root to bind. bind resolves twenty-nine child views by ID in a fixed
 * order and takes the root itself as motionLayout. It then hands the root and all thirty views to
 * the private constructor, which is the only place the final fields are set. Any missing ID stops
 * the lookups and raises a NullPointerException naming that ID, so no field is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class SwingAnalysisDetailBinding implements ViewBinding {
  /**
   * Typed as MotionLayout, so getRoot() gives callers a MotionLayout without a cast of their own.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView birdImageView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ConstraintLayout failContainer;

  @NonNull
  public final TextView failTitleTextView;

  @NonNull
  public final ImageView instructorContainer;

  @NonNull
  public final ImageView jointImageView;

  @NonNull
  public final LinearLayout jointLineContainer;

  /**
   * This is not a child view: bind sets it by casting the root, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final RecyclerView summaryRecyclerView;

  @NonNull
  public final LinearLayout supportLineContainer;

  @NonNull
  public final ImageView supportLineImageView;

  @NonNull
  public final SquareImageView swingAnalysisBackgroundImageView;

  @NonNull
  public final ConstraintLayout swingAnalysisImageContainer;

  @NonNull
  public final SquareImageView swingAnalysisImageView;

  @NonNull
  public final SquareImageView swingAnalysisJointImageView;

  @NonNull
  public final ConstraintLayout swingAnalysisProcessingContainer;

  @NonNull
  public final NestedScrollView swingAnalysisScrollView;

  @NonNull
  public final SquareImageView swingAnalysisSupportLineImageView;

  @NonNull
  public final RecyclerView targetRecyclerView;

  @NonNull
  public final ConstraintLayout targetTitleContainer;

  @NonNull
  public final RecyclerView targetTitleRecyclerView;

  @NonNull
  public final RecyclerView titleRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final FrameLayout videoDetailView;

  /**
   * The constructor is private, so instances come only from bind. Its parameters follow the field
   * order, with motionLayout in the middle. Swapping two arguments of the same type, such as two
   * of the five RecyclerViews, would still compile but would bind the wrong views.
   */
  private SwingAnalysisDetailBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView birdImageView, @NonNull ImageView deleteButton,
      @NonNull PlayerView exoPlayerView, @NonNull ConstraintLayout failContainer,
      @NonNull TextView failTitleTextView, @NonNull ImageView instructorContainer,
      @NonNull ImageView jointImageView, @NonNull LinearLayout jointLineContainer,
      @NonNull MotionLayout motionLayout, @NonNull ConstraintLayout saveContainer,
      @NonNull ImageView saveImageView, @NonNull RecyclerView summaryRecyclerView,
      @NonNull LinearLayout supportLineContainer, @NonNull ImageView supportLineImageView,
      @NonNull SquareImageView swingAnalysisBackgroundImageView,
      @NonNull ConstraintLayout swingAnalysisImageContainer,
      @NonNull SquareImageView swingAnalysisImageView,
      @NonNull SquareImageView swingAnalysisJointImageView,
      @NonNull ConstraintLayout swingAnalysisProcessingContainer,
      @NonNull NestedScrollView swingAnalysisScrollView,
      @NonNull SquareImageView swingAnalysisSupportLineImageView,
      @NonNull RecyclerView targetRecyclerView, @NonNull ConstraintLayout targetTitleContainer,
      @NonNull RecyclerView targetTitleRecyclerView, @NonNull RecyclerView titleRecyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
      @NonNull CardView videoContainer, @NonNull FrameLayout videoDetailView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.birdImageView = birdImageView;
    this.deleteButton = deleteButton;
    this.exoPlayerView = exoPlayerView;
    this.failContainer = failContainer;
    this.failTitleTextView = failTitleTextView;
    this.instructorContainer = instructorContainer;
    this.jointImageView = jointImageView;
    this.jointLineContainer = jointLineContainer;
    this.motionLayout = motionLayout;
    this.saveContainer = saveContainer;
    this.saveImageView = saveImageView;
    this.summaryRecyclerView = summaryRecyclerView;
    this.supportLineContainer = supportLineContainer;
    this.supportLineImageView = supportLineImageView;
    this.swingAnalysisBackgroundImageView = swingAnalysisBackgroundImageView;
    this.swingAnalysisImageContainer = swingAnalysisImageContainer;
    this.swingAnalysisImageView = swingAnalysisImageView;
    this.swingAnalysisJointImageView = swingAnalysisJointImageView;
    this.swingAnalysisProcessingContainer = swingAnalysisProcessingContainer;
    this.swingAnalysisScrollView = swingAnalysisScrollView;
    this.swingAnalysisSupportLineImageView = swingAnalysisSupportLineImageView;
    this.targetRecyclerView = targetRecyclerView;
    this.targetTitleContainer = targetTitleContainer;
    this.targetTitleRecyclerView = targetTitleRecyclerView;
    this.titleRecyclerView = titleRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.videoContainer = videoContainer;
    this.videoDetailView = videoDetailView;
  }

  /**
   * Overrides ViewBinding.getRoot() with the narrower MotionLayout return type, which Java allows
   * as a covariant return.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attach is forced to false so that the
    // returned view is the MotionLayout root that bind casts. The optional addView then attaches
    // it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_swing_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its ID so it can be reported below.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the field names. When several IDs are missing,
      // only the first in this order appears in the exception: if both deleteButton and toolBar
      // are absent, the message names deleteButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birdImageView;
      ImageView birdImageView = ViewBindings.findChildViewById(rootView, id);
      if (birdImageView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      // The ExoPlayer PlayerView is only located here; this class attaches no player to it.
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.failContainer;
      ConstraintLayout failContainer = ViewBindings.findChildViewById(rootView, id);
      if (failContainer == null) {
        break missingId;
      }

      id = R.id.failTitleTextView;
      TextView failTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (failTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorContainer;
      ImageView instructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorContainer == null) {
        break missingId;
      }

      id = R.id.jointImageView;
      ImageView jointImageView = ViewBindings.findChildViewById(rootView, id);
      if (jointImageView == null) {
        break missingId;
      }

      id = R.id.jointLineContainer;
      LinearLayout jointLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (jointLineContainer == null) {
        break missingId;
      }

      // motionLayout is not looked up; it is the root, cast between the ninth and tenth lookups.
      // If any of the first nine views is missing, the block is left before this cast. A root that
      // is not a MotionLayout therefore throws ClassCastException only after those nine views were
      // found, and never reaches the missing-ID message.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveImageView;
      ImageView saveImageView = ViewBindings.findChildViewById(rootView, id);
      if (saveImageView == null) {
        break missingId;
      }

      id = R.id.summaryRecyclerView;
      RecyclerView summaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (summaryRecyclerView == null) {
        break missingId;
      }

      id = R.id.supportLineContainer;
      LinearLayout supportLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportLineContainer == null) {
        break missingId;
      }

      id = R.id.supportLineImageView;
      ImageView supportLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (supportLineImageView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisBackgroundImageView;
      // This is the first of four fields typed as the app's SquareImageView. The layout must place
      // that class, or a subclass, at each of those IDs, or the assignment throws
      // ClassCastException.
      SquareImageView swingAnalysisBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisImageContainer;
      ConstraintLayout swingAnalysisImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisImageContainer == null) {
        break missingId;
      }

      id = R.id.swingAnalysisImageView;
      SquareImageView swingAnalysisImageView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisImageView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisJointImageView;
      SquareImageView swingAnalysisJointImageView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisJointImageView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisProcessingContainer;
      ConstraintLayout swingAnalysisProcessingContainer = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisProcessingContainer == null) {
        break missingId;
      }

      id = R.id.swingAnalysisScrollView;
      NestedScrollView swingAnalysisScrollView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisScrollView == null) {
        break missingId;
      }

      id = R.id.swingAnalysisSupportLineImageView;
      SquareImageView swingAnalysisSupportLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisSupportLineImageView == null) {
        break missingId;
      }

      id = R.id.targetRecyclerView;
      RecyclerView targetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (targetRecyclerView == null) {
        break missingId;
      }

      id = R.id.targetTitleContainer;
      ConstraintLayout targetTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleContainer == null) {
        break missingId;
      }

      id = R.id.targetTitleRecyclerView;
      RecyclerView targetTitleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleRecyclerView;
      RecyclerView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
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

      id = R.id.videoContainer;
      // CardView is required at this ID. A plain FrameLayout or other container placed there would
      // fail the assignment with ClassCastException rather than the missing-ID error.
      CardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoDetailView;
      // This is the last lookup, so reaching the return below means all twenty-nine IDs resolved
      // to views of the declared types.
      FrameLayout videoDetailView = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailView == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. This cast cannot fail here, because the
      // same cast already succeeded for motionLayout.
      return new SwingAnalysisDetailBinding((MotionLayout) rootView, backButton, birdImageView,
          deleteButton, exoPlayerView, failContainer, failTitleTextView, instructorContainer,
          jointImageView, jointLineContainer, motionLayout, saveContainer, saveImageView,
          summaryRecyclerView, supportLineContainer, supportLineImageView,
          swingAnalysisBackgroundImageView, swingAnalysisImageContainer, swingAnalysisImageView,
          swingAnalysisJointImageView, swingAnalysisProcessingContainer, swingAnalysisScrollView,
          swingAnalysisSupportLineImageView, targetRecyclerView, targetTitleContainer,
          targetTitleRecyclerView, titleRecyclerView, titleTextView, toolBar, videoContainer,
          videoDetailView);
    }
    // id holds the ID of the failed lookup. For example, it is R.id.saveContainer when the first
    // nine views and the root cast succeeded but that view is absent. getResourceName gives its
    // package:type/name text, and the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

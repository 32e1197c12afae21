/*
 * Holds typed references to the id-bearing views of the layout inflated from
 * activity_create_swing_analysis, so callers can reach them without repeated lookups. The two
 * inflate methods build the view tree from that layout resource and pass its root to bind. bind
 * looks up each required child by id and either returns a fully populated instance or throws,
 * naming the first id it could not find. Each field is set once in the private constructor, and
 * inflate or bind is the only way to obtain an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class CreateSwingAnalysisBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. bind casts the root it is given to
   * ConstraintLayout, so a layout whose root is another view type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView analysisButton;

  @NonNull
  public final RecyclerView analysisTitleRecyclerView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView barImageView;

  @NonNull
  public final ConstraintLayout birdContainer;

  @NonNull
  public final ImageView birdImageView;

  @NonNull
  public final RecyclerView clubRecyclerView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final RecyclerView directionRecyclerView;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final RecyclerView poseRecyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final SquareImageView videoThumbnailImageView;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the view
   * arguments is null.
   */
  private CreateSwingAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analysisButton, @NonNull RecyclerView analysisTitleRecyclerView,
      @NonNull ImageView backButton, @NonNull ImageView barImageView,
      @NonNull ConstraintLayout birdContainer, @NonNull ImageView birdImageView,
      @NonNull RecyclerView clubRecyclerView, @NonNull TextView detailTextView,
      @NonNull RecyclerView directionRecyclerView, @NonNull PlayerView exoPlayerView,
      @NonNull ConstraintLayout loadingContainer, @NonNull TextView percentTextView,
      @NonNull RecyclerView poseRecyclerView, @NonNull ScrollView scrollView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
      @NonNull ConstraintLayout videoContainer, @NonNull SquareImageView videoThumbnailImageView) {
    this.rootView = rootView;
    this.analysisButton = analysisButton;
    this.analysisTitleRecyclerView = analysisTitleRecyclerView;
    this.backButton = backButton;
    this.barImageView = barImageView;
    this.birdContainer = birdContainer;
    this.birdImageView = birdImageView;
    this.clubRecyclerView = clubRecyclerView;
    this.detailTextView = detailTextView;
    this.directionRecyclerView = directionRecyclerView;
    this.exoPlayerView = exoPlayerView;
    this.loadingContainer = loadingContainer;
    this.percentTextView = percentTextView;
    this.poseRecyclerView = poseRecyclerView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.videoContainer = videoContainer;
    this.videoThumbnailImageView = videoThumbnailImageView;
  }

  /**
   * Returns the root handed to bind; every public field is a view found under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static CreateSwingAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when attachToParent is true, attaches the root
   * with parent.addView itself. This keeps the view passed to bind equal to the layout root rather
   * than the parent, while passing parent still lets the inflater build layout parameters suited
   * to that container. Calling with attachToParent true and a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CreateSwingAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_swing_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order, from analysisButton to videoThumbnailImageView. When several
   * views are missing, only the first one in this order is reported.
   */
  @NonNull
  public static CreateSwingAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor call and
    // falling through to the error below while id still holds the failing id.
    missingId: {
      id = R.id.analysisButton;
      TextView analysisButton = ViewBindings.findChildViewById(rootView, id);
      if (analysisButton == null) {
        break missingId;
      }

      id = R.id.analysisTitleRecyclerView;
      RecyclerView analysisTitleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (analysisTitleRecyclerView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barImageView;
      ImageView barImageView = ViewBindings.findChildViewById(rootView, id);
      if (barImageView == null) {
        break missingId;
      }

      id = R.id.birdContainer;
      ConstraintLayout birdContainer = ViewBindings.findChildViewById(rootView, id);
      if (birdContainer == null) {
        break missingId;
      }

      id = R.id.birdImageView;
      ImageView birdImageView = ViewBindings.findChildViewById(rootView, id);
      if (birdImageView == null) {
        break missingId;
      }

      id = R.id.clubRecyclerView;
      RecyclerView clubRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clubRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.directionRecyclerView;
      RecyclerView directionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (directionRecyclerView == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.poseRecyclerView;
      RecyclerView poseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (poseRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoThumbnailImageView;
      SquareImageView videoThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new CreateSwingAnalysisBinding((ConstraintLayout) rootView, analysisButton,
          analysisTitleRecyclerView, backButton, barImageView, birdContainer, birdImageView,
          clubRecyclerView, detailTextView, directionRecyclerView, exoPlayerView, loadingContainer,
          percentTextView, poseRecyclerView, scrollView, titleTextView, toolBar, videoContainer,
          videoThumbnailImageView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entryName, so the
    // message names the view instead of a bare integer. For example, a missing backButton gives a
    // message ending in ":id/backButton".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as an error rather than left as a null field, which keeps the
    // @NonNull promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_post_create and exposes its toolbar, buttons, scroll view, Lottie progress view
 * and three rating sections. The rating sections are held as nested binding objects rather than
 * raw views. bind resolves plain children with findChildViewById; for each section it finds the
 * section's view and hands it to that section's own bind, so one call binds the whole screen. The
 * container field is the root itself, so container and getRoot refer to the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class PostCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnPost;

  /**
   * Same object as rootView, reachable publicly under this name as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView nextButton;

  /**
   * A LottieAnimationView under the name progressBar, controlled through Lottie rather than
   * ProgressBar methods.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * A nested binding; its own fields give access to the views inside that section.
   */
  @NonNull
  public final RatingFormHiddenBinding ratingFormLayout;

  @NonNull
  public final TextView ratingNextButton;

  @NonNull
  public final ConstraintLayout ratingScrollContainer;

  @NonNull
  public final RatingSimpleHiddenBinding ratingSimpleLayout;

  @NonNull
  public final RatingStarBinding ratingStartLayout;

  @NonNull
  public final TextView reviewWriteTitleTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Receives the three nested bindings already built, so their views were resolved before this
   * object exists.
   */
  private PostCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonOnPost, @NonNull ConstraintLayout container,
      @NonNull TextView createButton, @NonNull TextView nextButton,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull RatingFormHiddenBinding ratingFormLayout, @NonNull TextView ratingNextButton,
      @NonNull ConstraintLayout ratingScrollContainer,
      @NonNull RatingSimpleHiddenBinding ratingSimpleLayout,
      @NonNull RatingStarBinding ratingStartLayout, @NonNull TextView reviewWriteTitleTextView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButtonOnPost = backButtonOnPost;
    this.container = container;
    this.createButton = createButton;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.ratingFormLayout = ratingFormLayout;
    this.ratingNextButton = ratingNextButton;
    this.ratingScrollContainer = ratingScrollContainer;
    this.ratingSimpleLayout = ratingSimpleLayout;
    this.ratingStartLayout = ratingStartLayout;
    this.reviewWriteTitleTextView = reviewWriteTitleTextView;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true.
   * parent must be non-null in that case.
   */
  @NonNull
  public static PostCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCreateBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error path can name whichever view was not
    // found.
    int id;
    missingId: {
      id = R.id.backButtonOnPost;
      ImageView backButtonOnPost = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnPost == null) {
        break missingId;
      }

      // The container is the root itself. findChildViewById looks only below rootView, so the root
      // could not be found by id; it is cast directly with no null check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.createButton;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.ratingFormLayout;
      // Fetched as a plain View because its typed access comes from the nested binding built from
      // it on the next line.
      View ratingFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingFormLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out at once, before the remaining ids here
      // are checked.
      RatingFormHiddenBinding binding_ratingFormLayout = RatingFormHiddenBinding.bind(ratingFormLayout);

      id = R.id.ratingNextButton;
      TextView ratingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingNextButton == null) {
        break missingId;
      }

      id = R.id.ratingScrollContainer;
      ConstraintLayout ratingScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingScrollContainer == null) {
        break missingId;
      }

      id = R.id.ratingSimpleLayout;
      View ratingSimpleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingSimpleLayout == null) {
        break missingId;
      }
      RatingSimpleHiddenBinding binding_ratingSimpleLayout = RatingSimpleHiddenBinding.bind(ratingSimpleLayout);

      id = R.id.ratingStartLayout;
      View ratingStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartLayout == null) {
        break missingId;
      }
      RatingStarBinding binding_ratingStartLayout = RatingStarBinding.bind(ratingStartLayout);

      id = R.id.reviewWriteTitleTextView;
      TextView reviewWriteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewWriteTitleTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast here and was also cast earlier into container, so the private root and
      // the container field hold the same view.
      return new PostCreateBinding((ConstraintLayout) rootView, backButtonOnPost, container,
          createButton, nextButton, progressBar, progressContainer, binding_ratingFormLayout,
          ratingNextButton, ratingScrollContainer, binding_ratingSimpleLayout,
          binding_ratingStartLayout, reviewWriteTitleTextView, scrollView, toolBar);
    }
    // Example: if ratingNextButton is absent but the ratingFormLayout section bound successfully,
    // id is R.id.ratingNextButton and the message ends with package:id/ratingNextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_create_swing_analysis_step_title layout, whose root is a LinearLayout, to three
 * typed fields: a completion image, a Lottie animation view and a step title text. inflate builds
 * the hierarchy and passes its root to bind. bind returns an instance only when all three views
 * are found, and otherwise throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class ItemCreateSwingAnalysisStepTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView completedImageView;

  @NonNull
  public final LottieAnimationView loadingLottieAnimationView;

  @NonNull
  public final TextView stepTitleTextView;

  @NonNull
  public static ItemCreateSwingAnalysisStepTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSwingAnalysisStepTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, not the parent, for
    // bind. The optional addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_create_swing_analysis_step_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemCreateSwingAnalysisStepTitleBinding(LinearLayout rootView,
      ImageView completedImageView, LottieAnimationView loadingLottieAnimationView,
      TextView stepTitleTextView) {
    this.rootView = rootView;
    this.completedImageView = completedImageView;
    this.loadingLottieAnimationView = loadingLottieAnimationView;
    this.stepTitleTextView = stepTitleTextView;
  }

  @NonNull
  public static ItemCreateSwingAnalysisStepTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The three lookups run in order and stop at the first null. If completedImageView is found
    // but loadingLottieAnimationView is not, id keeps that view's id, stepTitleTextView is never
    // searched, and the error names the animation view.
    missingId: {
      id = R.id.completedImageView;
      ImageView completedImageView = ViewBindings.findChildViewById(rootView, id);
      if (completedImageView == null) {
        break missingId;
      }

      id = R.id.loadingLottieAnimationView;
      LottieAnimationView loadingLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.stepTitleTextView;
      TextView stepTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleTextView == null) {
        break missingId;
      }

      // The cast is reached only after all lookups succeed. A root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemCreateSwingAnalysisStepTitleBinding((LinearLayout) rootView, completedImageView,
          loadingLottieAnimationView, stepTitleTextView);
    }
    // getResourceName maps the int id to its package:type/entry string, so the exception text
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

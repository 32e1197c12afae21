/*
 * Connects the activity_on_boarding_v2 layout to eight typed view fields under a ConstraintLayout
 * root. The one-argument inflate leaves the root detached; the three-argument form lets a parent
 * supply layout parameters and optionally attaches to it. bind resolves each view by id in
 * declaration order and throws a NullPointerException with the resource name of the first one
 * absent. Callers therefore receive either a fully populated object or an exception.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class OnBoardingV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields are views found by id under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final ConstraintLayout drivingRangeContainer;

  @NonNull
  public final CircleImageView instructorImageView;

  @NonNull
  public final ConstraintLayout lessonContainer;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView onBoardingTitleTextView;

  @NonNull
  public final ConstraintLayout sgContainer;

  @NonNull
  public final LinearLayout topLinearLayout;

  /**
   * Private, so instances come only from bind after all eight lookups have passed.
   */
  private OnBoardingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull ConstraintLayout drivingRangeContainer,
      @NonNull CircleImageView instructorImageView, @NonNull ConstraintLayout lessonContainer,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView onBoardingTitleTextView,
      @NonNull ConstraintLayout sgContainer, @NonNull LinearLayout topLinearLayout) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.drivingRangeContainer = drivingRangeContainer;
    this.instructorImageView = instructorImageView;
    this.lessonContainer = lessonContainer;
    this.mainContainer = mainContainer;
    this.onBoardingTitleTextView = onBoardingTitleTextView;
    this.sgContainer = sgContainer;
    this.topLinearLayout = topLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attachment, default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches on its own; attachment happens only through
    // the flag below.
    View root = inflater.inflate(R.layout.activity_on_boarding_v2, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingV2Binding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it identifies the view that was missing.
    int id;
    // Break target for all eight null checks; leaving the block this way means binding failed.
    missingId: {
      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.drivingRangeContainer;
      ConstraintLayout drivingRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeContainer == null) {
        break missingId;
      }

      id = R.id.instructorImageView;
      CircleImageView instructorImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageView == null) {
        break missingId;
      }

      id = R.id.lessonContainer;
      ConstraintLayout lessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.onBoardingTitleTextView;
      TextView onBoardingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTitleTextView == null) {
        break missingId;
      }

      id = R.id.sgContainer;
      ConstraintLayout sgContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgContainer == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout for this cast to succeed.
      return new OnBoardingV2Binding((ConstraintLayout) rootView, bottomLinearLayout,
          drivingRangeContainer, instructorImageView, lessonContainer, mainContainer,
          onBoardingTitleTextView, sgContainer, topLinearLayout);
    }
    // For example, a layout without sgContainer passes six lookups and breaks on the seventh with
    // id equal to R.id.sgContainer. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

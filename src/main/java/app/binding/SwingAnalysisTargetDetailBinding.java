/*
 * Binds the activity_swing_analysis_target_detail layout. It gives typed access to a back button,
 * title and target texts, a chart container with four gradation views, a point marker, three scale
 * labels and a TriangleView. inflate builds the tree and hands its root to bind, which resolves
 * eighteen child ids in a fixed order. bind then either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id it could not resolve. Every
 * field is final and non-null once construction succeeds, and getRoot returns the LinearLayout
 * root.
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
import com.melterio.quaberex.view.TriangleView;

/**
 * Binding for activity_swing_analysis_target_detail: one step target against the tour-pro average.
 */
public final class SwingAnalysisTargetDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as ConstraintLayout, so the layout must declare chartContainer as one, or bind fails on
   * the cast.
   */
  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final TextView chartDescriptionTextView;

  @NonNull
  public final ImageView failedImageView;

  /**
   * The four gradation fields are typed as plain View, so bind accepts any view class for these
   * ids and checks only that they are present.
   */
  @NonNull
  public final View gradation00e894ToFff500View;

  @NonNull
  public final View gradationFf2939ToFff500View;

  @NonNull
  public final View gradationFff500To00e894View;

  @NonNull
  public final View gradationFff500ToFf2939View;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView midTextView;

  @NonNull
  public final ImageView pointImageView;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView targetContentTextView;

  @NonNull
  public final TextView targetSummaryTextView;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView targetTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The lookup result for the triangleView id is cast to TriangleView, so the layout has to use
   * that class for it.
   */
  @NonNull
  public final TriangleView triangleView;

  /**
   * Called only from bind after all eighteen lookups succeed, so no argument reaches it as null.
   */
  private SwingAnalysisTargetDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton,
      @NonNull ConstraintLayout chartContainer,
      @NonNull TextView chartDescriptionTextView,
      @NonNull ImageView failedImageView,
      @NonNull View gradation00e894ToFff500View,
      @NonNull View gradationFf2939ToFff500View,
      @NonNull View gradationFff500To00e894View,
      @NonNull View gradationFff500ToFf2939View,
      @NonNull TextView leftTextView,
      @NonNull TextView midTextView,
      @NonNull ImageView pointImageView,
      @NonNull TextView rightTextView,
      @NonNull TextView targetContentTextView,
      @NonNull TextView targetSummaryTextView,
      @NonNull TextView targetTextView,
      @NonNull TextView targetTitleTextView,
      @NonNull TextView titleTextView,
      @NonNull TriangleView triangleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chartContainer = chartContainer;
    this.chartDescriptionTextView = chartDescriptionTextView;
    this.failedImageView = failedImageView;
    this.gradation00e894ToFff500View = gradation00e894ToFff500View;
    this.gradationFf2939ToFff500View = gradationFf2939ToFff500View;
    this.gradationFff500To00e894View = gradationFff500To00e894View;
    this.gradationFff500ToFf2939View = gradationFff500ToFf2939View;
    this.leftTextView = leftTextView;
    this.midTextView = midTextView;
    this.pointImageView = pointImageView;
    this.rightTextView = rightTextView;
    this.targetContentTextView = targetContentTextView;
    this.targetSummaryTextView = targetSummaryTextView;
    this.targetTextView = targetTextView;
    this.targetTitleTextView = targetTitleTextView;
    this.titleTextView = titleTextView;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisTargetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisTargetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's root rather than the parent;
    // the parent still yields layout params for that root.
    View root = inflater.inflate(R.layout.activity_swing_analysis_target_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisTargetDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block; a break leaves it holding the id of the lookup that failed.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      ConstraintLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartDescriptionTextView;
      TextView chartDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (chartDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.failedImageView;
      ImageView failedImageView = ViewBindings.findChildViewById(rootView, id);
      if (failedImageView == null) {
        break missingId;
      }

      // The resource ids here use underscores while the fields use camel case. This block is where
      // each id is paired with its field, so renaming either side means updating this pairing.
      id = R.id.gradation_00e894_to_fff500_view;
      View gradation00e894ToFff500View = ViewBindings.findChildViewById(rootView, id);
      if (gradation00e894ToFff500View == null) {
        break missingId;
      }

      id = R.id.gradation_ff2939_to_fff500_view;
      View gradationFf2939ToFff500View = ViewBindings.findChildViewById(rootView, id);
      if (gradationFf2939ToFff500View == null) {
        break missingId;
      }

      id = R.id.gradation_fff500_to_00e894_view;
      View gradationFff500To00e894View = ViewBindings.findChildViewById(rootView, id);
      if (gradationFff500To00e894View == null) {
        break missingId;
      }

      id = R.id.gradation_fff500_to_ff2939_view;
      View gradationFff500ToFf2939View = ViewBindings.findChildViewById(rootView, id);
      if (gradationFff500ToFf2939View == null) {
        break missingId;
      }

      id = R.id.leftTextView;
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = R.id.midTextView;
      TextView midTextView = ViewBindings.findChildViewById(rootView, id);
      if (midTextView == null) {
        break missingId;
      }

      id = R.id.pointImageView;
      ImageView pointImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointImageView == null) {
        break missingId;
      }

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.targetContentTextView;
      TextView targetContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetContentTextView == null) {
        break missingId;
      }

      id = R.id.targetSummaryTextView;
      TextView targetSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetSummaryTextView == null) {
        break missingId;
      }

      id = R.id.targetTextView;
      TextView targetTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTextView == null) {
        break missingId;
      }

      id = R.id.targetTitleTextView;
      TextView targetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every required view exists with the expected
      // class.
      id = R.id.triangleView;
      TriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, so a swap would still compile.
      return new SwingAnalysisTargetDetailBinding((LinearLayout) rootView, backButton, chartContainer, chartDescriptionTextView, failedImageView, gradation00e894ToFff500View, gradationFf2939ToFff500View, gradationFff500To00e894View, gradationFff500ToFf2939View, leftTextView, midTextView, pointImageView, rightTextView, targetContentTextView, targetSummaryTextView, targetTextView, targetTitleTextView, titleTextView, triangleView);
    }
    // For example, if only triangleView is absent, id stays R.id.triangleView and the message ends
    // with its package:id/triangleView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_swing_analysis_target layout, a ConstraintLayout root with 20 child views, to
 * typed fields. These include nested containers, four plain View instances, a CircleImageView and
 * the project's TriangleView. Both inflate overloads inflate the layout and delegate to bind. bind
 * looks the 20 children up one after another in a fixed order. If all are found, it passes them
 * with the cast root to the private constructor. If not, it throws a NullPointerException naming
 * the first ID it could not find. The fields are final, so one binding is tied to one inflated
 * tree for its lifetime.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class SwingAnalysisTargetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID like any other child, so this container is a descendant of the root and is
   * distinct from getRoot().
   */
  @NonNull
  public final ConstraintLayout barChartContainer;

  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final TextView chartDescriptionTextView;

  /**
   * Typed as LinearLayout, so the view with this ID in the layout must be a LinearLayout or a
   * subclass, or bind fails at the cast.
   */
  @NonNull
  public final LinearLayout chartImageView;

  @NonNull
  public final ImageView failedImageView;

  /**
   * The four gradation fields are typed as plain View, so any view class with these IDs binds
   * without a cast failure. Field names are the camel-case form of the underscore resource IDs
   * used in bind.
   */
  @NonNull
  public final View gradation00e894ToFff500View;

  @NonNull
  public final View gradationFf2939ToFff500View;

  @NonNull
  public final View gradationFff500To00e894View;

  @NonNull
  public final View gradationFff500ToFf2939View;

  /**
   * leftTextView, midTextView and rightTextView are separate lookups. Removing any one of them
   * from the layout makes bind throw, even if the other two are present.
   */
  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView midTextView;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ConstraintLayout pointContainer;

  /**
   * The CircleImageView comes from the de.hdodenhof library. A view of another class under this ID
   * causes a ClassCastException in bind, not the missing-view exception.
   */
  @NonNull
  public final CircleImageView pointImageView;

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

  /**
   * The project's own TriangleView class. It is the last lookup in bind, so it is named in the
   * error only when every other view is present.
   */
  @NonNull
  public final TriangleView triangleView;

  /**
   * Takes the root and all 20 children positionally, in the same order as the lookups in bind and
   * the argument list there. Adding, removing or reordering a view means changing the parameters,
   * the assignments and that call together, since many arguments share a type and a swap would not
   * fail to compile.
   */
  private SwingAnalysisTargetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barChartContainer,
      @NonNull ConstraintLayout chartContainer,
      @NonNull TextView chartDescriptionTextView,
      @NonNull LinearLayout chartImageView,
      @NonNull ImageView failedImageView,
      @NonNull View gradation00e894ToFff500View,
      @NonNull View gradationFf2939ToFff500View,
      @NonNull View gradationFff500To00e894View,
      @NonNull View gradationFff500ToFf2939View, @NonNull TextView leftTextView,
      @NonNull TextView midTextView, @NonNull TextView moreButton,
      @NonNull ConstraintLayout pointContainer, @NonNull CircleImageView pointImageView,
      @NonNull TextView rightTextView, @NonNull TextView targetContentTextView,
      @NonNull TextView targetSummaryTextView, @NonNull TextView targetTextView,
      @NonNull TextView targetTitleTextView, @NonNull TriangleView triangleView) {
    this.rootView = rootView;
    this.barChartContainer = barChartContainer;
    this.chartContainer = chartContainer;
    this.chartDescriptionTextView = chartDescriptionTextView;
    this.chartImageView = chartImageView;
    this.failedImageView = failedImageView;
    this.gradation00e894ToFff500View = gradation00e894ToFff500View;
    this.gradationFf2939ToFff500View = gradationFf2939ToFff500View;
    this.gradationFff500To00e894View = gradationFff500To00e894View;
    this.gradationFff500ToFf2939View = gradationFff500ToFf2939View;
    this.leftTextView = leftTextView;
    this.midTextView = midTextView;
    this.moreButton = moreButton;
    this.pointContainer = pointContainer;
    this.pointImageView = pointImageView;
    this.rightTextView = rightTextView;
    this.targetContentTextView = targetContentTextView;
    this.targetSummaryTextView = targetSummaryTextView;
    this.targetTextView = targetTextView;
    this.targetTitleTextView = targetTitleTextView;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisTargetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisTargetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is inflated without attaching and added to parent afterwards, so bind always receives
    // the layout's own root. Calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_swing_analysis_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisTargetItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    // Lookups stop at the first absent view, so only one ID is ever reported. For example, if
    // chartDescriptionTextView and triangleView are both absent, the first two lookups succeed,
    // the third breaks, and the message names chartDescriptionTextView.
    missingId: {
      id = R.id.barChartContainer;
      // The result is cast to ConstraintLayout here, so a view of another class under this ID
      // throws ClassCastException rather than reaching the missing-view path.
      ConstraintLayout barChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (barChartContainer == null) {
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

      id = R.id.chartImageView;
      LinearLayout chartImageView = ViewBindings.findChildViewById(rootView, id);
      if (chartImageView == null) {
        break missingId;
      }

      id = R.id.failedImageView;
      ImageView failedImageView = ViewBindings.findChildViewById(rootView, id);
      if (failedImageView == null) {
        break missingId;
      }

      // These four resource IDs use underscores, unlike the others. The local variables keep those
      // underscores, and the constructor stores them in the camel-case fields.
      id = R.id.gradation_00e894_to_fff500_view;
      View gradation_00e894_to_fff500View = ViewBindings.findChildViewById(rootView, id);
      if (gradation_00e894_to_fff500View == null) {
        break missingId;
      }

      id = R.id.gradation_ff2939_to_fff500_view;
      View gradation_ff2939_to_fff500View = ViewBindings.findChildViewById(rootView, id);
      if (gradation_ff2939_to_fff500View == null) {
        break missingId;
      }

      id = R.id.gradation_fff500_to_00e894_view;
      View gradation_fff500_to_00e894View = ViewBindings.findChildViewById(rootView, id);
      if (gradation_fff500_to_00e894View == null) {
        break missingId;
      }

      id = R.id.gradation_fff500_to_ff2939_view;
      View gradation_fff500_to_ff2939View = ViewBindings.findChildViewById(rootView, id);
      if (gradation_fff500_to_ff2939View == null) {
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

      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // A nested ConstraintLayout that is looked up on its own, separately from pointImageView
      // that follows.
      id = R.id.pointContainer;
      ConstraintLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.pointImageView;
      CircleImageView pointImageView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.triangleView;
      TriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Since most share the
      // TextView or View type, a misordered argument would compile but bind the wrong view to a
      // field.
      return new SwingAnalysisTargetItemBinding((ConstraintLayout) rootView, barChartContainer,
          chartContainer, chartDescriptionTextView, chartImageView, failedImageView,
          gradation_00e894_to_fff500View, gradation_ff2939_to_fff500View,
          gradation_fff500_to_00e894View, gradation_fff500_to_ff2939View, leftTextView, midTextView,
          moreButton, pointContainer, pointImageView, rightTextView, targetContentTextView,
          targetSummaryTextView, targetTextView, targetTitleTextView, triangleView);
    }
    // id holds the ID set just before the lookup that broke out. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

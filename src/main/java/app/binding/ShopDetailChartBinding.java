/*
 * Binds the shop detail chart layout: a BarChart from the MPAndroidChart library, a FlowLayout of
 * info images and a price photo title label. Both inflate overloads inflate the same layout
 * unattached and route the root through bind. bind resolves each child in order and throws on the
 * first one missing. The root is exposed both through getRoot and as chartContainer, which are one
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopDetailChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Same object as the root. It is assigned from rootView and never looked up by id.
   */
  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final FlowLayout chartInfoImageFlowLayout;

  @NonNull
  public final TextView pricePhotoTitleTextView;

  private ShopDetailChartBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BarChart barChart, @NonNull final ConstraintLayout chartContainer,
      @NonNull final FlowLayout chartInfoImageFlowLayout,
      @NonNull final TextView pricePhotoTitleTextView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.chartInfoImageFlowLayout = chartInfoImageFlowLayout;
    this.pricePhotoTitleTextView = pricePhotoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailChartBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailChartBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent is attached to by addView
    // below and must not be null.
    final View root = inflater.inflate(R.layout.layout_shop_detail_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailChartBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If barChart and chartInfoImageFlowLayout are found but pricePhotoTitleTextView is not, id
    // ends as R.id.pricePhotoTitleTextView when the block is left, and that name appears in the
    // exception.
    missingId: {
      id = R.id.barChart;
      final BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // No id is set for this field, so it can never be named as missing. The cast runs after
      // barChart is found, so a missing barChart is reported before a wrong root type throws
      // ClassCastException.
      final ConstraintLayout chartContainer = (ConstraintLayout) rootView;

      id = R.id.chartInfoImageFlowLayout;
      final FlowLayout chartInfoImageFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartInfoImageFlowLayout == null) {
        break missingId;
      }

      id = R.id.pricePhotoTitleTextView;
      final TextView pricePhotoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricePhotoTitleTextView == null) {
        break missingId;
      }

      return new ShopDetailChartBinding((ConstraintLayout) rootView, barChart, chartContainer,
          chartInfoImageFlowLayout, pricePhotoTitleTextView);
    }
    // Only a break reaches here. The numeric id is resolved to its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_inquiry_detail_report layout, exposing its exit image button and report text
 * button as fields. inflate delegates to bind, which requires both views to be present and
 * otherwise throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InquiryDetailReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView reportButton;

  /**
   * Private, so instances come only from bind, after both child lookups have succeeded.
   */
  private InquiryDetailReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull TextView reportButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    return InquiryDetailReportBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout's own top view; a non-null parent only supplies
    // layout params until addView below.
    View root = inflater.inflate(R.layout.layout_inquiry_detail_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryDetailReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // exitButton is searched first, so if both views are absent the error names exitButton.
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      return new InquiryDetailReportBinding((ConstraintLayout) rootView, exitButton, reportButton);
    }
    // Only reached via break; id holds the resource that findChildViewById could not locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

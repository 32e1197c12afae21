/*
 * Binds a small bottom sheet layout with a root ConstraintLayout and two TextView buttons, one for
 * delete and one for share. Inflation goes through bind, which looks up deleteButton and then
 * swingAnalysisShareButton and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SwingAnalysisDeleteBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView swingAnalysisShareButton;

  /**
   * Private; bind supplies all three views only after checking that both children are non-null.
   */
  private SwingAnalysisDeleteBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton, @NonNull TextView swingAnalysisShareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.swingAnalysisShareButton = swingAnalysisShareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so inflation can use its layout params; attaching is deferred to addView so
   * the returned view is the layout root, and attaching with a null parent would throw.
   */
  @NonNull
  public static SwingAnalysisDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_swing_analysis_delete_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisDeleteBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id that was looked up.
    int id;
    // If deleteButton is missing, id still holds R.id.deleteButton at the break and the share
    // button is never looked up.
    missingId: {
      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.swingAnalysisShareButton;
      TextView swingAnalysisShareButton = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisShareButton == null) {
        break missingId;
      }

      // Fails with a ClassCastException when the root is not a ConstraintLayout.
      return new SwingAnalysisDeleteBottomSheetBinding((ConstraintLayout) rootView, deleteButton,
          swingAnalysisShareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

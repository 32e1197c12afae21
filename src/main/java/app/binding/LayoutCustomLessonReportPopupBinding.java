/*
 * Binds a popup layout whose only named child is reportTextView. inflate builds the tree, and bind
 * finds that text view and wraps it with the ConstraintLayout root. If the id is missing, bind
 * throws rather than returning a holder.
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

public final class LayoutCustomLessonReportPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportTextView;

  private LayoutCustomLessonReportPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reportTextView) {
    this.rootView = rootView;
    this.reportTextView = reportTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomLessonReportPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout params on the root element are dropped, and the caller attaches the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomLessonReportPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_lesson_report_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomLessonReportPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reportTextView;
      // Returns null when no descendant has this id, which sends control to the throw below.
      TextView reportTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though reportTextView was found.
      return new LayoutCustomLessonReportPopupBinding((ConstraintLayout) rootView, reportTextView);
    }
    // With only one lookup, the only name this line can report is reportTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

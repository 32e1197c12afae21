/*
 * Binds the timeline message component layout, a ConstraintLayout holding one text view, to a
 * typed field. The inflate overloads create the view tree and pass its root to bind. bind looks up
 * that single child and throws a NullPointerException naming its ID when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class TimeLineMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTimeline;

  private TimeLineMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTimeline) {
    this.rootView = rootView;
    this.tvTimeline = tvTimeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLineMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLineMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_time_line_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineMessageComponentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // With a single lookup, the block exits early only when tvTimeline is missing, so any error
    // message names tvTimeline.
    missingId: {
      id = ViewIds.tvTimeline;
      AppCompatTextView tvTimeline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeline == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TimeLineMessageComponentBinding((ConstraintLayout) rootView, tvTimeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

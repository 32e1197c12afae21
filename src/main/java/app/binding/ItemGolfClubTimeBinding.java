/*
 * Binds a golf-club time item whose ConstraintLayout root holds one time label. bind needs just
 * one lookup, so it throws directly instead of using a labeled block. The root serves as both
 * getRoot and container.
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

public final class ItemGolfClubTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView timeTextView;

  private ItemGolfClubTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.container = container;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfClubTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGolfClubTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_golf_club_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfClubTimeBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root of another type fails with ClassCastException before the
    // label lookup is tried.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.timeTextView;
    TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
    if (timeTextView == null) {
      // id never changes in this method, so the message always names id/timeTextView, turned from
      // its int value into a readable resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemGolfClubTimeBinding((ConstraintLayout) rootView, container, timeTextView);
  }
}

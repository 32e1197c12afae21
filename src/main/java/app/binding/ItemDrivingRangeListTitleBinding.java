/*
 * Binds the item_driving_range_list_title layout, giving typed access to its root ConstraintLayout
 * and a single titleTextView. The inflate overloads create the root and pass it to bind. bind
 * requires titleTextView under the root and otherwise throws a NullPointerException naming its
 * resource.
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

public final class ItemDrivingRangeListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ItemDrivingRangeListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrivingRangeListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrivingRangeListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params for that parent while keeping
    // it as the returned view bind needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_driving_range_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrivingRangeListTitleBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed; the check and the throw sit inline.
    int id = R.id.titleTextView;
    TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
    if (titleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemDrivingRangeListTitleBinding((ConstraintLayout) rootView, titleTextView);
  }
}

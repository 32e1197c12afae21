/*
 * Binds the resign bottom sheet layout, holding its root ConstraintLayout, two TextView buttons, a
 * notice RecyclerView and a title. Both inflate overloads end in bind. Bind requires all four
 * children to be present and otherwise throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ResignBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView resignButton;

  @NonNull
  public final RecyclerView resignNoticeRecyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Invoked only from bind once all four lookups have succeeded, so no field can be null.
   */
  private ResignBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView laterButton, @NonNull TextView resignButton,
      @NonNull RecyclerView resignNoticeRecyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.resignButton = resignButton;
    this.resignNoticeRecyclerView = resignNoticeRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResignBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResignBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind needs; if attachment
    // is requested it is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_resign_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResignBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id that was looked up.
    int id;
    // Example: with laterButton and resignButton present but resignNoticeRecyclerView absent, the
    // break leaves id at R.id.resignNoticeRecyclerView and titleTextView is never searched.
    missingId: {
      id = R.id.laterButton;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.resignButton;
      TextView resignButton = ViewBindings.findChildViewById(rootView, id);
      if (resignButton == null) {
        break missingId;
      }

      id = R.id.resignNoticeRecyclerView;
      RecyclerView resignNoticeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resignNoticeRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new ResignBottomSheetBinding((ConstraintLayout) rootView, laterButton, resignButton,
          resignNoticeRecyclerView, titleTextView);
    }
    // Only reached after a break; the resource name comes from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two action buttons of the shop-detail bottom sheet layout, blockUserButton and
 * reportButton, into typed fields. Inflation yields the root, and bind finds both buttons before
 * calling the private constructor, so a returned binding always holds non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopDetailMoreBottomSheetForOtherPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockUserButton;

  @NonNull
  public final TextView reportButton;

  private ShopDetailMoreBottomSheetForOtherPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blockUserButton, @NonNull TextView reportButton) {
    this.rootView = rootView;
    this.blockUserButton = blockUserButton;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailMoreBottomSheetForOtherPostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailMoreBottomSheetForOtherPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_detail_more_bottom_sheet_for_other_post,
        parent, false);
    // A true attachToParent with a null parent fails here, so callers must pass a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailMoreBottomSheetForOtherPostBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // reportButton is looked up only after blockUserButton is found; if both are missing, only
    // blockUserButton's id is reported.
    missingId: {
      id = R.id.blockUserButton;
      TextView blockUserButton = ViewBindings.findChildViewById(rootView, id);
      if (blockUserButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      return new ShopDetailMoreBottomSheetForOtherPostBinding((ConstraintLayout) rootView,
          blockUserButton, reportButton);
    }
    // The exception is a NullPointerException carrying the resource name of the first missing id,
    // rather than a generic null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_golf_club_join_filter, reusing the root ConstraintLayout as container. bind looks up
 * the filter text view and the selected image view by id before the private constructor stores
 * them. inflate always routes through bind, so a binding exists only when both lookups succeed;
 * otherwise a NullPointerException names the first id that failed.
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

public final class ItemGolfClubJoinFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final ImageView selectedImageView;

  private ItemGolfClubJoinFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView filterTextView,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.container = container;
    this.filterTextView = filterTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfClubJoinFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGolfClubJoinFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_golf_club_join_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfClubJoinFilterBinding bind(@NonNull View rootView) {
    // The root serves as container, so this cast runs before any lookup. When the root is not a
    // ConstraintLayout, it fails with ClassCastException rather than the missing-view error.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // A missing view breaks out with its id kept for the error message.
    int id;
    // filterTextView is checked first, so when both views are absent its id is the one reported.
    missingId: {
      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new ItemGolfClubJoinFilterBinding((ConstraintLayout) rootView, container, filterTextView,
          selectedImageView);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

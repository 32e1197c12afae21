/*
 * Binds the profile image edit bottom sheet layout to two text buttons, one for the default image
 * and one for selecting a photo. Both inflate overloads produce the view and pass it to bind,
 * which finds both buttons or throws naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSettingEditBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView defaultImageButton;

  @NonNull
  public final TextView selectPhotoButton;

  private ProfileSettingEditBottomSheetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView defaultImageButton, @NonNull final TextView selectPhotoButton) {
    this.rootView = rootView;
    this.defaultImageButton = defaultImageButton;
    this.selectPhotoButton = selectPhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingEditBottomSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingEditBottomSheetBinding inflate(
      @NonNull final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The root is inflated unattached whatever attachToParent says. Attaching happens next and
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.layout_profile_setting_edit_bottom_sheet, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingEditBottomSheetBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There are only two lookups. If defaultImageButton is missing, selectPhotoButton is never
    // searched and the message names defaultImageButton.
    missingId: {
      id = R.id.defaultImageButton;
      final TextView defaultImageButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageButton == null) {
        break missingId;
      }

      id = R.id.selectPhotoButton;
      final TextView selectPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even when both
      // buttons were found.
      return new ProfileSettingEditBottomSheetBinding((ConstraintLayout) rootView,
          defaultImageButton, selectPhotoButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

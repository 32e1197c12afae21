/*
 * Binds the fragment_map_instructor_filter_bottom_sheet layout, whose root is a ScrollView, to
 * seven TextView fields. Several fields are named Container, but bind types every one as TextView,
 * so a layout that puts another view class under those ids fails with ClassCastException. Both
 * inflate overloads reach bind. bind resolves the ids in declaration order and throws
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class MapInstructorFilterBottomSheetBinding implements ViewBinding {
  /**
   * ScrollView rather than ConstraintLayout: getRoot returns this type, and bind casts the root to
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView femaleContainer;

  @NonNull
  public final TextView leftHandAllContainer;

  @NonNull
  public final TextView leftHandContainer;

  @NonNull
  public final TextView maleContainer;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView sexAllContainer;

  private MapInstructorFilterBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull TextView applyButton, @NonNull TextView femaleContainer,
      @NonNull TextView leftHandAllContainer, @NonNull TextView leftHandContainer,
      @NonNull TextView maleContainer, @NonNull TextView resetButton,
      @NonNull TextView sexAllContainer) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.femaleContainer = femaleContainer;
    this.leftHandAllContainer = leftHandAllContainer;
    this.leftHandContainer = leftHandContainer;
    this.maleContainer = maleContainer;
    this.resetButton = resetButton;
    this.sexAllContainer = sexAllContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is returned unattached and without container layout params.
   */
  @NonNull
  public static MapInstructorFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInstructorFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the ScrollView root, not parent. Attaching
    // is done manually below.
    View root = inflater.inflate(R.layout.fragment_map_instructor_filter_bottom_sheet, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInstructorFilterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. If sexAllContainer were the only missing view, the first
    // six lookups would pass, the break would leave id as R.id.sexAllContainer, and the thrown
    // message would name it.
    missingId: {
      id = R.id.applyButton;
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.femaleContainer;
      TextView femaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (femaleContainer == null) {
        break missingId;
      }

      id = R.id.leftHandAllContainer;
      TextView leftHandAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftHandAllContainer == null) {
        break missingId;
      }

      id = R.id.leftHandContainer;
      TextView leftHandContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftHandContainer == null) {
        break missingId;
      }

      id = R.id.maleContainer;
      TextView maleContainer = ViewBindings.findChildViewById(rootView, id);
      if (maleContainer == null) {
        break missingId;
      }

      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.sexAllContainer;
      TextView sexAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (sexAllContainer == null) {
        break missingId;
      }

      // The ScrollView cast follows all seven lookups. A missing view yields NullPointerException;
      // a wrong root type with every view present yields ClassCastException.
      return new MapInstructorFilterBottomSheetBinding((ScrollView) rootView, applyButton,
          femaleContainer, leftHandAllContainer, leftHandContainer, maleContainer, resetButton,
          sexAllContainer);
    }
    // The numeric id is converted to its resource name so the failure states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

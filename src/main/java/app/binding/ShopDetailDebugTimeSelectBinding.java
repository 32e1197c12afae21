/*
 * Binds a small layout with a CheckBox, a TextView and a TimePicker under a ConstraintLayout root.
 * bind looks the three children up in that order and either builds the binding or throws on the
 * first missing one. inflate loads the layout first and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopDetailDebugTimeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox currentTimeCheckBox;

  @NonNull
  public final TextView currentTimeTextView;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ShopDetailDebugTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox currentTimeCheckBox, @NonNull TextView currentTimeTextView,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.currentTimeCheckBox = currentTimeCheckBox;
    this.currentTimeTextView = currentTimeTextView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailDebugTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailDebugTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true. Inflating with attach off keeps
    // the layout's root as the value passed to bind.
    View root = inflater.inflate(R.layout.layout_shop_detail_debug_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailDebugTimeSelectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // If currentTimeCheckBox is missing, the other two are never searched and it alone is named in
    // the error.
    missingId: {
      id = R.id.currentTimeCheckBox;
      CheckBox currentTimeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeCheckBox == null) {
        break missingId;
      }

      id = R.id.currentTimeTextView;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout. Any other top-level type throws
      // ClassCastException here.
      return new ShopDetailDebugTimeSelectBinding((ConstraintLayout) rootView, currentTimeCheckBox,
          currentTimeTextView, timePicker);
    }
    // id holds whichever of the three lookups returned null, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

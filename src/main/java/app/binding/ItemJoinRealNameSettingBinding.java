/*
 * Gives typed access to a small layout whose root is a ConstraintLayout holding two text views,
 * built by inflating the layout or binding an existing tree. bind takes the root as container and
 * looks up the two text views, throwing with the first missing id's name if either is absent.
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

public final class ItemJoinRealNameSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView disabledRealNameSettingTextView;

  @NonNull
  public final TextView realNameSettingTextView;

  /**
   * Private, so instances come only from bind.
   */
  private ItemJoinRealNameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView disabledRealNameSettingTextView,
      @NonNull TextView realNameSettingTextView) {
    this.rootView = rootView;
    this.container = container;
    this.disabledRealNameSettingTextView = disabledRealNameSettingTextView;
    this.realNameSettingTextView = realNameSettingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinRealNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinRealNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout root. An attaching caller must
    // supply a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_join_real_name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinRealNameSettingBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // Comes first and never breaks, so id is always assigned by a later lookup before any break
      // can read it. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.disabledRealNameSettingTextView;
      TextView disabledRealNameSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (disabledRealNameSettingTextView == null) {
        break missingId;
      }

      id = R.id.realNameSettingTextView;
      // If this lookup fails, id is R.id.realNameSettingTextView and the message names it.
      TextView realNameSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (realNameSettingTextView == null) {
        break missingId;
      }

      // The root fills both rootView and container.
      return new ItemJoinRealNameSettingBinding((ConstraintLayout) rootView, container,
          disabledRealNameSettingTextView, realNameSettingTextView);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_community_open_profile_setting layout in an object with typed references to its
 * three TextViews and its ConstraintLayout root. inflate creates the tree and calls bind. bind
 * finds the three views by id in order, throws for the first one absent, and otherwise passes them
 * to the private constructor.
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

/** Binding for {@code R.layout.layout_community_open_profile_setting}. */
public final class OpenProfileSettingBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openProfilePopupTextView;

  @NonNull
  public final TextView openProfilePopupTitleTextView;

  @NonNull
  public final TextView openProfileSettingTextView;

  @NonNull
  public static OpenProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, is used only for the root's layout params. Attaching happens by hand
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_community_open_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static OpenProfileSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For example, if openProfilePopupTitleTextView is absent,
    // openProfileSettingTextView is never searched and only the title's id appears in the message.
    missingId: {
      id = R.id.openProfilePopupTextView;
      final TextView openProfilePopupTextView = ViewBindings.findChildViewById(rootView, id);
      if (openProfilePopupTextView == null) {
        break missingId;
      }

      id = R.id.openProfilePopupTitleTextView;
      final TextView openProfilePopupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (openProfilePopupTitleTextView == null) {
        break missingId;
      }

      id = R.id.openProfileSettingTextView;
      final TextView openProfileSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (openProfileSettingTextView == null) {
        break missingId;
      }

      return new OpenProfileSettingBinding((ConstraintLayout) rootView, openProfilePopupTextView,
          openProfilePopupTitleTextView, openProfileSettingTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only bind calls this, so all three fields are non-null on any instance.
   */
  private OpenProfileSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView openProfilePopupTextView, @NonNull TextView openProfilePopupTitleTextView,
      @NonNull TextView openProfileSettingTextView) {
    this.rootView = rootView;
    this.openProfilePopupTextView = openProfilePopupTextView;
    this.openProfilePopupTitleTextView = openProfilePopupTitleTextView;
    this.openProfileSettingTextView = openProfileSettingTextView;
  }
}

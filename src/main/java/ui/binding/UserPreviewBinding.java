/*
 * Binds a layout whose root is itself a UserPreview, so there are no child lookups and the same
 * view is stored as both the root and the userViewHolder field. The inflate overloads create the
 * view and pass it to bind, which can also wrap a view that was inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

import com.sendbird.uikit.internal.ui.widgets.UserPreview;

public final class UserPreviewBinding implements ViewBinding {
  @NonNull
  private final UserPreview rootView;

  @NonNull
  public final UserPreview userViewHolder;

  private UserPreviewBinding(@NonNull UserPreview rootView,
      @NonNull UserPreview userViewHolder) {
    this.rootView = rootView;
    this.userViewHolder = userViewHolder;
  }

  @Override
  @NonNull
  public UserPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_user_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPreviewBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a UserPreview; both fields then hold this one
    // object.
    UserPreview userViewHolder = (UserPreview) rootView;

    return new UserPreviewBinding((UserPreview) rootView, userViewHolder);
  }
}

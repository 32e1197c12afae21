package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.SelectUserPreview;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose only bound view is the root SelectUserPreview; no child lookups are
 * made.
 */
public final class SelectUserBinding implements ViewBinding {
  @NonNull
  private final SelectUserPreview rootView;

  @NonNull
  public final SelectUserPreview selectUserViewHolder;

  private SelectUserBinding(@NonNull SelectUserPreview rootView,
      @NonNull SelectUserPreview selectUserViewHolder) {
    this.rootView = rootView;
    this.selectUserViewHolder = selectUserViewHolder;
  }

  @Override
  @NonNull
  public SelectUserPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUserBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent; parent only supplies layout params unless attached
    // below.
    View root = inflater.inflate(LayoutIds.sb_view_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this same object; any other root type fails with ClassCastException.
    SelectUserPreview selectUserViewHolder = (SelectUserPreview) rootView;

    return new SelectUserBinding((SelectUserPreview) rootView, selectUserViewHolder);
  }
}

/*
 * Wraps a layout whose root is itself a PagerRecyclerView, so bind performs no child lookups and
 * only checks and casts the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

import app.res.LayoutIds;

public final class UserListBinding implements ViewBinding {
  @NonNull
  private final PagerRecyclerView rootView;

  /**
   * Same object as rootView; both name the layout root.
   */
  @NonNull
  public final PagerRecyclerView rvUserList;

  private UserListBinding(@NonNull PagerRecyclerView rootView,
      @NonNull PagerRecyclerView rvUserList) {
    this.rootView = rootView;
    this.rvUserList = rvUserList;
  }

  @Override
  @NonNull
  public PagerRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_fragment_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below accepts null and would leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any root that is not a PagerRecyclerView.
    PagerRecyclerView rvUserList = (PagerRecyclerView) rootView;

    return new UserListBinding((PagerRecyclerView) rootView, rvUserList);
  }
}

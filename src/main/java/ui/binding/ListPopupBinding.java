package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout file {@code R.layout.sb_view_list_popup}.
 * <p>
 * This class holds references to all views in the layout to access their properties conveniently.
 */
public final class ListPopupBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout; bind casts to it when building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView used to display a list of items.
   */
  @NonNull
  public final ThemeableRecyclerView recyclerView;

  private ListPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopupBinding bind(@NonNull View rootView) {
    int id;
    // A single required child; if it is absent, id still names it for the error below.
    missingId: {
      id = ViewIds.recyclerView;
      ThemeableRecyclerView recyclerView = (ThemeableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a missing recyclerView is
      // reported before a wrong root type.
      return new ListPopupBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

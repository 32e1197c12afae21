/*
 * Gives typed access to the header layout's buttons, title and elevation view. inflate creates the
 * layout and passes its root to bind. bind finds each child by ID and also exposes the
 * LinearLayout root as the field root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class StateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View elevationView;

  @NonNull
  public final AppCompatImageButton leftButton;

  /**
   * A text view, not a button class; bind requires the view under this ID to be an
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView rightButton;

  /**
   * Same object as rootView; it differs from getRoot only in how it is reached.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView title;

  private StateHeaderBinding(@NonNull LinearLayout rootView, @NonNull View elevationView,
      @NonNull AppCompatImageButton leftButton, @NonNull AppCompatTextView rightButton,
      @NonNull LinearLayout root, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.elevationView = elevationView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced off so the LinearLayout root comes back; any requested attach is done
    // separately below.
    View root = inflater.inflate(LayoutIds.sb_view_state_header, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves id naming the first child
    // not found.
    missingId: {
      id = ViewIds.elevationView;
      View elevationView = ViewBindings.findChildViewById(rootView, id);
      if (elevationView == null) {
        break missingId;
      }

      id = ViewIds.leftButton;
      AppCompatImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast runs before title is looked up, so a root that is not a LinearLayout throws
      // ClassCastException even if title is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StateHeaderBinding((LinearLayout) rootView, elevationView, leftButton, rightButton,
          root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

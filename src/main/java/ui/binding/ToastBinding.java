/*
 * Binds the toast layout, a LinearLayout holding an icon panel, error and success images and a
 * text view, to typed fields. The inflate overloads build the tree and pass its root to bind. bind
 * finds four children by ID, takes toastPanel from the root, and then constructs the binding. A
 * missing looked-up child ends in a NullPointerException naming its ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconPanel;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivSuccess;

  /**
   * Refers to the same LinearLayout as the root, so this field and getRoot give back one object.
   */
  @NonNull
  public final LinearLayout toastPanel;

  @NonNull
  public final AppCompatTextView tvToastText;

  /**
   * Private; bind passes the root twice, once as rootView and once as toastPanel.
   */
  private ToastBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconPanel,
      @NonNull AppCompatImageView ivError, @NonNull AppCompatImageView ivSuccess,
      @NonNull LinearLayout toastPanel, @NonNull AppCompatTextView tvToastText) {
    this.rootView = rootView;
    this.iconPanel = iconPanel;
    this.ivError = ivError;
    this.ivSuccess = ivSuccess;
    this.toastPanel = toastPanel;
    this.tvToastText = tvToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // Lookups stop at the first missing child, leaving id on that view. The looked-up views are,
    // in order, iconPanel, ivError, ivSuccess and tvToastText.
    missingId: {
      id = ViewIds.iconPanel;
      FrameLayout iconPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconPanel == null) {
        break missingId;
      }

      id = ViewIds.ivError;
      AppCompatImageView ivError = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.ivSuccess;
      AppCompatImageView ivSuccess = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      // The toast panel is the root layout itself.
      LinearLayout toastPanel = (LinearLayout) rootView;

      // id is reassigned here before the next possible break, so a missing tvToastText is never
      // reported under the ID of ivSuccess.
      id = ViewIds.tvToastText;
      AppCompatTextView tvToastText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToastText == null) {
        break missingId;
      }

      return new ToastBinding((LinearLayout) rootView, iconPanel, ivError, ivSuccess, toastPanel,
          tvToastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

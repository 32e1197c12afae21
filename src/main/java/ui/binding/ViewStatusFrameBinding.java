/*
 * Collects typed references to the views of a status frame layout: two LinearLayout panels, a
 * FrameLayout progressPanel, a ProgressView, two image views and two text views, all found under a
 * FrameLayout root. That root is also exposed as frameParentPanel. Every inflate call goes through
 * bind, which looks up the eight children by id in a fixed order. It builds the instance through
 * the private constructor, or throws NullPointerException naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.widgets.ProgressView;

public final class ViewStatusFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final LinearLayout alertPanel;

  /**
   * Same object as rootView, which getRoot returns.
   */
  @NonNull
  public final FrameLayout frameParentPanel;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivAlertIcon;

  /**
   * Declared as a text view despite its prefix, and bind looks it up as AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView ivAlertText;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final FrameLayout progressPanel;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * With no parent, the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ViewStatusFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusFrameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment for the next step, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.sb_view_status_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bind calls this, after all eight lookups returned non-null views.
   */
  private ViewStatusFrameBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionPanel,
      @NonNull LinearLayout alertPanel, @NonNull FrameLayout frameParentPanel,
      @NonNull AppCompatImageView ivAction, @NonNull AppCompatImageView ivAlertIcon,
      @NonNull AppCompatTextView ivAlertText, @NonNull ProgressView progress,
      @NonNull FrameLayout progressPanel, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.alertPanel = alertPanel;
    this.frameParentPanel = frameParentPanel;
    this.ivAction = ivAction;
    this.ivAlertIcon = ivAlertIcon;
    this.ivAlertText = ivAlertText;
    this.progress = progress;
    this.progressPanel = progressPanel;
    this.tvAction = tvAction;
  }

  @NonNull
  public static ViewStatusFrameBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // The first lookup that returns null ends the block; for example, with actionPanel and
    // alertPanel present but ivAction missing, id equals ViewIds.ivAction when the block exits.
    missingId: {
      id = ViewIds.actionPanel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = ViewIds.alertPanel;
      LinearLayout alertPanel = ViewBindings.findChildViewById(rootView, id);
      if (alertPanel == null) {
        break missingId;
      }

      // frameParentPanel is the root itself, so no lookup or null check is made and id keeps the
      // alertPanel value; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout frameParentPanel = (FrameLayout) rootView;

      id = ViewIds.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = ViewIds.ivAlertIcon;
      AppCompatImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = ViewIds.ivAlertText;
      // A view with this id that is not an AppCompatTextView throws ClassCastException here
      // instead of being reported as missing.
      AppCompatTextView ivAlertText = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertText == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // ProgressView is a library widget; the lookup is typed by this assignment like the others.
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.progressPanel;
      FrameLayout progressPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = ViewIds.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // rootView and frameParentPanel receive the same FrameLayout.
      return new ViewStatusFrameBinding((FrameLayout) rootView, actionPanel, alertPanel,
          frameParentPanel, ivAction, ivAlertIcon, ivAlertText, progress, progressPanel, tvAction);
    }
    // The resource name of the failed id, in package:type/entry form, completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of a single menu item layout, including a switch and an action
 * container. inflate creates the layout and hands its root to bind. bind looks up seven children
 * by ID, fails on the first absent one, and reuses the root as vgMenuItem.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SingleMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivNext;

  /**
   * Typed as SwitchCompat; the view declared under this ID must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat scSwitch;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final FrameLayout vgAction;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout vgMenuItem;

  private SingleMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivNext,
      @NonNull SwitchCompat scSwitch, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvName, @NonNull FrameLayout vgAction,
      @NonNull ConstraintLayout vgMenuItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.ivNext = ivNext;
    this.scSwitch = scSwitch;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.vgAction = vgAction;
    this.vgMenuItem = vgMenuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off yields layout params for parent but still returns the menu
    // item root itself.
    View root = inflater.inflate(LayoutIds.sb_view_single_menu_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break out of this labeled block reaches the throw
    // below with id naming the first missing view.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = ViewIds.scSwitch;
      SwitchCompat scSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scSwitch == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.vgAction;
      FrameLayout vgAction = ViewBindings.findChildViewById(rootView, id);
      if (vgAction == null) {
        break missingId;
      }

      // Runs after every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout vgMenuItem = (ConstraintLayout) rootView;

      return new SingleMenuItemBinding((ConstraintLayout) rootView, divider, ivIcon, ivNext,
          scSwitch, tvDescription, tvName, vgAction, vgMenuItem);
    }
    // The resource name gives the message a readable ID instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

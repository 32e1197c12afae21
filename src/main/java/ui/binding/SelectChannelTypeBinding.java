/*
 * Binds a channel-type menu layout whose LinearLayout root holds three ImageViews, four TextViews
 * and three LinearLayouts. inflate builds the tree and passes it to bind, and an existing view can
 * also go to bind directly. bind resolves the ten children by id in field order and returns a
 * binding only when every one is present. The root is reachable both through getRoot and through
 * the root field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectChannelTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconBroadcast;

  @NonNull
  public final ImageView ivIconGroup;

  @NonNull
  public final ImageView ivIconSuperGroup;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by searching by
   * id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvMenuBroadcastChant;

  @NonNull
  public final TextView tvMenuGroupChat;

  @NonNull
  public final TextView tvMenuSuperGroupChat;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgBroadcast;

  @NonNull
  public final LinearLayout vgGroup;

  @NonNull
  public final LinearLayout vgSuperGroup;

  private SelectChannelTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconBroadcast, @NonNull ImageView ivIconGroup,
      @NonNull ImageView ivIconSuperGroup, @NonNull LinearLayout root,
      @NonNull TextView tvMenuBroadcastChant, @NonNull TextView tvMenuGroupChat,
      @NonNull TextView tvMenuSuperGroupChat, @NonNull TextView tvTitle,
      @NonNull LinearLayout vgBroadcast, @NonNull LinearLayout vgGroup,
      @NonNull LinearLayout vgSuperGroup) {
    this.rootView = rootView;
    this.ivIconBroadcast = ivIconBroadcast;
    this.ivIconGroup = ivIconGroup;
    this.ivIconSuperGroup = ivIconSuperGroup;
    this.root = root;
    this.tvMenuBroadcastChant = tvMenuBroadcastChant;
    this.tvMenuGroupChat = tvMenuGroupChat;
    this.tvMenuSuperGroupChat = tvMenuSuperGroupChat;
    this.tvTitle = tvTitle;
    this.vgBroadcast = vgBroadcast;
    this.vgGroup = vgGroup;
    this.vgSuperGroup = vgSuperGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChannelTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectChannelTypeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. addView attaches
    // the view when attachToParent is true, and parent must then be non-null or the call throws
    // NullPointerException.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_select_channel_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectChannelTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the first view not found.
    // For example, if only vgGroup is missing, the eight lookups before it succeed, id holds the
    // vgGroup id, and vgSuperGroup is never looked up.
    missingId: {
      id = app.res.ViewIds.ivIconBroadcast;
      ImageView ivIconBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBroadcast == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivIconGroup;
      ImageView ivIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivIconGroup == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivIconSuperGroup;
      ImageView ivIconSuperGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSuperGroup == null) {
        break missingId;
      }

      // root is the root view itself, so it needs no lookup and does not change id. A root that is
      // not a LinearLayout throws ClassCastException here, before the remaining lookups.
      LinearLayout root = (LinearLayout) rootView;

      id = app.res.ViewIds.tvMenuBroadcastChant;
      TextView tvMenuBroadcastChant = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBroadcastChant == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvMenuGroupChat;
      TextView tvMenuGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuGroupChat == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvMenuSuperGroupChat;
      TextView tvMenuSuperGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSuperGroupChat == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = app.res.ViewIds.vgBroadcast;
      LinearLayout vgBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (vgBroadcast == null) {
        break missingId;
      }

      id = app.res.ViewIds.vgGroup;
      LinearLayout vgGroup = ViewBindings.findChildViewById(rootView, id);
      if (vgGroup == null) {
        break missingId;
      }

      id = app.res.ViewIds.vgSuperGroup;
      LinearLayout vgSuperGroup = ViewBindings.findChildViewById(rootView, id);
      if (vgSuperGroup == null) {
        break missingId;
      }

      // rootView and root are both passed the same view, so getRoot and the root field always
      // agree.
      return new SelectChannelTypeBinding((LinearLayout) rootView, ivIconBroadcast, ivIconGroup,
          ivIconSuperGroup, root, tvMenuBroadcastChant, tvMenuGroupChat, tvMenuSuperGroupChat,
          tvTitle, vgBroadcast, vgGroup, vgSuperGroup);
    }
    // Converts the missing view's int id to its resource name for the error text.
    // NullPointerException is thrown instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

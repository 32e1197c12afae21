/*
 * Collects typed references to the views of an open channel list item: five image views, two text
 * views and the ConstraintLayout root, which appears both as rootView and as the public field
 * root. Every inflate call goes through bind, which looks up each child by id in a fixed order. It
 * either builds the instance through the private constructor or throws NullPointerException naming
 * the first id it could not find. Nothing is cached or shared, and each call creates a new
 * binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ViewOpenChannelListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCoverIcon;

  @NonNull
  public final AppCompatImageView ivCoverImage;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final AppCompatImageView ivFrozenIcon;

  @NonNull
  public final AppCompatImageView ivParticipantsIcon;

  /**
   * Same object as rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvParticipants;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * With no parent, the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ViewOpenChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bind calls this, and only after every lookup succeeded, so all arguments are non-null.
   */
  private ViewOpenChannelListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCoverIcon, @NonNull AppCompatImageView ivCoverImage,
      @NonNull AppCompatImageView ivDivider, @NonNull AppCompatImageView ivFrozenIcon,
      @NonNull AppCompatImageView ivParticipantsIcon, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvParticipants, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCoverIcon = ivCoverIcon;
    this.ivCoverImage = ivCoverImage;
    this.ivDivider = ivDivider;
    this.ivFrozenIcon = ivFrozenIcon;
    this.ivParticipantsIcon = ivParticipantsIcon;
    this.root = root;
    this.tvParticipants = tvParticipants;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewOpenChannelListItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // Each lookup stops the block on null, so if ivCoverIcon and ivDivider are both missing only
    // ivCoverIcon is reported, because it is checked first.
    missingId: {
      id = ViewIds.ivCoverIcon;
      // The result takes the type of the assignment, so a view at this id of another class throws
      // ClassCastException rather than taking the missing-view path.
      AppCompatImageView ivCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverIcon == null) {
        break missingId;
      }

      id = ViewIds.ivCoverImage;
      AppCompatImageView ivCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImage == null) {
        break missingId;
      }

      id = ViewIds.ivDivider;
      AppCompatImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = ViewIds.ivFrozenIcon;
      AppCompatImageView ivFrozenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrozenIcon == null) {
        break missingId;
      }

      id = ViewIds.ivParticipantsIcon;
      AppCompatImageView ivParticipantsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantsIcon == null) {
        break missingId;
      }

      // root is the root view itself, so it needs no lookup and leaves id unchanged; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tvParticipants;
      AppCompatTextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again, so rootView and root hold the same ConstraintLayout.
      return new ViewOpenChannelListItemBinding((ConstraintLayout) rootView, ivCoverIcon,
          ivCoverImage, ivDivider, ivFrozenIcon, ivParticipantsIcon, root, tvParticipants, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the id that failed, which is appended
    // to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

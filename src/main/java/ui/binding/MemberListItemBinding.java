/*
 * Gives typed access to the views of a member list row. inflate builds the row layout and passes
 * its root to bind, while bind can also wrap a tree inflated elsewhere. bind resolves each
 * required child by ID and passes them to the private constructor. A layout that lacks any
 * looked-up child makes bind throw instead of returning a partial binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ivAction;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileOverlay;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout vgMemberItem;

  private MemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivAction, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileOverlay, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvNickname, @NonNull ConstraintLayout vgMemberItem) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivProfile = ivProfile;
    this.ivProfileOverlay = ivProfileOverlay;
    this.tvDescription = tvDescription;
    this.tvNickname = tvNickname;
    this.vgMemberItem = vgMemberItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater give root layout params suited to
    // parent, while still returning root itself rather than parent.
    View root = inflater.inflate(LayoutIds.sb_view_member_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves id naming the
    // first view not found.
    missingId: {
      id = ViewIds.ivAction;
      AppCompatImageButton ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = ViewIds.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.ivProfileOverlay;
      AppCompatImageView ivProfileOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileOverlay == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      ConstraintLayout vgMemberItem = (ConstraintLayout) rootView;

      return new MemberListItemBinding((ConstraintLayout) rootView, ivAction, ivProfile,
          ivProfileOverlay, tvDescription, tvNickname, vgMemberItem);
    }
    // Turns the numeric ID into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

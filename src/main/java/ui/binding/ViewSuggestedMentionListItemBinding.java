/*
 * Collects typed references to the views of a suggested mention list item: a profile image view
 * and two text views inside a ConstraintLayout root, which is also exposed as vgMemberItem. Every
 * inflate call goes through bind, which looks up the three children in a fixed order. It either
 * builds the instance through the private constructor or throws NullPointerException naming the
 * first id it could not find.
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

public final class ViewSuggestedMentionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * Same object as rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vgMemberItem;

  /**
   * With no parent, the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ViewSuggestedMentionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuggestedMentionListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_suggested_mention_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bind calls this, after every lookup returned a non-null view.
   */
  private ViewSuggestedMentionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfile, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvNickname, @NonNull ConstraintLayout vgMemberItem) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvDescription = tvDescription;
    this.tvNickname = tvNickname;
    this.vgMemberItem = vgMemberItem;
  }

  @NonNull
  public static ViewSuggestedMentionListItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // Lookups run ivProfile, tvDescription, tvNickname; if tvDescription and tvNickname are both
    // missing, only tvDescription is reported because the block exits at the first null.
    missingId: {
      id = ViewIds.ivProfile;
      // The result takes the type of the assignment, so a view at this id of another class throws
      // ClassCastException instead of taking the missing-view path.
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      // vgMemberItem is the root itself and needs no lookup; a root that is not a ConstraintLayout
      // throws ClassCastException here, after all three lookups have passed.
      ConstraintLayout vgMemberItem = (ConstraintLayout) rootView;

      return new ViewSuggestedMentionListItemBinding((ConstraintLayout) rootView, ivProfile,
          tvDescription, tvNickname, vgMemberItem);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

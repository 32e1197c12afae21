/*
 * Binds the item_join_member_profile layout to a holder with three child views: two
 * CircleImageView instances from the circleimageview library and one ImageView. inflate creates
 * the layout without attaching it, optionally adds it to the parent, and hands the root to bind.
 * bind resolves the children in a fixed order and calls the private constructor only when all
 * three are found. The root itself must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JoinMemberProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView joinMemberProfileCoverImageView;

  @NonNull
  public final CircleImageView joinMemberProfileImageView;

  @NonNull
  public final ImageView joinMoreMemberImageView;

  private JoinMemberProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView joinMemberProfileCoverImageView,
      @NonNull CircleImageView joinMemberProfileImageView,
      @NonNull ImageView joinMoreMemberImageView) {
    this.rootView = rootView;
    this.joinMemberProfileCoverImageView = joinMemberProfileCoverImageView;
    this.joinMemberProfileImageView = joinMemberProfileImageView;
    this.joinMoreMemberImageView = joinMoreMemberImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinMemberProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinMemberProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; a true value triggers the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_join_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinMemberProfileItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.joinMemberProfileCoverImageView;
      // The generic lookup result is narrowed to CircleImageView at this assignment, so a view of
      // another class under this ID throws ClassCastException here instead of reaching the
      // missing-ID message.
      CircleImageView joinMemberProfileCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinMemberProfileCoverImageView == null) {
        break missingId;
      }

      id = R.id.joinMemberProfileImageView;
      CircleImageView joinMemberProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinMemberProfileImageView == null) {
        break missingId;
      }

      id = R.id.joinMoreMemberImageView;
      ImageView joinMoreMemberImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinMoreMemberImageView == null) {
        break missingId;
      }

      return new JoinMemberProfileItemBinding((ConstraintLayout) rootView,
          joinMemberProfileCoverImageView, joinMemberProfileImageView, joinMoreMemberImageView);
    }
    // Reached only through a break, with id naming the first child not found. For example, if only
    // joinMoreMemberImageView is absent, the two earlier lookups pass and this reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

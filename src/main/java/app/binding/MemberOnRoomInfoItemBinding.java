/*
 * Binds the item_member_on_room_info layout to nine typed views. The item's own ConstraintLayout
 * root is one of them, exposed as container. The others are looked up by id: four TextViews, a
 * LinearLayout, a FrameLayout, an ImageView and a CircleImageView. inflate inflates the layout,
 * optionally attaches it, and then calls bind. bind fills every field or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and, after bind, non-null. The rootView and container fields refer to the
 * same object.
 */
public final class MemberOnRoomInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ageAndScoreContainer;

  @NonNull
  public final FrameLayout ageAndScoreDivider;

  @NonNull
  public final TextView ageRangeTextView;

  /**
   * Not found by id: bind sets this to the root view itself, so it is the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView joinRoomOwnerImageView;

  /**
   * A CircleImageView from the hdodenhof library, which crops the image it shows into a circle.
   */
  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userNickNameTextView;

  /**
   * Reached only from bind. rootView and container receive the same view. The three trailing
   * TextView parameters can be swapped without a compile error, so their order must match bind's
   * call.
   */
  private MemberOnRoomInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ageAndScoreContainer, @NonNull FrameLayout ageAndScoreDivider,
      @NonNull TextView ageRangeTextView, @NonNull ConstraintLayout container,
      @NonNull ImageView joinRoomOwnerImageView, @NonNull CircleImageView profileImageView,
      @NonNull TextView scoreTextView, @NonNull TextView userNameTextView,
      @NonNull TextView userNickNameTextView) {
    this.rootView = rootView;
    this.ageAndScoreContainer = ageAndScoreContainer;
    this.ageAndScoreDivider = ageAndScoreDivider;
    this.ageRangeTextView = ageRangeTextView;
    this.container = container;
    this.joinRoomOwnerImageView = joinRoomOwnerImageView;
    this.profileImageView = profileImageView;
    this.scoreTextView = scoreTextView;
    this.userNameTextView = userNameTextView;
    this.userNickNameTextView = userNickNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberOnRoomInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws NullPointerException. The
   * parent given to inflate only shapes the root's layout params here; it never attaches the root
   * by itself.
   */
  @NonNull
  public static MemberOnRoomInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_on_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout. The root must be a ConstraintLayout, because it is
   * cast for both container and rootView.
   */
  @NonNull
  public static MemberOnRoomInfoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The id reported is whichever
    // lookup was running when the break happened.
    missingId: {
      id = R.id.ageAndScoreContainer;
      LinearLayout ageAndScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageAndScoreContainer == null) {
        break missingId;
      }

      id = R.id.ageAndScoreDivider;
      FrameLayout ageAndScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (ageAndScoreDivider == null) {
        break missingId;
      }

      id = R.id.ageRangeTextView;
      TextView ageRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeTextView == null) {
        break missingId;
      }

      // This cast runs in the middle of the lookups. If the root is not a ConstraintLayout,
      // ClassCastException escapes even when a later view would also be missing, and id is not
      // updated because no lookup happens here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.joinRoomOwnerImageView;
      ImageView joinRoomOwnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomOwnerImageView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userNickNameTextView;
      TextView userNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNickNameTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields point to
      // one view.
      return new MemberOnRoomInfoItemBinding((ConstraintLayout) rootView, ageAndScoreContainer,
          ageAndScoreDivider, ageRangeTextView, container, joinRoomOwnerImageView, profileImageView,
          scoreTextView, userNameTextView, userNickNameTextView);
    }
    // Resolves the failed id to its resource name. For example, a missing userNickNameTextView is
    // reported by a name ending in id/userNickNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

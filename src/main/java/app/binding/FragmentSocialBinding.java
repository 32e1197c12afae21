/*
 * Gives typed, non-null access to the views of the fragment_social layout. inflate turns the
 * layout resource into a view tree, bind looks up each required child by id, and the private
 * constructor stores the results in final fields. Both inflate overloads end in bind, so each
 * instance comes from a single pass that either finds all eleven child views or throws. The root
 * is held privately and exposed through getRoot, while the child views are public fields that
 * callers read directly.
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

public final class FragmentSocialBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout. It is never looked up by id, and getRoot
   * returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout communityTabContainer;

  @NonNull
  public final TextView communityTabTextView;

  @NonNull
  public final FrameLayout communityTabUnderLine;

  @NonNull
  public final ConstraintLayout selteTecNotificationContainer;

  @NonNull
  public final ConstraintLayout selteTecTabContainer;

  @NonNull
  public final TextView selteTecTabTextView;

  @NonNull
  public final FrameLayout selteTecTabUnderLine;

  @NonNull
  public final ImageView newJoinNotificationImageView;

  @NonNull
  public final ImageView newNotificationImageView;

  @NonNull
  public final FrameLayout socialFrameLayout;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private FragmentSocialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout communityTabContainer, @NonNull TextView communityTabTextView,
      @NonNull FrameLayout communityTabUnderLine,
      @NonNull ConstraintLayout selteTecNotificationContainer,
      @NonNull ConstraintLayout selteTecTabContainer, @NonNull TextView selteTecTabTextView,
      @NonNull FrameLayout selteTecTabUnderLine, @NonNull ImageView newJoinNotificationImageView,
      @NonNull ImageView newNotificationImageView, @NonNull FrameLayout socialFrameLayout,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.communityTabContainer = communityTabContainer;
    this.communityTabTextView = communityTabTextView;
    this.communityTabUnderLine = communityTabUnderLine;
    this.selteTecNotificationContainer = selteTecNotificationContainer;
    this.selteTecTabContainer = selteTecTabContainer;
    this.selteTecTabTextView = selteTecTabTextView;
    this.selteTecTabUnderLine = selteTecTabUnderLine;
    this.newJoinNotificationImageView = newJoinNotificationImageView;
    this.newNotificationImageView = newNotificationImageView;
    this.socialFrameLayout = socialFrameLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The root is left detached, and its layout
    // attributes have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent is used only to build the
    // root's layout params, and attaching is done by hand below. When attachToParent is true, the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, and the first one that returns null leaves the block with id
    // still set to that view. For example, if both communityTabTextView and tabLayout are absent,
    // the error names only communityTabTextView, because the later lookups never run.
    missingId: {
      id = R.id.communityTabContainer;
      ConstraintLayout communityTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityTabContainer == null) {
        break missingId;
      }

      id = R.id.communityTabTextView;
      TextView communityTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityTabTextView == null) {
        break missingId;
      }

      id = R.id.communityTabUnderLine;
      FrameLayout communityTabUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (communityTabUnderLine == null) {
        break missingId;
      }

      id = R.id.selteTecNotificationContainer;
      ConstraintLayout selteTecNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (selteTecNotificationContainer == null) {
        break missingId;
      }

      id = R.id.selteTecTabContainer;
      ConstraintLayout selteTecTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (selteTecTabContainer == null) {
        break missingId;
      }

      id = R.id.selteTecTabTextView;
      TextView selteTecTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (selteTecTabTextView == null) {
        break missingId;
      }

      id = R.id.selteTecTabUnderLine;
      FrameLayout selteTecTabUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (selteTecTabUnderLine == null) {
        break missingId;
      }

      id = R.id.newJoinNotificationImageView;
      ImageView newJoinNotificationImageView = ViewBindings.findChildViewById(rootView, id);
      if (newJoinNotificationImageView == null) {
        break missingId;
      }

      id = R.id.newNotificationImageView;
      ImageView newNotificationImageView = ViewBindings.findChildViewById(rootView, id);
      if (newNotificationImageView == null) {
        break missingId;
      }

      id = R.id.socialFrameLayout;
      FrameLayout socialFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException instead
      // of the missing-view error if the layout's root is not a ConstraintLayout.
      return new FragmentSocialBinding((ConstraintLayout) rootView, communityTabContainer,
          communityTabTextView, communityTabUnderLine, selteTecNotificationContainer,
          selteTecTabContainer, selteTecTabTextView, selteTecTabUnderLine,
          newJoinNotificationImageView, newNotificationImageView, socialFrameLayout, tabLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

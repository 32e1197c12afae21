/*
 * Wraps an inflated blocked-member screen layout and holds typed references to its back button,
 * list, container frame, empty-state views and toolbar. Both inflate overloads funnel into bind,
 * which resolves every child by ID before the constructor runs, so a constructed instance never
 * holds a null view. The root must be a ConstraintLayout because bind casts it, and a missing
 * child ends in a NullPointerException that names that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityBlockedMemberListBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only through getRoot.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView blockedMemberRecyclerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout noBlockedMemberContainer;

  @NonNull
  public final ImageView noBlockedMemberImageView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private ActivityBlockedMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView blockedMemberRecyclerView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout noBlockedMemberContainer,
      @NonNull ImageView noBlockedMemberImageView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.blockedMemberRecyclerView = blockedMemberRecyclerView;
    this.container = container;
    this.noBlockedMemberContainer = noBlockedMemberContainer;
    this.noBlockedMemberImageView = noBlockedMemberImageView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done separately below, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_blocked_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedMemberListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, which skips the constructor.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockedMemberRecyclerView;
      RecyclerView blockedMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockedMemberRecyclerView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noBlockedMemberContainer;
      ConstraintLayout noBlockedMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (noBlockedMemberContainer == null) {
        break missingId;
      }

      id = R.id.noBlockedMemberImageView;
      ImageView noBlockedMemberImageView = ViewBindings.findChildViewById(rootView, id);
      if (noBlockedMemberImageView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityBlockedMemberListBinding((ConstraintLayout) rootView, backButton,
          blockedMemberRecyclerView, container, noBlockedMemberContainer, noBlockedMemberImageView,
          toolBar);
    }
    // For example, if backButton is found but blockedMemberRecyclerView is not, id still holds
    // R.id.blockedMemberRecyclerView, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a notification component layout: a ConstraintLayout root that holds a
 * rounded content panel, a profile image and two text views. The inflate overloads build the view
 * tree and hand it to bind, which finds each required child by id and stops at the first one that
 * is absent. The lookups run in field order, and one shared id variable records which lookup was
 * running when the chain stopped, so the thrown message names that view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

public final class ChatNotificationComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerLayout contentPanel;

  @NonNull
  public final AppCompatImageView ivProfileView;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvSentAt;

  private ChatNotificationComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerLayout contentPanel, @NonNull AppCompatImageView ivProfileView,
      @NonNull AppCompatTextView tvCategory, @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivProfileView = ivProfileView;
    this.tvCategory = tvCategory;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNotificationComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step, and attaching is done by hand below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_chat_notification_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNotificationComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id still set to the id that failed. For example, if contentPanel is found but
    // ivProfileView is not, id equals ViewIds.ivProfileView and the message names it.
    missingId: {
      id = ViewIds.contentPanel;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and it
      // returns null for a root that is not a ViewGroup, in which case contentPanel is the view
      // reported missing.
      RoundCornerLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = ViewIds.tvCategory;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ChatNotificationComponentBinding((ConstraintLayout) rootView, contentPanel,
          ivProfileView, tvCategory, tvSentAt);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

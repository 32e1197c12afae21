/*
 * Binds a layout with a ConstraintLayout root that holds a RoundCornerLayout content panel, a
 * Barrier, an unread-indicator image and two text views. inflate builds the view tree and passes
 * its root to bind. bind resolves the five children by id in a fixed order and throws if any is
 * absent, so a returned binding has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

public final class FeedNotificationComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  @NonNull
  public final AppCompatImageView ivUnreadIndicator;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvSentAt;

  private FeedNotificationComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull AppCompatImageView ivUnreadIndicator, @NonNull AppCompatTextView tvCategory,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.ivUnreadIndicator = ivUnreadIndicator;
    this.tvCategory = tvCategory;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNotificationComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedNotificationComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent only shapes layout parameters, and addView
    // runs only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_feed_notification_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNotificationComponentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the missing view's id. The
    // search stops at the first absence: if contentPanel and tvSentAt are both missing, only
    // contentPanel is reported.
    missingId: {
      id = app.res.ViewIds.contentPanel;
      RoundCornerLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = app.res.ViewIds.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivUnreadIndicator;
      AppCompatImageView ivUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadIndicator == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvCategory;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // after all lookups have succeeded.
      return new FeedNotificationComponentBinding((ConstraintLayout) rootView, contentPanel,
          contentTopBarrier, ivUnreadIndicator, tvCategory, tvSentAt);
    }
    // Converts the missing view's int id to its resource name. A NullPointerException is thrown
    // rather than returning a binding with some fields left empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

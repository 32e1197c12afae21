/*
 * Binds the open channel user message component layout to typed fields. The layout is a
 * ConstraintLayout with a profile image, nickname, message text, sent time, status view, og tag
 * view and two constraint helpers. The inflate overloads build the tree and pass its root to bind,
 * which resolves nine children by ID and constructs the binding only when all are found. The
 * Barrier and Guideline are looked up like the other children, so the layout must keep both IDs
 * even though they only shape constraints.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelOgtagView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class OpenChannelUserMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivProfileView;

  /**
   * The cast in bind requires a MyMessageStatusView, or a subclass of it, under this ID rather
   * than a plain image view.
   */
  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final OpenChannelOgtagView ogTag;

  @NonNull
  public final AutoLinkTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Reached only from bind, once all nine children are non-null; stores them as given.
   */
  private OpenChannelUserMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull ConstraintLayout contentPanel,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivProfileView,
      @NonNull MyMessageStatusView ivStatus, @NonNull OpenChannelOgtagView ogTag,
      @NonNull AutoLinkTextView tvMessage, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentPanel = contentPanel;
    this.guideline = guideline;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ogTag = ogTag;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while attaching is left
    // to the attachToParent flag. Parent must be non-null when that flag is true.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_user_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelUserMessageComponentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // Lookups follow field order from brBottom to tvSentAt, and the first null breaks out with id
    // naming that view. Each cast throws ClassCastException if the element under the ID is not of
    // the declared type.
    missingId: {
      id = ViewIds.brBottom;
      Barrier brBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      MyMessageStatusView ivStatus = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.ogTag;
      OpenChannelOgtagView ogTag = (OpenChannelOgtagView) ViewBindings.findChildViewById(rootView, id);
      if (ogTag == null) {
        break missingId;
      }

      id = ViewIds.tvMessage;
      AutoLinkTextView tvMessage = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. contentPanel is a separate
      // ConstraintLayout found by ID, not the root.
      return new OpenChannelUserMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentPanel, guideline, ivProfileView, ivStatus, ogTag, tvMessage, tvNickname, tvSentAt);
    }
    // Example: a layout lacking ogTag fails on the sixth lookup, and the message ends in the
    // resource name of ogTag, in the form package:id/ogTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the children of the open channel video file message component layout.
 * inflate creates the layout and passes its root to bind. bind looks up each of nine children by
 * ID in a fixed order and stores them, with the root, in final fields. An absent child stops
 * binding with an exception naming it, so callers get either every view or an exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class OpenChannelVideoFileMessageComponentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still requires it to exist.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivProfileView;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivThumbnailIcon;

  @NonNull
  public final AppCompatImageView ivThumbnailOveray;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  private OpenChannelVideoFileMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivProfileView, @NonNull MyMessageStatusView ivStatus,
      @NonNull RoundCornerView ivThumbnail, @NonNull AppCompatImageView ivThumbnailIcon,
      @NonNull AppCompatImageView ivThumbnailOveray, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.guideline = guideline;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOveray = ivThumbnailOveray;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelVideoFileMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelVideoFileMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach stays off so the inflater returns the
    // component root, and the optional attach happens next.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_file_video_message_component,
        parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelVideoFileMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id. A miss breaks out of this labeled block and skips
    // the constructor, and id then names the view that the exception reports.
    missingId: {
      // The content panel is looked up as a child, so it is a different view from the root even
      // though both are ConstraintLayouts.
      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnail;
      RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnailIcon;
      AppCompatImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnailOveray;
      AppCompatImageView ivThumbnailOveray = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOveray == null) {
        break missingId;
      }

      id = ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a wrong root type shows as
      // ClassCastException rather than a missing-ID error.
      return new OpenChannelVideoFileMessageComponentBinding((ConstraintLayout) rootView,
          contentPanel, guideline, ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon,
          ivThumbnailOveray, tvNickname, tvSentAt);
    }
    // getResourceName gives the package-qualified name, which is clearer in the message than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

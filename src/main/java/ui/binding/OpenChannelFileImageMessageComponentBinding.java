/*
 * Binds a layout for an image file message with a ConstraintLayout root. It holds a content panel,
 * a guideline, a profile image, a MyMessageStatusView, a RoundCornerView thumbnail with icon and
 * overlay images, and nickname and sent-time text views. The inflate overloads create the tree and
 * pass its root to bind, and a caller can also pass an existing view to bind directly. bind
 * resolves all nine children by id and either returns a fully populated binding or throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OpenChannelFileImageMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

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

  private OpenChannelFileImageMessageComponentBinding(@NonNull ConstraintLayout rootView,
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
  public static OpenChannelFileImageMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelFileImageMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout parameters.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_open_channel_file_image_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileImageMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id, so the break leaves the id of the first missing
    // view. For example, if ivStatus is missing, contentPanel, guideline and ivProfileView are
    // found, id then holds the ivStatus id, and the break skips the remaining five lookups.
    missingId: {
      id = app.res.ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = app.res.ViewIds.guideline;
      // Guideline is a view in the layout, so it is required like the others and its absence fails
      // the bind.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivThumbnail;
      RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivThumbnailIcon;
      AppCompatImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivThumbnailOveray;
      AppCompatImageView ivThumbnailOveray = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOveray == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all nine children were found.
      return new OpenChannelFileImageMessageComponentBinding((ConstraintLayout) rootView,
          contentPanel, guideline, ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon,
          ivThumbnailOveray, tvNickname, tvSentAt);
    }
    // Turns the int id into its resource name for the error text. NullPointerException is thrown
    // instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

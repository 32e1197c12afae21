package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout file {@code R.layout.sb_view_open_channel_file_message_component}.
 * <p>
 * This class holds references to all views in the layout to access their properties conveniently.
 */
public final class OpenChannelFileMessageComponentBinding implements ViewBinding {
  /**
   * Same view passed to bind; no public field exposes it, only getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The content panel container
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * The guideline used for positioning elements
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The icon view for the file
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * The profile view of the message sender
   */
  @NonNull
  public final AppCompatImageView ivProfileView;

  /**
   * The status indicator for the message
   */
  @NonNull
  public final MyMessageStatusView ivStatus;

  /**
   * The file name view
   */
  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * The nickname of the message sender
   */
  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * The sent time of the message
   */
  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Stored as given. ivIcon and ivProfileView share a type, as do the three text views, so a
   * swapped argument in bind compiles and binds the wrong view; keep the order matched.
   */
  private OpenChannelFileMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivProfileView,
      @NonNull MyMessageStatusView ivStatus, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.tvFileName = tvFileName;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelFileMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent; parent only supplies layout params, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_file_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first absent view; id then holds that view's ID
    // for the error below.
    missingId: {
      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // The Guideline is a view in the hierarchy like the others, so it needs this ID in the
      // layout or bind fails.
      id = ViewIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivProfileView;
      AppCompatImageView ivProfileView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      // The status view must be a MyMessageStatusView or subclass; another type under this ID
      // throws ClassCastException before the null check.
      MyMessageStatusView ivStatus = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.tvFileName;
      AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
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

      // The root cast runs only after all lookups pass, so a root that is not a ConstraintLayout
      // fails with ClassCastException here.
      return new OpenChannelFileMessageComponentBinding((ConstraintLayout) rootView, contentPanel,
          guideline, ivIcon, ivProfileView, ivStatus, tvFileName, tvNickname, tvSentAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

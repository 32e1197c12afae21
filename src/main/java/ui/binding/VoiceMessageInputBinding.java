/*
 * Binds the voice message input layout: a ConstraintLayout with a cancel text view, five image
 * buttons, a progress view, a recording icon and a timeline text view. inflate creates the layout
 * and passes its root to bind, which makes nine child lookups in order. The holder is built only
 * when all nine are found; the first absent one ends binding with a NullPointerException naming
 * its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceMessageInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so only text view and general View APIs are available through this
   * field.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatImageButton ibtnPause;

  @NonNull
  public final AppCompatImageButton ibtnPlay;

  @NonNull
  public final AppCompatImageButton ibtnRecord;

  @NonNull
  public final AppCompatImageButton ibtnSend;

  @NonNull
  public final AppCompatImageButton ibtnStop;

  @NonNull
  public final VoiceProgressView progress;

  @NonNull
  public final AppCompatImageView recordingIcon;

  @NonNull
  public final AppCompatTextView tvTimeline;

  /**
   * Private; bind is the only path that constructs instances, after every lookup has returned
   * non-null.
   */
  private VoiceMessageInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatImageButton ibtnPause,
      @NonNull AppCompatImageButton ibtnPlay, @NonNull AppCompatImageButton ibtnRecord,
      @NonNull AppCompatImageButton ibtnSend, @NonNull AppCompatImageButton ibtnStop,
      @NonNull VoiceProgressView progress, @NonNull AppCompatImageView recordingIcon,
      @NonNull AppCompatTextView tvTimeline) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ibtnPause = ibtnPause;
    this.ibtnPlay = ibtnPlay;
    this.ibtnRecord = ibtnRecord;
    this.ibtnSend = ibtnSend;
    this.ibtnStop = ibtnStop;
    this.progress = progress;
    this.recordingIcon = recordingIcon;
    this.tvTimeline = tvTimeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is this layout's root; attaching
    // follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_voice_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMessageInputBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so it still holds the last attempted ID after a break.
    int id;
    missingId: {
      id = ViewIds.btnCancel;
      // The generic lookup casts to the assigned type; a different view class under this ID throws
      // ClassCastException instead of the missing-ID error.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.ibtnPause;
      AppCompatImageButton ibtnPause = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPause == null) {
        break missingId;
      }

      id = ViewIds.ibtnPlay;
      AppCompatImageButton ibtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPlay == null) {
        break missingId;
      }

      id = ViewIds.ibtnRecord;
      AppCompatImageButton ibtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (ibtnRecord == null) {
        break missingId;
      }

      id = ViewIds.ibtnSend;
      AppCompatImageButton ibtnSend = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSend == null) {
        break missingId;
      }

      id = ViewIds.ibtnStop;
      AppCompatImageButton ibtnStop = ViewBindings.findChildViewById(rootView, id);
      if (ibtnStop == null) {
        break missingId;
      }

      // With duplicate IDs in the hierarchy, the first matching child subtree in child order
      // supplies the view.
      id = ViewIds.progress;
      VoiceProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.recordingIcon;
      AppCompatImageView recordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = ViewIds.tvTimeline;
      AppCompatTextView tvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeline == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type that lacks btnCancel
      // reports the missing ID first; the positional arguments must follow the constructor's
      // parameter order.
      return new VoiceMessageInputBinding((ConstraintLayout) rootView, btnCancel, ibtnPause, ibtnPlay, ibtnRecord, ibtnSend, ibtnStop, progress, recordingIcon, tvTimeline);
    }
    // Only a break reaches here; if ibtnPause and tvTimeline were both absent, ibtnPause is named
    // because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

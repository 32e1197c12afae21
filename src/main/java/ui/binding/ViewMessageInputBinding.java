/*
 * Collects typed references to the views of the message input layout: buttons, image buttons, the
 * MentionEditText, the quote reply views and several panels, with the LinearLayout root also
 * exposed as messageInputParent. Every inflate call goes through bind, which looks up each
 * required child by id in a fixed order. If all are found, bind passes them to the private
 * constructor. Otherwise it throws NullPointerException naming the first id it could not find. The
 * fields are final, and each call builds a new binding with nothing shared between instances.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import com.sendbird.uikit.widgets.MentionEditText;

public final class ViewMessageInputBinding implements ViewBinding {
  /**
   * Same object as messageInputParent; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final FrameLayout editPanel;

  @NonNull
  public final MentionEditText etInputText;

  @NonNull
  public final AppCompatImageButton ibtnAdd;

  @NonNull
  public final AppCompatImageButton ibtnSend;

  @NonNull
  public final AppCompatImageButton ibtnVoiceRecorder;

  @NonNull
  public final ConstraintLayout inputPanel;

  @NonNull
  public final AppCompatImageView ivQuoteReplyClose;

  @NonNull
  public final AppCompatImageView ivQuoteReplyMessageIcon;

  @NonNull
  public final RoundCornerView ivQuoteReplyMessageImage;

  @NonNull
  public final AppCompatImageView ivReplyDivider;

  @NonNull
  public final LinearLayout messageInputParent;

  @NonNull
  public final ConstraintLayout quoteReplyPanel;

  @NonNull
  public final AppCompatTextView tvQuoteReplyMessage;

  @NonNull
  public final AppCompatTextView tvQuoteReplyTitle;

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static ViewMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves attaching to the next step, so the parent only supplies layout
    // params during inflation.
    View root = inflater.inflate(LayoutIds.sb_view_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bind calls this, after it has checked that every looked-up view is non-null, so the
   * fields need no null checks later.
   */
  private ViewMessageInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull FrameLayout editPanel, @NonNull MentionEditText etInputText,
      @NonNull AppCompatImageButton ibtnAdd, @NonNull AppCompatImageButton ibtnSend,
      @NonNull AppCompatImageButton ibtnVoiceRecorder, @NonNull ConstraintLayout inputPanel,
      @NonNull AppCompatImageView ivQuoteReplyClose,
      @NonNull AppCompatImageView ivQuoteReplyMessageIcon,
      @NonNull RoundCornerView ivQuoteReplyMessageImage, @NonNull AppCompatImageView ivReplyDivider,
      @NonNull LinearLayout messageInputParent, @NonNull ConstraintLayout quoteReplyPanel,
      @NonNull AppCompatTextView tvQuoteReplyMessage, @NonNull AppCompatTextView tvQuoteReplyTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.editPanel = editPanel;
    this.etInputText = etInputText;
    this.ibtnAdd = ibtnAdd;
    this.ibtnSend = ibtnSend;
    this.ibtnVoiceRecorder = ibtnVoiceRecorder;
    this.inputPanel = inputPanel;
    this.ivQuoteReplyClose = ivQuoteReplyClose;
    this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
    this.ivQuoteReplyMessageImage = ivQuoteReplyMessageImage;
    this.ivReplyDivider = ivReplyDivider;
    this.messageInputParent = messageInputParent;
    this.quoteReplyPanel = quoteReplyPanel;
    this.tvQuoteReplyMessage = tvQuoteReplyMessage;
    this.tvQuoteReplyTitle = tvQuoteReplyTitle;
  }

  @NonNull
  public static ViewMessageInputBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // The lookups run in this order, and the first missing one ends the block, so only that view
    // is reported even when several are absent; for example, with btnCancel present but btnSave
    // absent, the block exits with id equal to ViewIds.btnSave.
    missingId: {
      id = ViewIds.btnCancel;
      // findChildViewById returns the view typed by the assignment, so a view with this id but of
      // another class fails with ClassCastException instead of reaching the missing-view path.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ViewIds.editPanel;
      FrameLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = ViewIds.etInputText;
      MentionEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = ViewIds.ibtnAdd;
      AppCompatImageButton ibtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAdd == null) {
        break missingId;
      }

      id = ViewIds.ibtnSend;
      AppCompatImageButton ibtnSend = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSend == null) {
        break missingId;
      }

      id = ViewIds.ibtnVoiceRecorder;
      AppCompatImageButton ibtnVoiceRecorder = ViewBindings.findChildViewById(rootView, id);
      if (ibtnVoiceRecorder == null) {
        break missingId;
      }

      id = ViewIds.inputPanel;
      ConstraintLayout inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyClose;
      AppCompatImageView ivQuoteReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyClose == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyMessageIcon;
      AppCompatImageView ivQuoteReplyMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyMessageIcon == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyMessageImage;
      // RoundCornerView is a library widget; a plain image view at this id would throw
      // ClassCastException here rather than count as missing.
      RoundCornerView ivQuoteReplyMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyMessageImage == null) {
        break missingId;
      }

      id = ViewIds.ivReplyDivider;
      AppCompatImageView ivReplyDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyDivider == null) {
        break missingId;
      }

      // messageInputParent is the root itself, so no lookup or null check is made and id keeps its
      // previous value; a root that is not a LinearLayout throws ClassCastException here, after
      // the earlier lookups have passed.
      LinearLayout messageInputParent = (LinearLayout) rootView;

      id = ViewIds.quoteReplyPanel;
      ConstraintLayout quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      id = ViewIds.tvQuoteReplyMessage;
      AppCompatTextView tvQuoteReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteReplyMessage == null) {
        break missingId;
      }

      id = ViewIds.tvQuoteReplyTitle;
      AppCompatTextView tvQuoteReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteReplyTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot and messageInputParent hand back the same
      // LinearLayout.
      return new ViewMessageInputBinding((LinearLayout) rootView, btnCancel, btnSave, editPanel,
          etInputText, ibtnAdd, ibtnSend, ibtnVoiceRecorder, inputPanel, ivQuoteReplyClose,
          ivQuoteReplyMessageIcon, ivQuoteReplyMessageImage, ivReplyDivider, messageInputParent,
          quoteReplyPanel, tvQuoteReplyMessage, tvQuoteReplyTitle);
    }
    // For example, if tvQuoteReplyTitle alone is missing, id still equals
    // ViewIds.tvQuoteReplyTitle, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

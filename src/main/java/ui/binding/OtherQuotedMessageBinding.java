/*
 * Gives typed access to a quoted-message layout whose ConstraintLayout root is exposed as
 * quoteReplyPanel, alongside ten child views located by id. inflate produces the tree without
 * attaching it, optionally adds it to the parent, and delegates to bind. bind walks the children
 * in a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * carries that view's resource name. A binding is created only when all ten are present, so its
 * public fields are never null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OtherQuotedMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivQuoteReplyIcon;

  @NonNull
  public final AppCompatImageView ivQuoteReplyMessageIcon;

  @NonNull
  public final RoundCornerView ivQuoteReplyThumbnail;

  @NonNull
  public final AppCompatImageView ivQuoteReplyThumbnailIcon;

  /**
   * The name is used as it appears in ViewIds, so it must match that constant exactly.
   */
  @NonNull
  public final AppCompatImageView ivQuoteReplyThumbnailOveray;

  @NonNull
  public final LinearLayout quoteReplyMessagePanel;

  /**
   * This field is the root view itself, set by a cast in bind, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout quoteReplyPanel;

  @NonNull
  public final FrameLayout quoteReplyThumbnailPanel;

  @NonNull
  public final AppCompatTextView tvQuoteReplyMessage;

  @NonNull
  public final AppCompatTextView tvQuoteReplyTitle;

  /**
   * Private, so instances come only from bind after every child check has passed.
   */
  private OtherQuotedMessageBinding(ConstraintLayout rootView, Barrier barrier,
      AppCompatImageView ivQuoteReplyIcon,
      AppCompatImageView ivQuoteReplyMessageIcon,
      RoundCornerView ivQuoteReplyThumbnail,
      AppCompatImageView ivQuoteReplyThumbnailIcon,
      AppCompatImageView ivQuoteReplyThumbnailOveray,
      LinearLayout quoteReplyMessagePanel, ConstraintLayout quoteReplyPanel,
      FrameLayout quoteReplyThumbnailPanel,
      AppCompatTextView tvQuoteReplyMessage,
      AppCompatTextView tvQuoteReplyTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivQuoteReplyIcon = ivQuoteReplyIcon;
    this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
    this.ivQuoteReplyThumbnail = ivQuoteReplyThumbnail;
    this.ivQuoteReplyThumbnailIcon = ivQuoteReplyThumbnailIcon;
    this.ivQuoteReplyThumbnailOveray = ivQuoteReplyThumbnailOveray;
    this.quoteReplyMessagePanel = quoteReplyMessagePanel;
    this.quoteReplyPanel = quoteReplyPanel;
    this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
    this.tvQuoteReplyMessage = tvQuoteReplyMessage;
    this.tvQuoteReplyTitle = tvQuoteReplyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherQuotedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false as the last argument, parent contributes layout params only. Attaching is done by
    // addView afterwards, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.sb_view_other_quoted_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, whose generic result is cast to each local's type.
   * A view of the wrong class under the right id therefore throws ClassCastException instead of
   * reaching the missing-id message.
   */
  @NonNull
  public static OtherQuotedMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Any break lands just past this block on the error path. The only normal exit is the return
    // at its end.
    missingId: {
      // Setting id before each lookup keeps it tied to the current view. If the first six succeed
      // but quoteReplyMessagePanel is absent, id is ViewIds.quoteReplyMessagePanel when the break
      // fires.
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyIcon;
      AppCompatImageView ivQuoteReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyIcon == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyMessageIcon;
      AppCompatImageView ivQuoteReplyMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyMessageIcon == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyThumbnail;
      RoundCornerView ivQuoteReplyThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnail == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyThumbnailIcon;
      AppCompatImageView ivQuoteReplyThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnailIcon == null) {
        break missingId;
      }

      id = ViewIds.ivQuoteReplyThumbnailOveray;
      AppCompatImageView ivQuoteReplyThumbnailOveray = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnailOveray == null) {
        break missingId;
      }

      id = ViewIds.quoteReplyMessagePanel;
      LinearLayout quoteReplyMessagePanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyMessagePanel == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup and id is left as it was. A root that is
      // not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout quoteReplyPanel = (ConstraintLayout) rootView;

      id = ViewIds.quoteReplyThumbnailPanel;
      FrameLayout quoteReplyThumbnailPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyThumbnailPanel == null) {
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

      // rootView goes in twice: once as the private root behind getRoot() and again as
      // quoteReplyPanel.
      return new OtherQuotedMessageBinding((ConstraintLayout) rootView, barrier, ivQuoteReplyIcon,
          ivQuoteReplyMessageIcon, ivQuoteReplyThumbnail, ivQuoteReplyThumbnailIcon,
          ivQuoteReplyThumbnailOveray, quoteReplyMessagePanel, quoteReplyPanel,
          quoteReplyThumbnailPanel, tvQuoteReplyMessage, tvQuoteReplyTitle);
    }
    // Resolves the stored id to its resource name for the exception message. This runs only after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

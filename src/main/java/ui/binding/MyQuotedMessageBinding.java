/*
 * Binds the quoted-reply layout, a ConstraintLayout holding a barrier, icons, a thumbnail area and
 * two text views. inflate creates the layout and passes its root to bind, which runs ten lookups
 * in a fixed order and reuses the root as the panel reference. The holder exists only when every
 * lookup succeeds; otherwise the first missing ID is reported in a NullPointerException. Callers
 * read the public final fields directly and none can be reassigned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is assigned once in the private constructor, so a built instance never holds
 * null references.
 */
public final class MyQuotedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a View in the hierarchy, so it is looked up like any child and must be present.
   */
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

  @NonNull
  public final AppCompatImageView ivQuoteReplyThumbnailOveray;

  @NonNull
  public final LinearLayout quoteReplyMessagePanel;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout quoteReplyPanel;

  @NonNull
  public final FrameLayout quoteReplyThumbnailPanel;

  @NonNull
  public final AppCompatTextView tvQuoteReplyMessage;

  @NonNull
  public final AppCompatTextView tvQuoteReplyTitle;

  private MyQuotedMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView ivQuoteReplyIcon,
      @NonNull AppCompatImageView ivQuoteReplyMessageIcon,
      @NonNull RoundCornerView ivQuoteReplyThumbnail,
      @NonNull AppCompatImageView ivQuoteReplyThumbnailIcon,
      @NonNull AppCompatImageView ivQuoteReplyThumbnailOveray,
      @NonNull LinearLayout quoteReplyMessagePanel, @NonNull ConstraintLayout quoteReplyPanel,
      @NonNull FrameLayout quoteReplyThumbnailPanel, @NonNull AppCompatTextView tvQuoteReplyMessage,
      @NonNull AppCompatTextView tvQuoteReplyTitle) {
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
  public static MyQuotedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would hand back the parent instead of this layout's root, so
    // attaching happens afterwards and bind sees the right view.
    View root = inflater.inflate(LayoutIds.sb_view_my_quoted_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQuotedMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching and breaks out of this block on a null result.
    // Only the fall-through after the block builds the error, so a successful pass returns from
    // inside it.
    missingId: {
      id = ViewIds.barrier;
      // The generic lookup infers its type from the assignment; a view of another class under this
      // ID throws ClassCastException here, not the missing-ID error.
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

      // The root cast leaves id untouched, so it never changes which ID an error reports; a root
      // of the wrong type throws ClassCastException at this step.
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

      // Arguments are matched by position and several share a type, so a swapped pair of image
      // views would still compile; the order must follow the constructor's parameters.
      return new MyQuotedMessageBinding((ConstraintLayout) rootView, barrier, ivQuoteReplyIcon, ivQuoteReplyMessageIcon, ivQuoteReplyThumbnail, ivQuoteReplyThumbnailIcon, ivQuoteReplyThumbnailOveray, quoteReplyMessagePanel, quoteReplyPanel, quoteReplyThumbnailPanel, tvQuoteReplyMessage, tvQuoteReplyTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the message list layout, a ConstraintLayout holding a PagerRecyclerView, a scroll icon,
 * and banner, tooltip and typing-indicator views, to typed fields. Both inflate overloads create
 * the tree from the layout resource and hand its root to bind. bind looks up all six children by
 * ID and builds the binding only when each one is present. Because of that check, every public
 * field of an instance refers to a real view of the layout, and getRoot returns the
 * ConstraintLayout itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class MessageRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivScrollFirstIcon;

  @NonNull
  public final PagerRecyclerView rvMessageList;

  @NonNull
  public final AppCompatTextView tvBanner;

  @NonNull
  public final AppCompatTextView tvTooltipText;

  @NonNull
  public final AppCompatTextView tvTypingIndicator;

  @NonNull
  public final FrameLayout vgTooltipBox;

  /**
   * Only bind calls this constructor, after it has resolved all six children; it stores the
   * references without checks.
   */
  private MessageRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivScrollFirstIcon, @NonNull PagerRecyclerView rvMessageList,
      @NonNull AppCompatTextView tvBanner, @NonNull AppCompatTextView tvTooltipText,
      @NonNull AppCompatTextView tvTypingIndicator, @NonNull FrameLayout vgTooltipBox) {
    this.rootView = rootView;
    this.ivScrollFirstIcon = ivScrollFirstIcon;
    this.rvMessageList = rvMessageList;
    this.tvBanner = tvBanner;
    this.tvTooltipText = tvTooltipText;
    this.tvTypingIndicator = tvTypingIndicator;
    this.vgTooltipBox = vgTooltipBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params are applied and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. When attachToParent is true, the root is added by
    // addView, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_message_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // On the first null lookup, break leaves this block with id naming the missing view. For
    // example, if tvBanner is absent, the icon and list were found, the message names tvBanner,
    // and the last three views are never searched.
    missingId: {
      id = ViewIds.ivScrollFirstIcon;
      AppCompatImageView ivScrollFirstIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScrollFirstIcon == null) {
        break missingId;
      }

      id = ViewIds.rvMessageList;
      PagerRecyclerView rvMessageList = (PagerRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = ViewIds.tvBanner;
      AppCompatTextView tvBanner = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = ViewIds.tvTooltipText;
      AppCompatTextView tvTooltipText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipText == null) {
        break missingId;
      }

      id = ViewIds.tvTypingIndicator;
      AppCompatTextView tvTypingIndicator =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypingIndicator == null) {
        break missingId;
      }

      id = ViewIds.vgTooltipBox;
      FrameLayout vgTooltipBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgTooltipBox == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose top element is another type
      // throws ClassCastException.
      return new MessageRecyclerViewBinding((ConstraintLayout) rootView, ivScrollFirstIcon, rvMessageList, tvBanner, tvTooltipText, tvTypingIndicator, vgTooltipBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

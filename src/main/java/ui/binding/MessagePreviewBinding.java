/*
 * Binds the message preview layout. bind looks up ten required children of the ConstraintLayout
 * root by id: two Barriers, two Guidelines, three image views and three text views. inflate
 * creates the tree before calling bind. Each id is stored in a local before its search, so the
 * first missing view ends the search and its id is reported by resource name in a
 * NullPointerException. The binding exposes every child, plus the root twice, through getRoot and
 * the public root field.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class MessagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers and Guidelines only shape the ConstraintLayout, yet bind still requires them, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final Barrier brMiddle;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final Guideline leftGL;

  @NonNull
  public final Guideline rightGL;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvSentAt;

  @NonNull
  public final AppCompatTextView tvUserName;

  private MessagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
      @NonNull Barrier brMiddle, @NonNull AppCompatImageView ivDivider,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivProfile,
      @NonNull Guideline leftGL, @NonNull Guideline rightGL, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvSentAt,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.brMiddle = brMiddle;
    this.ivDivider = ivDivider;
    this.ivIcon = ivIcon;
    this.ivProfile = ivProfile;
    this.leftGL = leftGL;
    this.rightGL = rightGL;
    this.root = root;
    this.tvMessage = tvMessage;
    this.tvSentAt = tvSentAt;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params. attachToParent true calls
    // addView on the parent, which must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_message_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the error path after this block. The return runs only when all
    // ten views are found.
    missingId: {
      id = ViewIds.brBottom;
      Barrier brBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = ViewIds.brMiddle;
      Barrier brMiddle = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (brMiddle == null) {
        break missingId;
      }

      id = ViewIds.ivDivider;
      AppCompatImageView ivDivider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivProfile;
      AppCompatImageView ivProfile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.leftGL;
      Guideline leftGL = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGL == null) {
        break missingId;
      }

      id = ViewIds.rightGL;
      Guideline rightGL = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGL == null) {
        break missingId;
      }

      // The root cast sits between the Guideline and text view lookups. A root of another type
      // therefore throws a ClassCastException before the three text views are searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tvMessage;
      AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.tvSentAt;
      AppCompatTextView tvSentAt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      id = ViewIds.tvUserName;
      AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // root fills both the rootView and root constructor parameters, so both fields refer to one
      // object.
      return new MessagePreviewBinding(root, brBottom, brMiddle, ivDivider,
          ivIcon, ivProfile, leftGL, rightGL, root, tvMessage, tvSentAt, tvUserName);
    }
    // For example, if tvSentAt is missing while tvMessage exists, id equals ViewIds.tvSentAt here
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

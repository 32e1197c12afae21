/*
 * Binds the channel profile input layout. inflate builds the view tree, and bind finds five
 * required child views by id, casts each to its widget type and stores them with the root in an
 * immutable binding. The lookups run in a fixed order and stop at the first missing id, which is
 * reported by resource name in a NullPointerException. The root field and getRoot return the same
 * ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ChannelProfileInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etChannelName;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final AppCompatImageView ivCameraIcon;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivMediaSelector;

  /**
   * The same object as rootView, kept as a public field so the root can be reached next to the
   * child views.
   */
  @NonNull
  public final ConstraintLayout root;

  private ChannelProfileInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etChannelName, @NonNull LinearLayout inputContainer,
      @NonNull AppCompatImageView ivCameraIcon, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivMediaSelector, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.etChannelName = etChannelName;
    this.inputContainer = inputContainer;
    this.ivCameraIcon = ivCameraIcon;
    this.ivClear = ivClear;
    this.ivMediaSelector = ivMediaSelector;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, when given, only supplies layout params. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.sb_view_channel_profile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelProfileInputBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return inside means every required view was present.
    missingId: {
      id = ViewIds.etChannelName;
      AppCompatEditText etChannelName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etChannelName == null) {
        break missingId;
      }

      id = ViewIds.inputContainer;
      LinearLayout inputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = ViewIds.ivCameraIcon;
      AppCompatImageView ivCameraIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = ViewIds.ivClear;
      AppCompatImageView ivClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIds.ivMediaSelector;
      AppCompatImageView ivMediaSelector =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSelector == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, not with the
      // missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ChannelProfileInputBinding((ConstraintLayout) rootView, etChannelName,
          inputContainer, ivCameraIcon, ivClear, ivMediaSelector, root);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // ivClear is absent, id still holds ViewIds.ivClear and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

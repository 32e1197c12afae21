package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout file {@code R.layout.sb_view_header}.
 * <p>
 * This class holds references to all views in the layout to access their properties conveniently.
 */
public final class ChannelHeaderBinding implements ViewBinding {
  /**
   * Same object as the public root field; both hold the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The subtitle view of the header.
   */
  @NonNull
  public final AppCompatTextView description;

  /**
   * The elevation view used to add an elevation effect to the header.
   */
  @NonNull
  public final View elevationView;

  /**
   * The left button in the header.
   */
  @NonNull
  public final AppCompatImageButton leftButton;

  /**
   * The profile or cover view in the header.
   */
  @NonNull
  public final ChannelCoverView profileView;

  /**
   * The right button in the header.
   */
  @NonNull
  public final AppCompatImageButton rightButton;

  /**
   * The root layout of the header.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The title view of the header.
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * The container layout for the title and subtitle.
   */
  @NonNull
  public final LinearLayout titlePanel;

  /**
   * Arguments are stored as given; bind is the only caller, so the order it passes must match this
   * parameter list.
   */
  private ChannelHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView description,
      @NonNull View elevationView, @NonNull AppCompatImageButton leftButton,
      @NonNull ChannelCoverView profileView, @NonNull AppCompatImageButton rightButton,
      @NonNull LinearLayout root, @NonNull AppCompatTextView title, @NonNull LinearLayout titlePanel) {
    this.rootView = rootView;
    this.description = description;
    this.elevationView = elevationView;
    this.leftButton = leftButton;
    this.profileView = profileView;
    this.rightButton = rightButton;
    this.root = root;
    this.title = title;
    this.titlePanel = titlePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout attributes on
    // the root tag are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root instead of the parent, while parent still supplies
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.sb_view_header, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id naming the first missing view in
    // the order checked here.
    missingId: {
      id = ViewIds.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.elevationView;
      View elevationView = ViewBindings.findChildViewById(rootView, id);
      if (elevationView == null) {
        break missingId;
      }

      id = ViewIds.leftButton;
      AppCompatImageButton leftButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.profileView;
      ChannelCoverView profileView = (ChannelCoverView) ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      AppCompatImageButton rightButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // root is the root view itself, not a child lookup, so it can never trigger the missing-ID
      // error; a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = ViewIds.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titlePanel;
      LinearLayout titlePanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      return new ChannelHeaderBinding((LinearLayout) rootView, description, elevationView,
          leftButton, profileView, rightButton, root, title, titlePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

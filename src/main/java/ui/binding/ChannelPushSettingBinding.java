/*
 * Binds the channel push setting layout to typed fields, so callers can reach its switch, two
 * checkbox options, their text views and containers, and three dividers without doing their own
 * lookups. Either inflate overload builds the view tree from the layout resource and hands its
 * root to bind. bind resolves each child by ID in a fixed order and calls the private constructor
 * only once all fourteen looked-up children exist. If any of them is absent, bind throws rather
 * than returning a partly filled binding, so every public field of an instance refers to a real
 * view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ChannelPushSettingBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the inflated layout, which getRoot returns. It is a different
   * view from the public rootView field, which is a LinearLayout child found by ID.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CheckBox all;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CheckBox mentionsOnly;

  /**
   * Child container found under the ID named rootView; it is not the binding root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat scSwitch;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvOptionAll;

  @NonNull
  public final AppCompatTextView tvOptionMentionsOnly;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayout vgMentionsOnly;

  @NonNull
  public final LinearLayout vgOptionAll;

  @NonNull
  public final LinearLayout vgOptionContainer;

  /**
   * Private, so instances only come from bind, which checks every child first. The constructor
   * stores the references as given and makes no checks of its own.
   */
  private ChannelPushSettingBinding(@NonNull ScrollView root, @NonNull CheckBox all,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull CheckBox mentionsOnly, @NonNull LinearLayout rootView,
      @NonNull SwitchCompat scSwitch, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvOptionAll, @NonNull AppCompatTextView tvOptionMentionsOnly,
      @NonNull AppCompatTextView tvTitle, @NonNull LinearLayout vgMentionsOnly,
      @NonNull LinearLayout vgOptionAll, @NonNull LinearLayout vgOptionContainer) {
    this.root = root;
    this.all = all;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.mentionsOnly = mentionsOnly;
    this.rootView = rootView;
    this.scSwitch = scSwitch;
    this.tvDescription = tvDescription;
    this.tvOptionAll = tvOptionAll;
    this.tvOptionMentionsOnly = tvOptionMentionsOnly;
    this.tvTitle = tvTitle;
    this.vgMentionsOnly = vgMentionsOnly;
    this.vgOptionAll = vgOptionAll;
    this.vgOptionContainer = vgOptionContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChannelPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, passing parent only so it can supply layout params for the root.
    // When requested, attaching is then done by addView.
    View root = inflater.inflate(LayoutIds.sb_view_channel_push_setting, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPushSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the missing view and
    // skips the constructor call. Only the first missing view in this order is reported.
    missingId: {
      id = ViewIds.all;
      CheckBox all = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ViewIds.mentionsOnly;
      CheckBox mentionsOnly = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (mentionsOnly == null) {
        break missingId;
      }

      id = ViewIds.rootView;
      // Named rootView_ because the parameter rootView already holds the ScrollView being
      // searched.
      LinearLayout rootView_ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = ViewIds.scSwitch;
      SwitchCompat scSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (scSwitch == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvOptionAll;
      AppCompatTextView tvOptionAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAll == null) {
        break missingId;
      }

      id = ViewIds.tvOptionMentionsOnly;
      AppCompatTextView tvOptionMentionsOnly =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMentionsOnly == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vgMentionsOnly;
      LinearLayout vgMentionsOnly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgMentionsOnly == null) {
        break missingId;
      }

      id = ViewIds.vgOptionAll;
      LinearLayout vgOptionAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgOptionAll == null) {
        break missingId;
      }

      id = ViewIds.vgOptionContainer;
      LinearLayout vgOptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgOptionContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ScrollView, even when every
      // child was found.
      return new ChannelPushSettingBinding((ScrollView) rootView, all, divider1, divider2, divider3,
          mentionsOnly, rootView_, scSwitch, tvDescription, tvOptionAll, tvOptionMentionsOnly,
          tvTitle, vgMentionsOnly, vgOptionAll, vgOptionContainer);
    }
    // Turns the numeric ID into its resource name. For example, a missing divider2 gives a message
    // ending in its package-qualified name, in the form package:id/divider2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

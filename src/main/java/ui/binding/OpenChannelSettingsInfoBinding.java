/*
 * Binds the open channel settings info layout, a LinearLayout root holding a ChannelCoverView, two
 * plain dividers and three text views. inflate builds the tree and calls bind, which looks up the
 * six children by id in turn. The first missing one ends bind with a NullPointerException naming
 * its resource. Otherwise the root is cast and all views are stored in public final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class OpenChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChannelCoverView ccvChannelImage;

  /**
   * Kept as a plain View, so bind does no cast for it and accepts any view type with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final AppCompatTextView tvChannelName;

  @NonNull
  public final AppCompatTextView tvInformationContent;

  @NonNull
  public final AppCompatTextView tvInformationTitle;

  private OpenChannelSettingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelCoverView ccvChannelImage, @NonNull View divider, @NonNull View divider1,
      @NonNull AppCompatTextView tvChannelName, @NonNull AppCompatTextView tvInformationContent,
      @NonNull AppCompatTextView tvInformationTitle) {
    this.rootView = rootView;
    this.ccvChannelImage = ccvChannelImage;
    this.divider = divider;
    this.divider1 = divider1;
    this.tvChannelName = tvChannelName;
    this.tvInformationContent = tvInformationContent;
    this.tvInformationTitle = tvInformationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets it shape layout params without attaching.
    // A true flag calls addView on the parent, which must be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding bind(@NonNull View rootView) {
    // After a break, id holds the id of the view just searched for, and that is the one reported.
    int id;
    missingId: {
      id = ViewIds.ccvChannelImage;
      ChannelCoverView ccvChannelImage = (ChannelCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ccvChannelImage == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Unlike the typed lookups there is no cast here, so this step can fail only if the view is
      // absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.tvChannelName;
      AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = ViewIds.tvInformationContent;
      AppCompatTextView tvInformationContent =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInformationContent == null) {
        break missingId;
      }

      id = ViewIds.tvInformationTitle;
      AppCompatTextView tvInformationTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInformationTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all six children are found, so a wrong root type
      // shows up as a ClassCastException only then.
      return new OpenChannelSettingsInfoBinding((LinearLayout) rootView, ccvChannelImage, divider,
          divider1, tvChannelName, tvInformationContent, tvInformationTitle);
    }
    // For example, if divider1 is missing, id equals ViewIds.divider1 and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the channel settings info layout, a LinearLayout holding a ChannelCoverView, a divider and
 * a name text view, to typed fields. The inflate overloads build the tree and pass its root to
 * bind. bind looks up the three children by ID and only then constructs the binding; a missing
 * child ends in a NullPointerException naming its ID.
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

public final class ChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChannelCoverView ccvChannelImage;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvChannelName;

  private ChannelSettingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelCoverView ccvChannelImage, @NonNull View divider,
      @NonNull AppCompatTextView tvChannelName) {
    this.rootView = rootView;
    this.ccvChannelImage = ccvChannelImage;
    this.divider = divider;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent, if given, only supplying layout params. Parent must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.sb_view_channel_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSettingsInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be reported by name below.
    int id;
    // Lookups run in field order: image, then divider, then name. The first one absent breaks out
    // with id still holding its ID, and the later lookups are never tried.
    missingId: {
      id = ViewIds.ccvChannelImage;
      ChannelCoverView ccvChannelImage = (ChannelCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ccvChannelImage == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tvChannelName;
      AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // three children were found.
      return new ChannelSettingsInfoBinding((LinearLayout) rootView, ccvChannelImage, divider,
          tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds a ScrollView-rooted layout holding a ChannelCoverView, name and user id text
 * views, a divider image and a button, and exposes them as typed, non-null fields. Both inflate
 * overloads end in bind. bind looks up the seven children by id in a fixed order and throws on the
 * first one absent. Only when every lookup succeeds does it cast the root to ScrollView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class UserProfileBinding implements ViewBinding {
  /**
   * The inflated or bound ScrollView, handed back unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btCreateChannel;

  @NonNull
  public final AppCompatImageView ivDivider;

  /**
   * A LinearLayout found under the root by its own id; unrelated to the ViewGroup parameter of the
   * same name in inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ChannelCoverView profileView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTitleUserId;

  @NonNull
  public final AppCompatTextView tvUserId;

  private UserProfileBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btCreateChannel,
      @NonNull AppCompatImageView ivDivider, @NonNull LinearLayout parent,
      @NonNull ChannelCoverView profileView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTitleUserId, @NonNull AppCompatTextView tvUserId) {
    this.rootView = rootView;
    this.btCreateChannel = btCreateChannel;
    this.ivDivider = ivDivider;
    this.parent = parent;
    this.profileView = profileView;
    this.tvName = tvName;
    this.tvTitleUserId = tvTitleUserId;
    this.tvUserId = tvUserId;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here parent is the method argument, not the field. Inflation itself never attaches; when
    // attachToParent is true the view is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.sb_view_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block runs only for a missing view. For example, if btCreateChannel and
    // ivDivider are found but the parent LinearLayout is not, the error names that id and the last
    // four lookups never run.
    missingId: {
      id = ViewIds.btCreateChannel;
      AppCompatButton btCreateChannel = ViewBindings.findChildViewById(rootView, id);
      if (btCreateChannel == null) {
        break missingId;
      }

      id = ViewIds.ivDivider;
      AppCompatImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = ViewIds.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = ViewIds.profileView;
      ChannelCoverView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvTitleUserId;
      AppCompatTextView tvTitleUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUserId == null) {
        break missingId;
      }

      id = ViewIds.tvUserId;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException, after all children
      // were found.
      return new UserProfileBinding((ScrollView) rootView, btCreateChannel, ivDivider, parent,
          profileView, tvName, tvTitleUserId, tvUserId);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

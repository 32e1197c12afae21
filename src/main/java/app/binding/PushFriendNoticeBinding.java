/*
 * Binds a notice layout under a ConstraintLayout root. It holds a CardView container, title and
 * body text, a circular image, an exit icon, and TextViews used as button and label. inflate loads
 * the layout and passes its root to bind. bind resolves seven children by ID in field order, and
 * the first absent one aborts with a NullPointerException naming its resource. The binding is
 * built only after every lookup succeeds, so callers never get a partly filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PushFriendNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButtonOnShare;

  @NonNull
  public final CircleImageView mipmapImageView;

  /**
   * A TextView acting as a button, so clicks are handled by setting a listener on this view.
   */
  @NonNull
  public final TextView pushFriendButton;

  @NonNull
  public final CardView pushFriendNotificationContainer;

  @NonNull
  public final TextView pushFriendNotificationTextView;

  @NonNull
  public final TextView pushFriendNotificationTitleTextView;

  @NonNull
  public final TextView pushFriendTextView;

  /**
   * Only stores references. All seven children and the root have already been checked by bind.
   */
  private PushFriendNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButtonOnShare, @NonNull CircleImageView mipmapImageView,
      @NonNull TextView pushFriendButton, @NonNull CardView pushFriendNotificationContainer,
      @NonNull TextView pushFriendNotificationTextView,
      @NonNull TextView pushFriendNotificationTitleTextView,
      @NonNull TextView pushFriendTextView) {
    this.rootView = rootView;
    this.exitButtonOnShare = exitButtonOnShare;
    this.mipmapImageView = mipmapImageView;
    this.pushFriendButton = pushFriendButton;
    this.pushFriendNotificationContainer = pushFriendNotificationContainer;
    this.pushFriendNotificationTextView = pushFriendNotificationTextView;
    this.pushFriendNotificationTitleTextView = pushFriendNotificationTitleTextView;
    this.pushFriendTextView = pushFriendTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushFriendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is inflated unattached and added
   * by hand so the returned view is the layout's own root.
   */
  @NonNull
  public static PushFriendNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_push_friend_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushFriendNoticeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that could not
    // be found.
    missingId: {
      id = R.id.exitButtonOnShare;
      ImageView exitButtonOnShare = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonOnShare == null) {
        break missingId;
      }

      id = R.id.mipmapImageView;
      // The library image view must match this ID's declared class, or the unchecked result fails
      // with a ClassCastException here.
      CircleImageView mipmapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mipmapImageView == null) {
        break missingId;
      }

      id = R.id.pushFriendButton;
      TextView pushFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (pushFriendButton == null) {
        break missingId;
      }

      id = R.id.pushFriendNotificationContainer;
      CardView pushFriendNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushFriendNotificationContainer == null) {
        break missingId;
      }

      id = R.id.pushFriendNotificationTextView;
      TextView pushFriendNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushFriendNotificationTextView == null) {
        break missingId;
      }

      id = R.id.pushFriendNotificationTitleTextView;
      TextView pushFriendNotificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushFriendNotificationTitleTextView == null) {
        break missingId;
      }

      id = R.id.pushFriendTextView;
      TextView pushFriendTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushFriendTextView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout.
      return new PushFriendNoticeBinding((ConstraintLayout) rootView, exitButtonOnShare,
          mipmapImageView, pushFriendButton, pushFriendNotificationContainer,
          pushFriendNotificationTextView, pushFriendNotificationTitleTextView, pushFriendTextView);
    }
    // getResourceName converts the failing int ID to its full resource name, so the message reads
    // like "Missing required view with ID: package:id/pushFriendTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_chat_address_other layout so callers need no
 * repeated id lookups. Both inflate overloads end in bind. bind resolves seven child views by id
 * in a fixed order and passes them, with the root, to the private constructor. A lookup that finds
 * nothing stops binding at once and throws a NullPointerException naming the resource of the first
 * absent id, so a built instance never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatAddressOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout otherAddressChatContainer;

  @NonNull
  public final ImageView otherAddressChatImageView;

  @NonNull
  public final TextView otherAddressChatTextView;

  @NonNull
  public final TextView otherAddressChatTimeStampTextView;

  @NonNull
  public final CircleImageView otherAddressChatUserImageView;

  @NonNull
  public final TextView otherAddressChatUserNameTextView;

  @NonNull
  public final TextView otherAddressChatUserNickNameTextView;

  /**
   * Private so every instance comes from bind, which has already checked each view for null.
   */
  private ItemChatAddressOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout otherAddressChatContainer,
      @NonNull ImageView otherAddressChatImageView, @NonNull TextView otherAddressChatTextView,
      @NonNull TextView otherAddressChatTimeStampTextView,
      @NonNull CircleImageView otherAddressChatUserImageView,
      @NonNull TextView otherAddressChatUserNameTextView,
      @NonNull TextView otherAddressChatUserNickNameTextView) {
    this.rootView = rootView;
    this.otherAddressChatContainer = otherAddressChatContainer;
    this.otherAddressChatImageView = otherAddressChatImageView;
    this.otherAddressChatTextView = otherAddressChatTextView;
    this.otherAddressChatTimeStampTextView = otherAddressChatTimeStampTextView;
    this.otherAddressChatUserImageView = otherAddressChatUserImageView;
    this.otherAddressChatUserNameTextView = otherAddressChatUserNameTextView;
    this.otherAddressChatUserNickNameTextView = otherAddressChatUserNickNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAddressOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAddressOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters of
    // the parent's type from the layout's attributes, while attaching is left to the
    // attachToParent flag below.
    View root = inflater.inflate(R.layout.item_chat_address_other, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAddressOtherBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error path
    // below.
    missingId: {
      id = R.id.otherAddressChatContainer;
      ConstraintLayout otherAddressChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatContainer == null) {
        break missingId;
      }

      id = R.id.otherAddressChatImageView;
      ImageView otherAddressChatImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatImageView == null) {
        break missingId;
      }

      id = R.id.otherAddressChatTextView;
      TextView otherAddressChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatTextView == null) {
        break missingId;
      }

      id = R.id.otherAddressChatTimeStampTextView;
      TextView otherAddressChatTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.otherAddressChatUserImageView;
      CircleImageView otherAddressChatUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatUserImageView == null) {
        break missingId;
      }

      id = R.id.otherAddressChatUserNameTextView;
      TextView otherAddressChatUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatUserNameTextView == null) {
        break missingId;
      }

      id = R.id.otherAddressChatUserNickNameTextView;
      TextView otherAddressChatUserNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressChatUserNickNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemChatAddressOtherBinding((ConstraintLayout) rootView,
          otherAddressChatContainer, otherAddressChatImageView, otherAddressChatTextView,
          otherAddressChatTimeStampTextView, otherAddressChatUserImageView,
          otherAddressChatUserNameTextView, otherAddressChatUserNickNameTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // "package:id/otherAddressChatTextView" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

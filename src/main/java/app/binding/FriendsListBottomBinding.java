/*
 * Wraps the item_friends_list_bottom layout, whose ConstraintLayout root holds one required
 * TextView, bottomInviteTextView. inflate builds the layout and passes its root to bind. bind
 * looks up that view and throws a NullPointerException naming the id if it is absent; otherwise
 * the constructor stores the root and the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class FriendsListBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomInviteTextView;

  @NonNull
  public static FriendsListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A given parent only supplies layout params during inflation. The root is attached by addView,
   * and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FriendsListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_friends_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsListBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomInviteTextView;
      TextView bottomInviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInviteTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type ends in a
      // ClassCastException instead of the missing-id message.
      return new FriendsListBottomBinding((ConstraintLayout) rootView, bottomInviteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FriendsListBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomInviteTextView) {
    this.rootView = rootView;
    this.bottomInviteTextView = bottomInviteTextView;
  }
}

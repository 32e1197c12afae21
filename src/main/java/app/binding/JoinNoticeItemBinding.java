/*
 * Wraps the item_near_join_notice layout in an object with typed references to its root and five
 * views beneath it: three TextViews, a CircleImageView from the hdodenhof library and an inner
 * ConstraintLayout. inflate builds the tree and hands the root to bind. bind looks up the five
 * views by id in order and throws naming the first one that is missing. Otherwise it passes them
 * all to the private constructor.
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

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding for {@code R.layout.item_near_join_notice}. */
public final class JoinNoticeItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final TextView joinContentTextView;

  /**
   * bind assigns the found view here without a type check of its own, so the view with this id
   * must be a CircleImageView or the implied cast throws ClassCastException.
   */
  @NonNull
  public final CircleImageView joinImageView;

  @NonNull
  public final TextView joinTitleTextView;

  /**
   * A descendant found by its own id, not the root. Both are ConstraintLayouts but they are
   * separate fields.
   */
  @NonNull
  public final ConstraintLayout roomContainer;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public static JoinNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root; the root is attached by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_near_join_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only roomContainer is missing, the first three lookups succeed and id stays
    // R.id.roomContainer. userNameTextView is never looked up, and the exception names
    // roomContainer.
    missingId: {
      id = R.id.joinContentTextView;
      final TextView joinContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinContentTextView == null) {
        break missingId;
      }

      id = R.id.joinImageView;
      final CircleImageView joinImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinImageView == null) {
        break missingId;
      }

      id = R.id.joinTitleTextView;
      final TextView joinTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinTitleTextView == null) {
        break missingId;
      }

      id = R.id.roomContainer;
      final ConstraintLayout roomContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      final TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new JoinNoticeItemBinding((ConstraintLayout) rootView, joinContentTextView,
          joinImageView, joinTitleTextView, roomContainer, userNameTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only bind calls this, after every lookup succeeded, so each field is non-null.
   */
  private JoinNoticeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView joinContentTextView, @NonNull CircleImageView joinImageView,
      @NonNull TextView joinTitleTextView, @NonNull ConstraintLayout roomContainer,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.joinContentTextView = joinContentTextView;
    this.joinImageView = joinImageView;
    this.joinTitleTextView = joinTitleTextView;
    this.roomContainer = roomContainer;
    this.userNameTextView = userNameTextView;
  }
}

/*
 * Wraps one item_chat_book_member_profile layout, whose ConstraintLayout root also serves as the
 * container field, together with a CircleImageView looked up by id. inflate builds the tree and
 * bind returns a binding only once the image is found, otherwise throwing with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TalvaLixMemberProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView. bind fills it by cast because findChildViewById searches
   * only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView profileImageView;

  private TalvaLixMemberProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CircleImageView profileImageView) {
    this.rootView = rootView;
    this.container = container;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalvaLixMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalvaLixMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; false leaves the root detached until the optional
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_book_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalvaLixMemberProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast happens before any id is set and throws ClassCastException if the root is not a
      // ConstraintLayout. The profile image lookup below is the only break, so it is the only path
      // to the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      return new TalvaLixMemberProfileBinding((ConstraintLayout) rootView, container,
          profileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

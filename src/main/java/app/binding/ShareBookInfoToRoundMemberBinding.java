/*
 * Binds the layout_share_book_info_to_round_member layout, giving callers its root plus two image
 * views and a text view through final fields. The inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then call bind. bind either returns a complete
 * binding or throws, naming the first view id it could not find.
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
import app.res.ViewIds;

public final class ShareBookInfoToRoundMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView shareButton;

  private ShareBookInfoToRoundMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ImageView imageView, @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.imageView = imageView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBookInfoToRoundMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView with NullPointerException.
   */
  @NonNull
  public static ShareBookInfoToRoundMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_book_info_to_round_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBookInfoToRoundMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Views are checked in the order exitButton, imageView, shareButton; the first null jumps past
    // the return to the throw below.
    missingId: {
      id = ViewIds.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.shareButton;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new ShareBookInfoToRoundMemberBinding((ConstraintLayout) rootView, exitButton,
          imageView, shareButton);
    }
    // id still holds the value set just before the failed lookup, so the message reports that view
    // rather than a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

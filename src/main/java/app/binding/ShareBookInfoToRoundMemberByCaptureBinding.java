/*
 * Binds a small capture-sharing layout holding an exit icon, an image, a share button and a text
 * label under a ConstraintLayout root. inflate creates the view tree and passes it to bind, which
 * looks up the four children and builds the object only when every one of them is present.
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

public final class ShareBookInfoToRoundMemberByCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from the ViewIds entry of the same name; shareButton is typed as a
   * TextView rather than a Button, so click handling is attached to that TextView.
   */
  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView textView;

  private ShareBookInfoToRoundMemberByCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ImageView imageView, @NonNull TextView shareButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.imageView = imageView;
    this.shareButton = shareButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBookInfoToRoundMemberByCaptureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root is returned detached and has only default
    // layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBookInfoToRoundMemberByCaptureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_book_info_to_round_member_by_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBookInfoToRoundMemberByCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block at the first null lookup, and id then names that view; for example, a
    // missing imageView leaves id equal to ViewIds.imageView, and shareButton and textView are
    // never searched.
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

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ShareBookInfoToRoundMemberByCaptureBinding((ConstraintLayout) rootView, exitButton,
          imageView, shareButton, textView);
    }
    // The id resolved here is the one assigned last before the break, which is the first view in
    // lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

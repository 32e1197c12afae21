/*
 * Binds the item_rounding_member_on_book layout to a holder with six view fields. bind looks up
 * five of them as children of the root and takes container from the root itself, so container and
 * getRoot refer to the same ConstraintLayout. The inflate overloads only create the view tree and
 * delegate to bind. A missing child causes a NullPointerException that names the first ID not
 * found.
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

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundingMemberOnBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView memberNameTextView;

  @NonNull
  public final CircleImageView memberProfileImageView;

  private RoundingMemberOnBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull ConstraintLayout background,
      @NonNull ConstraintLayout container, @NonNull ImageView deleteButton,
      @NonNull TextView memberNameTextView, @NonNull CircleImageView memberProfileImageView) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.background = background;
    this.container = container;
    this.deleteButton = deleteButton;
    this.memberNameTextView = memberNameTextView;
    this.memberProfileImageView = memberProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundingMemberOnBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundingMemberOnBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rounding_member_on_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundingMemberOnBookItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.addImageView;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is used directly as container.
      // This step cannot fail, so id is left unchanged and a later break still reports the child
      // lookup that actually failed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.memberNameTextView;
      TextView memberNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTextView == null) {
        break missingId;
      }

      id = R.id.memberProfileImageView;
      CircleImageView memberProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (memberProfileImageView == null) {
        break missingId;
      }

      return new RoundingMemberOnBookItemBinding((ConstraintLayout) rootView, addImageView,
          background, container, deleteButton, memberNameTextView, memberProfileImageView);
    }
    // Example: with deleteButton absent, addImageView and background are found and the container
    // step passes. id is R.id.deleteButton at the break, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

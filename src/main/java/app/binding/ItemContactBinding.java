/*
 * Binds one contact list item. inflate builds the item layout, and bind resolves its checkbox
 * icon, circular photo, name and phone-number views by id before the private constructor stores
 * them. The root view doubles as the container field, so both fields hold the same object. A
 * missing child, or a root that is not a ConstraintLayout, makes bind throw.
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

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxImageView;

  @NonNull
  public final CircleImageView contactImageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView phoneNumberTextView;

  /**
   * container and rootView receive the same object from bind, so a change made through either one
   * affects the item's root view.
   */
  private ItemContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxImageView, @NonNull CircleImageView contactImageView,
      @NonNull ConstraintLayout container, @NonNull TextView nameTextView,
      @NonNull TextView phoneNumberTextView) {
    this.rootView = rootView;
    this.checkboxImageView = checkboxImageView;
    this.contactImageView = contactImageView;
    this.container = container;
    this.nameTextView = nameTextView;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only supplies layout params. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // The block ends in return, so control reaches the exception only through a break, with id
    // naming the view whose lookup returned null.
    missingId: {
      id = R.id.checkboxImageView;
      ImageView checkboxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageView == null) {
        break missingId;
      }

      id = R.id.contactImageView;
      CircleImageView contactImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactImageView == null) {
        break missingId;
      }

      // container is the root itself, taken by cast instead of by lookup because findChildViewById
      // searches only below the root. This step cannot return null and does not change id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumberTextView;
      TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      return new ItemContactBinding((ConstraintLayout) rootView, checkboxImageView, contactImageView,
          container, nameTextView, phoneNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a card item layout whose root is a ConstraintLayout, built either by
 * inflating that layout or by binding a tree that already exists. bind looks up four children by
 * id in order and throws, naming the first one that is absent. The container field is not looked
 * up: it is the root itself.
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

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView tossImageView;

  /**
   * Private, so every instance comes from bind with all lookups already checked.
   */
  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImageView,
      @NonNull TextView cardTextView, @NonNull ConstraintLayout container,
      @NonNull ImageView moreButton, @NonNull ImageView tossImageView) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.cardTextView = cardTextView;
    this.container = container;
    this.moreButton = moreButton;
    this.tossImageView = tossImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines rather than to the inflater, so bind always receives the
    // item root and never the parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    // Each id is stored before its lookup, so after a break it names the missing view. Example:
    // with cardImageView and cardTextView found but moreButton absent, id is R.id.moreButton.
    missingId: {
      id = R.id.cardImageView;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.cardTextView;
      TextView cardTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTextView == null) {
        break missingId;
      }

      // Takes the root, not a child, so it needs no id and no null check. container and getRoot
      // hold the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.tossImageView;
      ImageView tossImageView = ViewBindings.findChildViewById(rootView, id);
      if (tossImageView == null) {
        break missingId;
      }

      return new ItemCardBinding((ConstraintLayout) rootView, cardImageView, cardTextView,
          container, moreButton, tossImageView);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

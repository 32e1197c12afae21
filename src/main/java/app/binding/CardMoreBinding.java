/*
 * Binds the card options layout to typed references: a name label, delete and edit text buttons,
 * and an exit image. Both inflate overloads inflate the same layout detached and then pass its
 * root to bind. bind either fills all four fields plus the root or throws, so a caller never holds
 * a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardNameTextView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final ImageView exitButton;

  private CardMoreBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView cardNameTextView, @NonNull final TextView deleteButton,
      @NonNull final TextView editButton, @NonNull final ImageView exitButton) {
    this.rootView = rootView;
    this.cardNameTextView = cardNameTextView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMoreBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMoreBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent; parent
    // only shapes its layout params. Attaching happens below, so parent must be non-null whenever
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.layout_card_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMoreBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. If the name, delete and edit views
    // are found but the exit image is not, id still holds R.id.exitButton when the block is left,
    // so the message names that view.
    missingId: {
      id = R.id.cardNameTextView;
      final TextView cardNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTextView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      final TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      final TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      final ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CardMoreBinding((ConstraintLayout) rootView, cardNameTextView, deleteButton,
          editButton, exitButton);
    }
    // Reached only by a break. The numeric id is turned into its package:type/entry name so the
    // message is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

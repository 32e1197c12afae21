/*
 * Binds the layout_edit_card_nickname layout. inflate builds the views and passes the root to
 * bind. bind looks up five required children by id and returns an instance that holds them beside
 * the root ConstraintLayout. The constructor is private, so instances come only from bind, after
 * every lookup has passed its null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditCardNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView editNickNameButton;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final EditText nickNameEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, with views that are already checked.
   */
  private EditCardNicknameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout divider,
      @NonNull TextView editNickNameButton, @NonNull ImageView exitButton,
      @NonNull EditText nickNameEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.editNickNameButton = editNickNameButton;
    this.exitButton = exitButton;
    this.nickNameEditText = nickNameEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCardNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCardNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false, so parent only supplies layout params. When
    // attachToParent is true the view is added here, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_card_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCardNicknameBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    // Each id is set before its lookup, so a break leaves id naming the missing view. The order is
    // divider, button, image, edit text, title, and the first null stops the rest. For example, a
    // missing nickNameEditText leaves id at R.id.nickNameEditText and skips the title lookup.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editNickNameButton;
      TextView editNickNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editNickNameButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.nickNameEditText;
      EditText nickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EditCardNicknameBinding((ConstraintLayout) rootView, divider, editNickNameButton,
          exitButton, nickNameEditText, titleTextView);
    }
    // Takes the resource name of the last id tried and uses it to name the missing view in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

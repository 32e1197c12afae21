/*
 * Wraps the item_room_name layout in an object with five typed view fields plus the root. Both
 * inflate overloads produce the tree and hand its root to bind; bind finds four fields by id and
 * fills roomContainer from the root it was given. It constructs the object only when all four
 * lookups succeed and throws with the first missing id otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

public final class ItemRoomNameBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fakeLayout;

  @NonNull
  public final TextView roomBrandTextView;

  /**
   * Same object as rootView, so changes made through roomContainer and through getRoot affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout roomContainer;

  @NonNull
  public final ConstraintLayout roomNameContainer;

  @NonNull
  public final TextView roomNameTextView;

  private ItemRoomNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fakeLayout, @NonNull TextView roomBrandTextView,
      @NonNull ConstraintLayout roomContainer, @NonNull ConstraintLayout roomNameContainer,
      @NonNull TextView roomNameTextView) {
    this.rootView = rootView;
    this.fakeLayout = fakeLayout;
    this.roomBrandTextView = roomBrandTextView;
    this.roomContainer = roomContainer;
    this.roomNameContainer = roomNameContainer;
    this.roomNameTextView = roomNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the layout root is returned for bind; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_room_name, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomNameBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fakeLayout;
      ConstraintLayout fakeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.roomBrandTextView;
      TextView roomBrandTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomBrandTextView == null) {
        break missingId;
      }

      // The root view itself is the room container.
      ConstraintLayout roomContainer = (ConstraintLayout) rootView;

      // No lookup sets id for roomContainer, so it is never the id reported; if the root is not a
      // ConstraintLayout, the cast above throws ClassCastException instead.
      id = R.id.roomNameContainer;
      ConstraintLayout roomNameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomNameContainer == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      TextView roomNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already held in roomContainer.
      return new ItemRoomNameBinding((ConstraintLayout) rootView, fakeLayout, roomBrandTextView,
          roomContainer, roomNameContainer, roomNameTextView);
    }
    // e.g. with fakeLayout found and roomBrandTextView absent, id is R.id.roomBrandTextView and
    // the message ends in id/roomBrandTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the four text views of the drive-to-book popup layout and to its root
 * ConstraintLayout. inflate builds the layout and passes it to bind. bind looks up callButton,
 * driveToBookButton, driveToBookTextView and driveToBookTitleTextView in that order. It either
 * returns a finished binding or throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DriveToBookPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView driveToBookButton;

  @NonNull
  public final TextView driveToBookTextView;

  @NonNull
  public final TextView driveToBookTitleTextView;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private DriveToBookPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callButton,
      @NonNull TextView driveToBookButton, @NonNull TextView driveToBookTextView,
      @NonNull TextView driveToBookTitleTextView) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.driveToBookButton = driveToBookButton;
    this.driveToBookTextView = driveToBookTextView;
    this.driveToBookTitleTextView = driveToBookTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveToBookPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveToBookPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attaching is requested, the next line adds the root to
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_shop_detail_drive_to_book_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveToBookPopupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // If callButton is absent the lookups stop here, and the error names callButton even if the
      // other three views are missing too.
      id = R.id.callButton;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.driveToBookButton;
      TextView driveToBookButton = ViewBindings.findChildViewById(rootView, id);
      if (driveToBookButton == null) {
        break missingId;
      }

      id = R.id.driveToBookTextView;
      TextView driveToBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (driveToBookTextView == null) {
        break missingId;
      }

      id = R.id.driveToBookTitleTextView;
      TextView driveToBookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (driveToBookTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every lookup has already passed.
      return new DriveToBookPopupBinding((ConstraintLayout) rootView, callButton, driveToBookButton,
          driveToBookTextView, driveToBookTitleTextView);
    }
    // id still holds the value left by the break, so the message names exactly the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

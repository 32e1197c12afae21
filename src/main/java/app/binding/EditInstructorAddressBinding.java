/*
 * Binds the views of the activity_edit_instructor_address layout to typed final fields, so callers
 * reach each view without repeated lookups. inflate builds the tree from that layout and hands its
 * root to bind. bind can also be called directly on a tree that already exists. bind looks up
 * every required child by id in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException that names it, so a returned binding holds no null field. The root must
 * be a ConstraintLayout, because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class EditInstructorAddressBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind stores the view it was given here after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor. When built through bind, it points
   * at the child found under the root by the matching R.id.
   */
  @NonNull
  public final FrameLayout address2Button;

  @NonNull
  public final EditText address2TextView;

  @NonNull
  public final FrameLayout addressButton;

  @NonNull
  public final EditText addressTextView;

  @NonNull
  public final TextView deleteSecondAddressTextView;

  @NonNull
  public final FrameLayout detailAddress2Button;

  @NonNull
  public final EditText detailAddress2TextView;

  @NonNull
  public final FrameLayout detailAddressButton;

  @NonNull
  public final EditText detailAddressTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView openSecondAddressTextView;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final LinearLayout secondAddressContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * values are stored exactly as passed.
   */
  private EditInstructorAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout address2Button, @NonNull EditText address2TextView,
      @NonNull FrameLayout addressButton, @NonNull EditText addressTextView,
      @NonNull TextView deleteSecondAddressTextView, @NonNull FrameLayout detailAddress2Button,
      @NonNull EditText detailAddress2TextView, @NonNull FrameLayout detailAddressButton,
      @NonNull EditText detailAddressTextView, @NonNull ImageView exitButton,
      @NonNull TextView openSecondAddressTextView, @NonNull ConstraintLayout saveContainer,
      @NonNull TextView saveTextView, @NonNull LinearLayout secondAddressContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.address2Button = address2Button;
    this.address2TextView = address2TextView;
    this.addressButton = addressButton;
    this.addressTextView = addressTextView;
    this.deleteSecondAddressTextView = deleteSecondAddressTextView;
    this.detailAddress2Button = detailAddress2Button;
    this.detailAddress2TextView = detailAddress2TextView;
    this.detailAddressButton = detailAddressButton;
    this.detailAddressTextView = detailAddressTextView;
    this.exitButton = exitButton;
    this.openSecondAddressTextView = openSecondAddressTextView;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.secondAddressContainer = secondAddressContainer;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the stored field itself, the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static EditInstructorAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInstructorAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, LayoutInflater would
    // return the parent, and bind needs the layout's own root. A non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_edit_instructor_address, parent, false);
    // Attaching by hand adds the root as the parent's last child; on this path parent must be
    // non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first failure decides the message. For example, if
   * addressButton exists but address2TextView does not, the second check breaks out and the
   * exception names address2TextView.
   */
  @NonNull
  public static EditInstructorAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Labeled block: any break skips the return and falls through to the throw below, with id
    // still holding the id that was not found. Only a complete set of fifteen children reaches the
    // constructor.
    missingId: {
      id = R.id.address2Button;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is assigned straight to FrameLayout, so a view of another type under this id fails
      // with ClassCastException.
      FrameLayout address2Button = ViewBindings.findChildViewById(rootView, id);
      if (address2Button == null) {
        break missingId;
      }

      id = R.id.address2TextView;
      EditText address2TextView = ViewBindings.findChildViewById(rootView, id);
      if (address2TextView == null) {
        break missingId;
      }

      id = R.id.addressButton;
      FrameLayout addressButton = ViewBindings.findChildViewById(rootView, id);
      if (addressButton == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      EditText addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.deleteSecondAddressTextView;
      TextView deleteSecondAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteSecondAddressTextView == null) {
        break missingId;
      }

      id = R.id.detailAddress2Button;
      FrameLayout detailAddress2Button = ViewBindings.findChildViewById(rootView, id);
      if (detailAddress2Button == null) {
        break missingId;
      }

      id = R.id.detailAddress2TextView;
      EditText detailAddress2TextView = ViewBindings.findChildViewById(rootView, id);
      if (detailAddress2TextView == null) {
        break missingId;
      }

      id = R.id.detailAddressButton;
      FrameLayout detailAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressButton == null) {
        break missingId;
      }

      id = R.id.detailAddressTextView;
      EditText detailAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.openSecondAddressTextView;
      TextView openSecondAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (openSecondAddressTextView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.secondAddressContainer;
      LinearLayout secondAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all fifteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new EditInstructorAddressBinding((ConstraintLayout) rootView, address2Button,
          address2TextView, addressButton, addressTextView, deleteSecondAddressTextView,
          detailAddress2Button, detailAddress2TextView, detailAddressButton, detailAddressTextView,
          exitButton, openSecondAddressTextView, saveContainer, saveTextView,
          secondAddressContainer, titleTextView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. This line
    // is reached only through a break, so id is always the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root and six child views of the item_inquiry_chat_address_answer
 * layout. Both inflate overloads create the view tree and pass its root to bind, which resolves
 * each child by id and builds the instance only when all six exist, throwing otherwise. Because
 * the fields are final and checked before construction, code reading them after a successful bind
 * needs no null checks.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInquiryChatAddressAnswerBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found beneath the root by id, so it is a different view from rootView even though both are
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout addressAnswerContainer;

  @NonNull
  public final ImageView addressAnswerImageView;

  @NonNull
  public final TextView addressAnswerNameTextView;

  /**
   * Round image view from the CircleImageView library; bind casts to this type, so any other view
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final CircleImageView addressAnswerProfileImageView;

  @NonNull
  public final TextView addressAnswerTextView;

  @NonNull
  public final TextView addressAnswerTimeStampTextView;

  private ItemInquiryChatAddressAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressAnswerContainer, @NonNull ImageView addressAnswerImageView,
      @NonNull TextView addressAnswerNameTextView,
      @NonNull CircleImageView addressAnswerProfileImageView,
      @NonNull TextView addressAnswerTextView, @NonNull TextView addressAnswerTimeStampTextView) {
    this.rootView = rootView;
    this.addressAnswerContainer = addressAnswerContainer;
    this.addressAnswerImageView = addressAnswerImageView;
    this.addressAnswerNameTextView = addressAnswerNameTextView;
    this.addressAnswerProfileImageView = addressAnswerProfileImageView;
    this.addressAnswerTextView = addressAnswerTextView;
    this.addressAnswerTimeStampTextView = addressAnswerTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInquiryChatAddressAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for a detached root: no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquiryChatAddressAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root itself, which bind needs; parent is
    // still passed so the root gets layout params fitting that container.
    View root = inflater.inflate(R.layout.item_inquiry_chat_address_answer, parent, false);
    if (attachToParent) {
      // Reached only for attachToParent true, so callers asking to attach must supply a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquiryChatAddressAnswerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addressAnswerContainer;
      ConstraintLayout addressAnswerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerContainer == null) {
        break missingId;
      }

      id = R.id.addressAnswerImageView;
      ImageView addressAnswerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerImageView == null) {
        break missingId;
      }

      id = R.id.addressAnswerNameTextView;
      TextView addressAnswerNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerNameTextView == null) {
        break missingId;
      }

      id = R.id.addressAnswerProfileImageView;
      CircleImageView addressAnswerProfileImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerProfileImageView == null) {
        break missingId;
      }

      id = R.id.addressAnswerTextView;
      TextView addressAnswerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerTextView == null) {
        break missingId;
      }

      id = R.id.addressAnswerTimeStampTextView;
      TextView addressAnswerTimeStampTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAnswerTimeStampTextView == null) {
        break missingId;
      }

      // All six children were found; the root cast still requires the layout's top view to be a
      // ConstraintLayout.
      return new ItemInquiryChatAddressAnswerBinding((ConstraintLayout) rootView,
          addressAnswerContainer, addressAnswerImageView, addressAnswerNameTextView,
          addressAnswerProfileImageView, addressAnswerTextView, addressAnswerTimeStampTextView);
    }
    // getResourceName turns the saved id into its full name, e.g. a missing addressAnswerTextView
    // after four successful lookups yields a message ending in id/addressAnswerTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

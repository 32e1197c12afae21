/*
 * Gives typed access to the views of an inquiry tip row whose ConstraintLayout root is also
 * exposed as tipContainer. Either inflate overload builds the row and passes it to bind. bind
 * looks up eight child views by id, casts the root for tipContainer, and throws naming the first
 * view it cannot find. The profile picture is held as a CircleImageView rather than a plain
 * ImageView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInquiryTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final ConstraintLayout tipBottomContainer;

  /**
   * Refers to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tipContainer;

  @NonNull
  public final TextView tipTimeStampTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView userNameTextView;

  private ItemInquiryTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView detailTextView,
      @NonNull CircleImageView profileImageView, @NonNull ConstraintLayout tipBottomContainer,
      @NonNull ConstraintLayout tipContainer, @NonNull TextView tipTimeStampTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topContainer,
      @NonNull TextView userNameTextView) {
    this.root = rootView;
    this.contentTextView = contentTextView;
    this.detailTextView = detailTextView;
    this.profileImageView = profileImageView;
    this.tipBottomContainer = tipBottomContainer;
    this.tipContainer = tipContainer;
    this.tipTimeStampTextView = tipTimeStampTextView;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemInquiryTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquiryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters, and the addView below does the
    // attaching. A null parent is therefore valid only with attachToParent false.
    View root = inflater.inflate(R.layout.item_inquiry_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquiryTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      // findChildViewById returns whatever type the variable asks for. The layout must declare
      // this view as a CircleImageView, or the assignment throws ClassCastException.
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.tipBottomContainer;
      ConstraintLayout tipBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomContainer == null) {
        break missingId;
      }

      // The root doubles as tipContainer and is cast here between lookups. Unlike the lookups, it
      // cannot be missing, only of the wrong type.
      ConstraintLayout tipContainer = (ConstraintLayout) rootView;

      id = R.id.tipTimeStampTextView;
      TextView tipTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new ItemInquiryTipBinding((ConstraintLayout) rootView, contentTextView,
          detailTextView, profileImageView, tipBottomContainer, tipContainer, tipTimeStampTextView,
          titleTextView, topContainer, userNameTextView);
    }
    // Only a break reaches here, so id is the first view found absent. For example, it holds
    // topContainer's id when the six views before it were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

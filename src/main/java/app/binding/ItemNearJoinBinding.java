/*
 * Bundles the root and fifteen child views of the item_near_join layout, among them a RecyclerView
 * and several nested containers, into one object with final typed fields. Both inflate overloads
 * build the tree and call bind, and bind can also wrap an existing root. bind looks each child up
 * in field order and constructs the instance only when all fifteen are found, so the object is
 * either complete or not created at all. The RecyclerView is only referenced here; this class sets
 * no adapter or layout manager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemNearJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView joinContentTextView;

  /**
   * Held as a FrameLayout; the cast in bind requires the layout to use that class for this id.
   */
  @NonNull
  public final FrameLayout joinFakeLayout;

  /**
   * Typed as the CircleImageView library class, so the layout must declare that class under this
   * id.
   */
  @NonNull
  public final CircleImageView joinImageView;

  @NonNull
  public final ImageView joinRoomAppointmentImageView;

  @NonNull
  public final TextView joinRoomAppointmentTextView;

  /**
   * A nested ConstraintLayout found beneath the root, separate from both rootView and
   * roomContainer.
   */
  @NonNull
  public final ConstraintLayout joinRoomInfoContainer;

  @NonNull
  public final ImageView joinRoomLocationImageView;

  @NonNull
  public final TextView joinRoomLocationTextView;

  @NonNull
  public final TextView joinRoomUserCountTextView;

  @NonNull
  public final TextView joinTitleTextView;

  @NonNull
  public final LinearLayout lastChatUserContainer;

  @NonNull
  public final TextView lastChatUserTextView;

  /**
   * Lookup and cast only; adapter, layout manager and item data must be supplied by whoever uses
   * the binding.
   */
  @NonNull
  public final RecyclerView memberProfileRecyclerView;

  /**
   * Looked up by id beneath the root, so it is a child of rootView rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout roomContainer;

  @NonNull
  public final TextView roomUpdateDateTextView;

  private ItemNearJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView joinContentTextView, @NonNull FrameLayout joinFakeLayout,
      @NonNull CircleImageView joinImageView, @NonNull ImageView joinRoomAppointmentImageView,
      @NonNull TextView joinRoomAppointmentTextView,
      @NonNull ConstraintLayout joinRoomInfoContainer,
      @NonNull ImageView joinRoomLocationImageView, @NonNull TextView joinRoomLocationTextView,
      @NonNull TextView joinRoomUserCountTextView, @NonNull TextView joinTitleTextView,
      @NonNull LinearLayout lastChatUserContainer, @NonNull TextView lastChatUserTextView,
      @NonNull RecyclerView memberProfileRecyclerView,
      @NonNull ConstraintLayout roomContainer, @NonNull TextView roomUpdateDateTextView) {
    // The constructor is private, so instances come only from bind, which has already checked
    // every argument for null.
    this.rootView = rootView;
    this.joinContentTextView = joinContentTextView;
    this.joinFakeLayout = joinFakeLayout;
    this.joinImageView = joinImageView;
    this.joinRoomAppointmentImageView = joinRoomAppointmentImageView;
    this.joinRoomAppointmentTextView = joinRoomAppointmentTextView;
    this.joinRoomInfoContainer = joinRoomInfoContainer;
    this.joinRoomLocationImageView = joinRoomLocationImageView;
    this.joinRoomLocationTextView = joinRoomLocationTextView;
    this.joinRoomUserCountTextView = joinRoomUserCountTextView;
    this.joinTitleTextView = joinTitleTextView;
    this.lastChatUserContainer = lastChatUserContainer;
    this.lastChatUserTextView = lastChatUserTextView;
    this.memberProfileRecyclerView = memberProfileRecyclerView;
    this.roomContainer = roomContainer;
    this.roomUpdateDateTextView = roomUpdateDateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was inflated or passed to bind, typed as ConstraintLayout so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemNearJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root, which bind needs, while
    // parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.item_near_join, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearJoinBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.joinContentTextView;
      TextView joinContentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (joinContentTextView == null) {
        break missingId;
      }

      id = R.id.joinFakeLayout;
      // A view found under an id but of another class throws ClassCastException on its cast
      // instead of taking the break path.
      FrameLayout joinFakeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (joinFakeLayout == null) {
        break missingId;
      }

      id = R.id.joinImageView;
      CircleImageView joinImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (joinImageView == null) {
        break missingId;
      }

      id = R.id.joinRoomAppointmentImageView;
      ImageView joinRoomAppointmentImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomAppointmentImageView == null) {
        break missingId;
      }

      id = R.id.joinRoomAppointmentTextView;
      TextView joinRoomAppointmentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomAppointmentTextView == null) {
        break missingId;
      }

      // joinRoomInfoContainer and roomContainer are both ConstraintLayout but are checked
      // independently, so either can be the one reported missing.
      id = R.id.joinRoomInfoContainer;
      ConstraintLayout joinRoomInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomInfoContainer == null) {
        break missingId;
      }

      id = R.id.joinRoomLocationImageView;
      ImageView joinRoomLocationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomLocationImageView == null) {
        break missingId;
      }

      id = R.id.joinRoomLocationTextView;
      TextView joinRoomLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomLocationTextView == null) {
        break missingId;
      }

      id = R.id.joinRoomUserCountTextView;
      TextView joinRoomUserCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (joinRoomUserCountTextView == null) {
        break missingId;
      }

      id = R.id.joinTitleTextView;
      TextView joinTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (joinTitleTextView == null) {
        break missingId;
      }

      id = R.id.lastChatUserContainer;
      LinearLayout lastChatUserContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastChatUserContainer == null) {
        break missingId;
      }

      id = R.id.lastChatUserTextView;
      TextView lastChatUserTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastChatUserTextView == null) {
        break missingId;
      }

      id = R.id.memberProfileRecyclerView;
      // A missing list here leaves id at R.id.memberProfileRecyclerView, and the two lookups after
      // it are not attempted.
      RecyclerView memberProfileRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (memberProfileRecyclerView == null) {
        break missingId;
      }

      id = R.id.roomContainer;
      ConstraintLayout roomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomContainer == null) {
        break missingId;
      }

      id = R.id.roomUpdateDateTextView;
      TextView roomUpdateDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomUpdateDateTextView == null) {
        break missingId;
      }

      // With all fifteen lookups passed, the root is cast to ConstraintLayout and every field is
      // set in constructor order.
      return new ItemNearJoinBinding((ConstraintLayout) rootView, joinContentTextView,
          joinFakeLayout, joinImageView, joinRoomAppointmentImageView, joinRoomAppointmentTextView,
          joinRoomInfoContainer, joinRoomLocationImageView, joinRoomLocationTextView,
          joinRoomUserCountTextView, joinTitleTextView, lastChatUserContainer, lastChatUserTextView,
          memberProfileRecyclerView, roomContainer, roomUpdateDateTextView);
    }
    // Example: if only roomUpdateDateTextView is absent, fourteen lookups succeed, the last one
    // breaks, and the message names id/roomUpdateDateTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_shop_immediate_book, a ConstraintLayout tree with connected-room, immediate-book,
 * policy and shop-plan sections, three RecyclerViews and one HorizontalScrollView, to twenty typed
 * final fields. bind looks up nineteen child ids in field order and uses the root itself for
 * shopDetailImmediateBookContainer; any missing id ends the search with an exception naming it.
 * The binding only holds references; it configures none of the RecyclerViews, texts or images.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopImmediateBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout connectedRoomContainer;

  @NonNull
  public final ConstraintLayout connectedRoomFakeLayout;

  @NonNull
  public final TextView connectedRoomTextView;

  @NonNull
  public final TextView connectedRoomTitleTextView;

  @NonNull
  public final ConstraintLayout immediateBookContainer;

  @NonNull
  public final ConstraintLayout immediateBookEveryDayContainer;

  @NonNull
  public final TextView immediateBookEveryDayTitleTextView;

  @NonNull
  public final ImageView immediateBookPolicyImageView;

  @NonNull
  public final TextView immediateBookPolicyTextView;

  /**
   * Typed as HorizontalScrollView, not RecyclerView; code that needs an adapter must use one of
   * the three RecyclerView fields instead.
   */
  @NonNull
  public final HorizontalScrollView immediateBookRecyclerView;

  @NonNull
  public final TextView immediateBookTextView;

  @NonNull
  public final RecyclerView immediateDateRecyclerView;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ConstraintLayout reviewPolicyContainer;

  @NonNull
  public final RecyclerView roomRecyclerView;

  /**
   * Not a separate child: bind fills it with the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout shopDetailImmediateBookContainer;

  @NonNull
  public final ConstraintLayout shopPlanContainer;

  @NonNull
  public final ImageView shopPlanImageView;

  @NonNull
  public final TextView shopPlanTextView;

  @NonNull
  public final RecyclerView timeSlotRecyclerView;

  /**
   * Twenty-one parameters, many sharing a type (eight ConstraintLayouts including the root, seven
   * TextViews); the order must match bind's call exactly, since a swap of same-typed arguments
   * compiles but wires the wrong view.
   */
  private ShopImmediateBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectedRoomContainer,
      @NonNull ConstraintLayout connectedRoomFakeLayout,
      @NonNull TextView connectedRoomTextView,
      @NonNull TextView connectedRoomTitleTextView,
      @NonNull ConstraintLayout immediateBookContainer,
      @NonNull ConstraintLayout immediateBookEveryDayContainer,
      @NonNull TextView immediateBookEveryDayTitleTextView,
      @NonNull ImageView immediateBookPolicyImageView,
      @NonNull TextView immediateBookPolicyTextView,
      @NonNull HorizontalScrollView immediateBookRecyclerView,
      @NonNull TextView immediateBookTextView,
      @NonNull RecyclerView immediateDateRecyclerView, @NonNull TextView moreButton,
      @NonNull ConstraintLayout reviewPolicyContainer, @NonNull RecyclerView roomRecyclerView,
      @NonNull ConstraintLayout shopDetailImmediateBookContainer,
      @NonNull ConstraintLayout shopPlanContainer, @NonNull ImageView shopPlanImageView,
      @NonNull TextView shopPlanTextView, @NonNull RecyclerView timeSlotRecyclerView) {
    // Each field is assigned once here and never changed, so the views are fixed for the binding's
    // lifetime; a new root needs a new call to bind.
    this.rootView = rootView;
    this.connectedRoomContainer = connectedRoomContainer;
    this.connectedRoomFakeLayout = connectedRoomFakeLayout;
    this.connectedRoomTextView = connectedRoomTextView;
    this.connectedRoomTitleTextView = connectedRoomTitleTextView;
    this.immediateBookContainer = immediateBookContainer;
    this.immediateBookEveryDayContainer = immediateBookEveryDayContainer;
    this.immediateBookEveryDayTitleTextView = immediateBookEveryDayTitleTextView;
    this.immediateBookPolicyImageView = immediateBookPolicyImageView;
    this.immediateBookPolicyTextView = immediateBookPolicyTextView;
    this.immediateBookRecyclerView = immediateBookRecyclerView;
    this.immediateBookTextView = immediateBookTextView;
    this.immediateDateRecyclerView = immediateDateRecyclerView;
    this.moreButton = moreButton;
    this.reviewPolicyContainer = reviewPolicyContainer;
    this.roomRecyclerView = roomRecyclerView;
    this.shopDetailImmediateBookContainer = shopDetailImmediateBookContainer;
    this.shopPlanContainer = shopPlanContainer;
    this.shopPlanImageView = shopPlanImageView;
    this.shopPlanTextView = shopPlanTextView;
    this.timeSlotRecyclerView = timeSlotRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout held in shopDetailImmediateBookContainer.
    return rootView;
  }

  @NonNull
  public static ShopImmediateBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopImmediateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only informs layout params, and when attachToParent is true
    // the addView below attaches the root once, requiring a non-null parent.
    View root = inflater.inflate(R.layout.layout_shop_immediate_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopImmediateBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Nineteen lookups run in order; the first null result ends the block, so later views are
    // never searched for and only one missing id is reported per call.
    missingId: {
      id = R.id.connectedRoomContainer;
      ConstraintLayout connectedRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectedRoomContainer == null) {
        break missingId;
      }

      id = R.id.connectedRoomFakeLayout;
      ConstraintLayout connectedRoomFakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedRoomFakeLayout == null) {
        break missingId;
      }

      id = R.id.connectedRoomTextView;
      TextView connectedRoomTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedRoomTextView == null) {
        break missingId;
      }

      id = R.id.connectedRoomTitleTextView;
      TextView connectedRoomTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedRoomTitleTextView == null) {
        break missingId;
      }

      id = R.id.immediateBookContainer;
      ConstraintLayout immediateBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookContainer == null) {
        break missingId;
      }

      id = R.id.immediateBookEveryDayContainer;
      ConstraintLayout immediateBookEveryDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookEveryDayContainer == null) {
        break missingId;
      }

      id = R.id.immediateBookEveryDayTitleTextView;
      TextView immediateBookEveryDayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookEveryDayTitleTextView == null) {
        break missingId;
      }

      id = R.id.immediateBookPolicyImageView;
      ImageView immediateBookPolicyImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookPolicyImageView == null) {
        break missingId;
      }

      id = R.id.immediateBookPolicyTextView;
      TextView immediateBookPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookPolicyTextView == null) {
        break missingId;
      }

      id = R.id.immediateBookRecyclerView;
      // The lookup is generic, so the declared HorizontalScrollView type decides the cast; if the
      // view with this id were of another class the assignment would throw ClassCastException
      // rather than take the missing-view path.
      HorizontalScrollView immediateBookRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookRecyclerView == null) {
        break missingId;
      }

      id = R.id.immediateBookTextView;
      TextView immediateBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookTextView == null) {
        break missingId;
      }

      id = R.id.immediateDateRecyclerView;
      RecyclerView immediateDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (immediateDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.reviewPolicyContainer;
      ConstraintLayout reviewPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewPolicyContainer == null) {
        break missingId;
      }

      id = R.id.roomRecyclerView;
      RecyclerView roomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomRecyclerView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root itself is taken by cast; a
      // root that is not a ConstraintLayout throws ClassCastException here, after fifteen lookups
      // have already succeeded.
      ConstraintLayout shopDetailImmediateBookContainer = (ConstraintLayout) rootView;

      id = R.id.shopPlanContainer;
      ConstraintLayout shopPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopPlanContainer == null) {
        break missingId;
      }

      id = R.id.shopPlanImageView;
      ImageView shopPlanImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopPlanImageView == null) {
        break missingId;
      }

      id = R.id.shopPlanTextView;
      TextView shopPlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPlanTextView == null) {
        break missingId;
      }

      id = R.id.timeSlotRecyclerView;
      RecyclerView timeSlotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotRecyclerView == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as shopDetailImmediateBookContainer.
      return new ShopImmediateBookBinding((ConstraintLayout) rootView, connectedRoomContainer,
          connectedRoomFakeLayout, connectedRoomTextView, connectedRoomTitleTextView,
          immediateBookContainer, immediateBookEveryDayContainer, immediateBookEveryDayTitleTextView,
          immediateBookPolicyImageView, immediateBookPolicyTextView, immediateBookRecyclerView,
          immediateBookTextView, immediateDateRecyclerView, moreButton, reviewPolicyContainer,
          roomRecyclerView, shopDetailImmediateBookContainer, shopPlanContainer, shopPlanImageView,
          shopPlanTextView, timeSlotRecyclerView);
    }
    // Example: if every view through roomRecyclerView exists but shopPlanContainer does not, id is
    // R.id.shopPlanContainer at the break and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NearJoinBinding implements ViewBinding {
  /**
   * The root that bind receives, cast to ConstraintLayout; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createNearJoinButtonOnNoJoinRoomContainer;

  @NonNull
  public final RecyclerView joinRecyclerView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ImageView nearJoinAreaMoreButton;

  @NonNull
  public final FrameLayout nearJoinAreaMoreContainer;

  @NonNull
  public final TextView nearJoinSelectedOrderTextView;

  @NonNull
  public final LinearLayout nearJonOrderContainer;

  @NonNull
  public final ConstraintLayout noJoinContainer;

  @NonNull
  public final TextView notifyNearJoinOpenButton;

  @NonNull
  public final ConstraintLayout notifyNearJoinOpenContainer;

  @NonNull
  public final TextView notifyNearJoinOpenContentTextView;

  @NonNull
  public final TextView notifyNearJoinOpenTitleTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView tooltip;

  /**
   * The constructor is private and reached only from bind after all fifteen lookups succeed, so
   * every field it stores is non-null.
   */
  private NearJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createNearJoinButtonOnNoJoinRoomContainer,
      @NonNull RecyclerView joinRecyclerView, @NonNull TextView locationTextView,
      @NonNull ImageView nearJoinAreaMoreButton, @NonNull FrameLayout nearJoinAreaMoreContainer,
      @NonNull TextView nearJoinSelectedOrderTextView, @NonNull LinearLayout nearJonOrderContainer,
      @NonNull ConstraintLayout noJoinContainer, @NonNull TextView notifyNearJoinOpenButton,
      @NonNull ConstraintLayout notifyNearJoinOpenContainer,
      @NonNull TextView notifyNearJoinOpenContentTextView,
      @NonNull TextView notifyNearJoinOpenTitleTextView, @NonNull ProgressBar progressBar,
      @NonNull LottieSwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView tooltip) {
    this.rootView = rootView;
    this.createNearJoinButtonOnNoJoinRoomContainer = createNearJoinButtonOnNoJoinRoomContainer;
    this.joinRecyclerView = joinRecyclerView;
    this.locationTextView = locationTextView;
    this.nearJoinAreaMoreButton = nearJoinAreaMoreButton;
    this.nearJoinAreaMoreContainer = nearJoinAreaMoreContainer;
    this.nearJoinSelectedOrderTextView = nearJoinSelectedOrderTextView;
    this.nearJonOrderContainer = nearJonOrderContainer;
    this.noJoinContainer = noJoinContainer;
    this.notifyNearJoinOpenButton = notifyNearJoinOpenButton;
    this.notifyNearJoinOpenContainer = notifyNearJoinOpenContainer;
    this.notifyNearJoinOpenContentTextView = notifyNearJoinOpenContentTextView;
    this.notifyNearJoinOpenTitleTextView = notifyNearJoinOpenTitleTextView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to derive the root's layout params from, and
   * the view stays detached.
   */
  @NonNull
  public static NearJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_near_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearJoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first of fifteen checks. Each failing check stores its id and leaves the
      // labelled block at once, so later views are not looked up. If both progressBar and tooltip
      // were absent, the message would name progressBar.
      TextView createNearJoinButtonOnNoJoinRoomContainer = ViewBindings.findChildViewById(rootView, R.id.createNearJoinButtonOnNoJoinRoomContainer);
      if (createNearJoinButtonOnNoJoinRoomContainer == null) {
        id = R.id.createNearJoinButtonOnNoJoinRoomContainer;
        break missingId;
      }

      RecyclerView joinRecyclerView = ViewBindings.findChildViewById(rootView, R.id.joinRecyclerView);
      if (joinRecyclerView == null) {
        id = R.id.joinRecyclerView;
        break missingId;
      }

      TextView locationTextView = ViewBindings.findChildViewById(rootView, R.id.locationTextView);
      if (locationTextView == null) {
        id = R.id.locationTextView;
        break missingId;
      }

      ImageView nearJoinAreaMoreButton = ViewBindings.findChildViewById(rootView, R.id.nearJoinAreaMoreButton);
      if (nearJoinAreaMoreButton == null) {
        id = R.id.nearJoinAreaMoreButton;
        break missingId;
      }

      FrameLayout nearJoinAreaMoreContainer = ViewBindings.findChildViewById(rootView, R.id.nearJoinAreaMoreContainer);
      if (nearJoinAreaMoreContainer == null) {
        id = R.id.nearJoinAreaMoreContainer;
        break missingId;
      }

      TextView nearJoinSelectedOrderTextView = ViewBindings.findChildViewById(rootView, R.id.nearJoinSelectedOrderTextView);
      if (nearJoinSelectedOrderTextView == null) {
        id = R.id.nearJoinSelectedOrderTextView;
        break missingId;
      }

      LinearLayout nearJonOrderContainer = ViewBindings.findChildViewById(rootView, R.id.nearJonOrderContainer);
      if (nearJonOrderContainer == null) {
        id = R.id.nearJonOrderContainer;
        break missingId;
      }

      // Nested containers such as this one are found by id like any other child, so a layout that
      // declares a different view class here fails on assignment, not with the missing-view
      // message.
      ConstraintLayout noJoinContainer = ViewBindings.findChildViewById(rootView, R.id.noJoinContainer);
      if (noJoinContainer == null) {
        id = R.id.noJoinContainer;
        break missingId;
      }

      TextView notifyNearJoinOpenButton = ViewBindings.findChildViewById(rootView, R.id.notifyNearJoinOpenButton);
      if (notifyNearJoinOpenButton == null) {
        id = R.id.notifyNearJoinOpenButton;
        break missingId;
      }

      ConstraintLayout notifyNearJoinOpenContainer = ViewBindings.findChildViewById(rootView, R.id.notifyNearJoinOpenContainer);
      if (notifyNearJoinOpenContainer == null) {
        id = R.id.notifyNearJoinOpenContainer;
        break missingId;
      }

      TextView notifyNearJoinOpenContentTextView = ViewBindings.findChildViewById(rootView, R.id.notifyNearJoinOpenContentTextView);
      if (notifyNearJoinOpenContentTextView == null) {
        id = R.id.notifyNearJoinOpenContentTextView;
        break missingId;
      }

      TextView notifyNearJoinOpenTitleTextView = ViewBindings.findChildViewById(rootView, R.id.notifyNearJoinOpenTitleTextView);
      if (notifyNearJoinOpenTitleTextView == null) {
        id = R.id.notifyNearJoinOpenTitleTextView;
        break missingId;
      }

      // The progress bar and the swipe-refresh layout that follows are typed to their exact
      // classes. The swipe-refresh layout comes from a Lottie-based library, so the layout must
      // declare that class at this id.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      LottieSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipeRefreshLayout;
        break missingId;
      }

      // This is the last check; passing it means every lookup has found its view.
      ImageView tooltip = ViewBindings.findChildViewById(rootView, R.id.tooltip);
      if (tooltip == null) {
        id = R.id.tooltip;
        break missingId;
      }

      // Constructed only when no break occurred, so a partly filled binding is never returned.
      return new NearJoinBinding((ConstraintLayout) rootView, createNearJoinButtonOnNoJoinRoomContainer,
          joinRecyclerView, locationTextView, nearJoinAreaMoreButton, nearJoinAreaMoreContainer,
          nearJoinSelectedOrderTextView, nearJonOrderContainer, noJoinContainer,
          notifyNearJoinOpenButton, notifyNearJoinOpenContainer, notifyNearJoinOpenContentTextView,
          notifyNearJoinOpenTitleTextView, progressBar, swipeRefreshLayout, tooltip);
    }
    // Reached only via break; the recorded id is resolved to its resource name so the
    // NullPointerException identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

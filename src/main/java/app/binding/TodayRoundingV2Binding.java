/*
 * Binds the today-rounding card layout: booking details (shop name, date, map title, machine type
 * icon), a post-payment section, a review section with a MaterialRatingBar, and two FrameLayout
 * fake views. bind resolves fifteen children by id and reuses the root itself as
 * todayRoundingContainer, so the binding exposes sixteen public view fields, one of which is the
 * root. A single missing child stops construction with an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class TodayRoundingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookContainer;

  @NonNull
  public final TextView bookDateTextView;

  @NonNull
  public final ConstraintLayout bookMapContainer;

  @NonNull
  public final ImageView machineTypeImageView;

  @NonNull
  public final TextView mapTitleTextView;

  @NonNull
  public final TextView postPaymentButton;

  @NonNull
  public final ConstraintLayout postPaymentContainer;

  @NonNull
  public final TextView postPaymentNotiTextView;

  /**
   * The only field typed as a library widget, MaterialRatingBar rather than a platform RatingBar;
   * the layout must declare that class at this id, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView reviewPointNotiTextView;

  @NonNull
  public final TextView reviewWrittableDdayTextView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final FrameLayout todayBookFakeView;

  @NonNull
  public final ConstraintLayout todayBookPostContainer;

  @NonNull
  public final FrameLayout todayBookPostFakeView;

  /**
   * This is not a separate child: bind stores the root here, so this field and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout todayRoundingContainer;

  /**
   * Parameters follow the order in which bind passes values; several neighbours share the TextView
   * or ConstraintLayout type, so a swapped pair would compile and put views in the wrong fields.
   */
  private TodayRoundingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookContainer, @NonNull TextView bookDateTextView,
      @NonNull ConstraintLayout bookMapContainer, @NonNull ImageView machineTypeImageView,
      @NonNull TextView mapTitleTextView, @NonNull TextView postPaymentButton,
      @NonNull ConstraintLayout postPaymentContainer, @NonNull TextView postPaymentNotiTextView,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView reviewPointNotiTextView,
      @NonNull TextView reviewWrittableDdayTextView, @NonNull TextView shopNameTextView,
      @NonNull FrameLayout todayBookFakeView, @NonNull ConstraintLayout todayBookPostContainer,
      @NonNull FrameLayout todayBookPostFakeView, @NonNull ConstraintLayout todayRoundingContainer) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookDateTextView = bookDateTextView;
    this.bookMapContainer = bookMapContainer;
    this.machineTypeImageView = machineTypeImageView;
    this.mapTitleTextView = mapTitleTextView;
    this.postPaymentButton = postPaymentButton;
    this.postPaymentContainer = postPaymentContainer;
    this.postPaymentNotiTextView = postPaymentNotiTextView;
    this.ratingBar = ratingBar;
    this.reviewPointNotiTextView = reviewPointNotiTextView;
    this.reviewWrittableDdayTextView = reviewWrittableDdayTextView;
    this.shopNameTextView = shopNameTextView;
    this.todayBookFakeView = todayBookFakeView;
    this.todayBookPostContainer = todayBookPostContainer;
    this.todayBookPostFakeView = todayBookPostFakeView;
    this.todayRoundingContainer = todayRoundingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayRoundingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayRoundingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater a source for the root's layout parameters; attachment is handled
    // separately below.
    View root = inflater.inflate(R.layout.layout_today_rounding_v2, parent, false);
    // With true the caller must supply a parent, because addView runs on it before bind, so a bind
    // failure still leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayRoundingV2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks on null, sending every failure to the single throw
    // after the block.
    missingId: {
      id = ViewIds.bookContainer;
      ConstraintLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = ViewIds.bookDateTextView;
      TextView bookDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookDateTextView == null) {
        break missingId;
      }

      id = ViewIds.bookMapContainer;
      ConstraintLayout bookMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookMapContainer == null) {
        break missingId;
      }

      id = ViewIds.machineTypeImageView;
      ImageView machineTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (machineTypeImageView == null) {
        break missingId;
      }

      id = ViewIds.mapTitleTextView;
      TextView mapTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.postPaymentButton;
      TextView postPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentButton == null) {
        break missingId;
      }

      id = ViewIds.postPaymentContainer;
      ConstraintLayout postPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentContainer == null) {
        break missingId;
      }

      id = ViewIds.postPaymentNotiTextView;
      TextView postPaymentNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (postPaymentNotiTextView == null) {
        break missingId;
      }

      // For example, if this lookup returns null, the eight earlier lookups succeeded, id equals
      // ViewIds.ratingBar, and the six remaining lookups are skipped.
      id = ViewIds.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.reviewPointNotiTextView;
      TextView reviewPointNotiTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewPointNotiTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewWrittableDdayTextView;
      TextView reviewWrittableDdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewWrittableDdayTextView == null) {
        break missingId;
      }

      id = ViewIds.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = ViewIds.todayBookFakeView;
      FrameLayout todayBookFakeView = ViewBindings.findChildViewById(rootView, id);
      if (todayBookFakeView == null) {
        break missingId;
      }

      id = ViewIds.todayBookPostContainer;
      ConstraintLayout todayBookPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayBookPostContainer == null) {
        break missingId;
      }

      // This is the last lookup that can break; the container that follows comes from the root,
      // not from a search.
      id = ViewIds.todayBookPostFakeView;
      FrameLayout todayBookPostFakeView = ViewBindings.findChildViewById(rootView, id);
      if (todayBookPostFakeView == null) {
        break missingId;
      }

      // The root layout itself is the rounding container
      ConstraintLayout todayRoundingContainer = (ConstraintLayout) rootView;

      // todayRoundingContainer needs no lookup because ViewBindings.findChildViewById searches
      // only below the given view and never matches the root itself, so the cast root is passed
      // twice.
      return new TodayRoundingV2Binding((ConstraintLayout) rootView, bookContainer, bookDateTextView,
          bookMapContainer, machineTypeImageView, mapTitleTextView, postPaymentButton,
          postPaymentContainer, postPaymentNotiTextView, ratingBar, reviewPointNotiTextView,
          reviewWrittableDdayTextView, shopNameTextView, todayBookFakeView, todayBookPostContainer,
          todayBookPostFakeView, todayRoundingContainer);
    }
    // Resolves id to its package:type/entry resource name, so the message shows the layout's id
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

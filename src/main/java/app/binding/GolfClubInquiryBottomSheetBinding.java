/*
 * Gives typed access to the views of layout_golf_club_inquiry_bottom_sheet. That covers a title,
 * an exit image, an inquiry text view, two FrameLayout dividers and pairs of title and value text
 * views for shop name, date, time, tee info, price, manager and policy. inflate turns the layout
 * into a view tree and hands the root to bind. bind looks up all nineteen children by id in a
 * fixed order and builds the binding only if every one exists. Callers then read or fill the
 * fields directly and show getRoot wherever the sheet's content belongs.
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

public final class GolfClubInquiryBottomSheetBinding implements ViewBinding {
  /**
   * Top of the inflated tree. Callers reach it through getRoot rather than a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView inquiryButton;

  @NonNull
  public final TextView managerTextView;

  @NonNull
  public final TextView managerTitleTextView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final TextView policyTitleTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceTitleTextView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopNameTitleTextView;

  @NonNull
  public final TextView teeInfoTextView;

  @NonNull
  public final TextView teeInfoTitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Receives the nineteen children in exactly the order bind passes them. Most parameters are
   * TextView, so swapping two of them would still compile but would wire, say, the date label to
   * the time value. Any change here must be matched in the call at the end of bind.
   */
  private GolfClubInquiryBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull TextView dateTextView,
      @NonNull TextView dateTitleTextView, @NonNull FrameLayout divider,
      @NonNull ImageView exitButton, @NonNull TextView inquiryButton,
      @NonNull TextView managerTextView, @NonNull TextView managerTitleTextView,
      @NonNull TextView policyTextView, @NonNull TextView policyTitleTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceTitleTextView,
      @NonNull TextView shopNameTextView, @NonNull TextView shopNameTitleTextView,
      @NonNull TextView teeInfoTextView, @NonNull TextView teeInfoTitleTextView,
      @NonNull TextView timeTextView, @NonNull TextView timeTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.dateTextView = dateTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.divider = divider;
    this.exitButton = exitButton;
    this.inquiryButton = inquiryButton;
    this.managerTextView = managerTextView;
    this.managerTitleTextView = managerTitleTextView;
    this.policyTextView = policyTextView;
    this.policyTitleTextView = policyTitleTextView;
    this.priceTextView = priceTextView;
    this.priceTitleTextView = priceTitleTextView;
    this.shopNameTextView = shopNameTextView;
    this.shopNameTitleTextView = shopNameTitleTextView;
    this.teeInfoTextView = teeInfoTextView;
    this.teeInfoTitleTextView = teeInfoTitleTextView;
    this.timeTextView = timeTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
    // constraint-layout methods without casting.
    return rootView;
  }

  @NonNull
  public static GolfClubInquiryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters. This form
    // also never attaches the view anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubInquiryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns this layout's root and not the
    // parent. The optional attach step below then adds that root by hand.
    View root = inflater.inflate(R.layout.layout_golf_club_inquiry_bottom_sheet, parent, false);
    // Only valid with a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubInquiryBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // The block ends either by returning a complete binding or by a break. After a break, id still
    // holds the last constant assigned, which is the view that was not found.
    missingId: {
      // Lookups search the subtrees under the root's children and run top to bottom. When several
      // views are absent, only the first one in this sequence is reported.
      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // inquiryButton is looked up as a TextView. If the layout declared another view type under
      // this id, the assignment would fail with a ClassCastException rather than the missing-view
      // error.
      id = R.id.inquiryButton;
      TextView inquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (inquiryButton == null) {
        break missingId;
      }

      id = R.id.managerTextView;
      TextView managerTextView = ViewBindings.findChildViewById(rootView, id);
      if (managerTextView == null) {
        break missingId;
      }

      id = R.id.managerTitleTextView;
      TextView managerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (managerTitleTextView == null) {
        break missingId;
      }

      id = R.id.policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.policyTitleTextView;
      TextView policyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTitleTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceTitleTextView;
      TextView priceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTitleTextView;
      TextView shopNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.teeInfoTextView;
      TextView teeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (teeInfoTextView == null) {
        break missingId;
      }

      id = R.id.teeInfoTitleTextView;
      TextView teeInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (teeInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order one for one, because many
      // neighbouring arguments share the TextView type. The root is cast only here, after every
      // lookup has passed.
      return new GolfClubInquiryBottomSheetBinding((ConstraintLayout) rootView, bottomDivider,
          dateTextView, dateTitleTextView, divider, exitButton, inquiryButton, managerTextView,
          managerTitleTextView, policyTextView, policyTitleTextView, priceTextView,
          priceTitleTextView, shopNameTextView, shopNameTitleTextView, teeInfoTextView,
          teeInfoTitleTextView, timeTextView, timeTitleTextView, titleTextView);
    }
    // getResourceName yields the package-qualified form, for example the app package, then ":id/",
    // then the entry. That gives a message such as "Missing required view with ID:
    // <package>:id/managerTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a layout that drifted from this class fails on first
    // bind, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

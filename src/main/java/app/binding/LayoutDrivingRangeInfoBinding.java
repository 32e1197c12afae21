/*
 * Gives typed access to the views of the driving range info layout. inflate builds the hierarchy
 * from R.layout.layout_driving_range_info, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required child by its ViewIds constant, wraps one nested view in a
 * DrivingRangeDetailTrafficBinding, and passes everything to the private constructor. The root is
 * kept twice, as rootView and as drivingRangeInfoContainer. Every field is final and set once, so
 * an instance is a fixed snapshot of one inflated hierarchy, and bind either returns a complete
 * binding or throws naming the first missing view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every other view is a
 * public final field that callers read directly, with no setters and no lazy lookups.
 */
public final class LayoutDrivingRangeInfoBinding implements ViewBinding {
  /**
   * Backs getRoot. bind stores this same ConstraintLayout here and in drivingRangeInfoContainer,
   * so both references point at one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout academyInstructorListContainer;

  @NonNull
  public final RecyclerView academyInstructorListRecyclerView;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressTextViewOnDetailActivity;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final TextView copyTextView;

  /**
   * Holds a child binding rather than a view. bind finds the nested view by ID and wraps it with
   * DrivingRangeDetailTrafficBinding.bind, so that layout's views are reached through this field.
   */
  @NonNull
  public final DrivingRangeDetailTrafficBinding drivingRangeDetailTraffic;

  /**
   * Not looked up by ID. bind fills it with the root view cast to ConstraintLayout, which makes it
   * the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout drivingRangeInfoContainer;

  @NonNull
  public final TextView drivingRangeInstructorTitleTextView;

  @NonNull
  public final ConstraintLayout drivingRangeOptionContainer;

  @NonNull
  public final RecyclerView drivingRangeOptionRecyclerView;

  @NonNull
  public final TextView drivingRangeOptionTitleTextView;

  @NonNull
  public final ConstraintLayout drivingRangeStallCountContainer;

  @NonNull
  public final ConstraintLayout drivingRangeTimeContainer;

  @NonNull
  public final TextView drivingRangeTimeTextView;

  @NonNull
  public final TextView drivingRangeTitleTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView introTitleTextView;

  @NonNull
  public final ConstraintLayout locationContainer;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final TextView machineCountTextView;

  @NonNull
  public final CardView mapCarView;

  @NonNull
  public final FrameLayout mapClickableView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ConstraintLayout nearDrivingRangeListContainer;

  @NonNull
  public final TextView nearDrivingRangeListTitleTextView;

  @NonNull
  public final RecyclerView nearDrivingRangeRecyclerView;

  @NonNull
  public final ConstraintLayout ownerNoticeContainer;

  @NonNull
  public final ImageView policyImageView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final ConstraintLayout priceListContainer;

  @NonNull
  public final RecyclerView priceRecyclerView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView shopOwnerNoticeTextView;

  @NonNull
  public final TextView stallPriceTitleTextView;

  @NonNull
  public final ConstraintLayout subscribeContainer;

  /**
   * Typed as ConstraintLayout. The view with this ID must be a ConstraintLayout or a subclass, or
   * bind fails with ClassCastException at its lookup.
   */
  @NonNull
  public final ConstraintLayout subscribeImageView;

  @NonNull
  public final ConstraintLayout subscribeNoticeContainer;

  @NonNull
  public final FrameLayout usageDivider;

  @NonNull
  public final TextView usageInfoTextView;

  @NonNull
  public final TextView usageInfoTitleTextView;

  /**
   * Only bind calls this. Many parameters share a type, so swapping two of them in the call at the
   * end of bind still compiles but wires the wrong views to the fields. Keep the argument order of
   * that call in step with this parameter list.
   */
  private LayoutDrivingRangeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout academyInstructorListContainer,
      @NonNull RecyclerView academyInstructorListRecyclerView,
      @NonNull ConstraintLayout addressContainer, @NonNull TextView addressTextViewOnDetailActivity,
      @NonNull TextView addressTitleTextView, @NonNull TextView copyTextView,
      @NonNull DrivingRangeDetailTrafficBinding drivingRangeDetailTraffic,
      @NonNull ConstraintLayout drivingRangeInfoContainer,
      @NonNull TextView drivingRangeInstructorTitleTextView,
      @NonNull ConstraintLayout drivingRangeOptionContainer,
      @NonNull RecyclerView drivingRangeOptionRecyclerView,
      @NonNull TextView drivingRangeOptionTitleTextView,
      @NonNull ConstraintLayout drivingRangeStallCountContainer,
      @NonNull ConstraintLayout drivingRangeTimeContainer,
      @NonNull TextView drivingRangeTimeTextView, @NonNull TextView drivingRangeTitleTextView,
      @NonNull TextView firstTextView, @NonNull TextView introTitleTextView,
      @NonNull ConstraintLayout locationContainer, @NonNull ImageView locationImageView,
      @NonNull TextView machineCountTextView, @NonNull CardView mapCarView,
      @NonNull FrameLayout mapClickableView, @NonNull ConstraintLayout mapContainer,
      @NonNull ConstraintLayout nearDrivingRangeListContainer,
      @NonNull TextView nearDrivingRangeListTitleTextView,
      @NonNull RecyclerView nearDrivingRangeRecyclerView,
      @NonNull ConstraintLayout ownerNoticeContainer, @NonNull ImageView policyImageView,
      @NonNull TextView policyTextView, @NonNull ConstraintLayout priceListContainer,
      @NonNull RecyclerView priceRecyclerView, @NonNull TextView secondTextView,
      @NonNull TextView shopOwnerNoticeTextView, @NonNull TextView stallPriceTitleTextView,
      @NonNull ConstraintLayout subscribeContainer, @NonNull ConstraintLayout subscribeImageView,
      @NonNull ConstraintLayout subscribeNoticeContainer, @NonNull FrameLayout usageDivider,
      @NonNull TextView usageInfoTextView, @NonNull TextView usageInfoTitleTextView) {
    // Plain one-to-one copies with no checks. The constructor relies on bind having already
    // rejected every null lookup.
    this.rootView = rootView;
    this.academyInstructorListContainer = academyInstructorListContainer;
    this.academyInstructorListRecyclerView = academyInstructorListRecyclerView;
    this.addressContainer = addressContainer;
    this.addressTextViewOnDetailActivity = addressTextViewOnDetailActivity;
    this.addressTitleTextView = addressTitleTextView;
    this.copyTextView = copyTextView;
    this.drivingRangeDetailTraffic = drivingRangeDetailTraffic;
    this.drivingRangeInfoContainer = drivingRangeInfoContainer;
    this.drivingRangeInstructorTitleTextView = drivingRangeInstructorTitleTextView;
    this.drivingRangeOptionContainer = drivingRangeOptionContainer;
    this.drivingRangeOptionRecyclerView = drivingRangeOptionRecyclerView;
    this.drivingRangeOptionTitleTextView = drivingRangeOptionTitleTextView;
    this.drivingRangeStallCountContainer = drivingRangeStallCountContainer;
    this.drivingRangeTimeContainer = drivingRangeTimeContainer;
    this.drivingRangeTimeTextView = drivingRangeTimeTextView;
    this.drivingRangeTitleTextView = drivingRangeTitleTextView;
    this.firstTextView = firstTextView;
    this.introTitleTextView = introTitleTextView;
    this.locationContainer = locationContainer;
    this.locationImageView = locationImageView;
    this.machineCountTextView = machineCountTextView;
    this.mapCarView = mapCarView;
    this.mapClickableView = mapClickableView;
    this.mapContainer = mapContainer;
    this.nearDrivingRangeListContainer = nearDrivingRangeListContainer;
    this.nearDrivingRangeListTitleTextView = nearDrivingRangeListTitleTextView;
    this.nearDrivingRangeRecyclerView = nearDrivingRangeRecyclerView;
    this.ownerNoticeContainer = ownerNoticeContainer;
    this.policyImageView = policyImageView;
    this.policyTextView = policyTextView;
    this.priceListContainer = priceListContainer;
    this.priceRecyclerView = priceRecyclerView;
    this.secondTextView = secondTextView;
    this.shopOwnerNoticeTextView = shopOwnerNoticeTextView;
    this.stallPriceTitleTextView = stallPriceTitleTextView;
    this.subscribeContainer = subscribeContainer;
    this.subscribeImageView = subscribeImageView;
    this.subscribeNoticeContainer = subscribeNoticeContainer;
    this.usageDivider = usageDivider;
    this.usageInfoTextView = usageInfoTextView;
    this.usageInfoTitleTextView = usageInfoTitleTextView;
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutDrivingRangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException when attachToParent is true and parent is null, because
   * parent.addView runs unguarded. A non-null parent lets the inflater build layout params for the
   * root even when the root is not attached.
   */
  @NonNull
  public static LayoutDrivingRangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. With attachToRoot true,
    // LayoutInflater.inflate returns the parent instead of the inflated root, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.layout_driving_range_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a child is missing, the exception is thrown after the root
    // has already been added to parent, and it stays there.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that holds every required child. It can be
   * any already inflated view, not only one produced by inflate. Lookups run in field order, so
   * when several views are missing, only the first one in that order is reported.
   */
  @NonNull
  public static LayoutDrivingRangeInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Labelled block: each failed check breaks out to the code after the block with id still
    // holding the ID just searched. This gives one exit path that builds the error for any of the
    // lookups, and only the final return leaves the block normally.
    missingId: {
      // id is assigned before each lookup because the failure path reads it. If id were set after
      // the lookup, a failure would report the previous view's ID.
      id = ViewIds.academyInstructorListContainer;
      // findChildViewById is generic, so the declared variable type drives an implicit cast. A
      // view of another type under this ID throws ClassCastException here instead of returning
      // null.
      ConstraintLayout academyInstructorListContainer = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorListContainer == null) {
        break missingId;
      }

      id = ViewIds.academyInstructorListRecyclerView;
      RecyclerView academyInstructorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorListRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = ViewIds.addressTextViewOnDetailActivity;
      TextView addressTextViewOnDetailActivity = ViewBindings.findChildViewById(rootView, id);
      if (addressTextViewOnDetailActivity == null) {
        break missingId;
      }

      id = ViewIds.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.copyTextView;
      TextView copyTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyTextView == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeDetailTraffic;
      // Looked up as a plain View because only the nested binding's bind uses it. Its null check
      // still comes first, so a missing nested view is reported by this ID.
      View drivingRangeDetailTraffic = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeDetailTraffic == null) {
        break missingId;
      }
      // Builds the nested binding at once, before the remaining lookups. Whatever checks
      // DrivingRangeDetailTrafficBinding.bind makes apply to the children of this view, not to
      // rootView.
      DrivingRangeDetailTrafficBinding binding_drivingRangeDetailTraffic = DrivingRangeDetailTrafficBinding.bind(drivingRangeDetailTraffic);

      // No lookup and no null check: the root itself is used. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any later ID is examined.
      ConstraintLayout drivingRangeInfoContainer = (ConstraintLayout) rootView;

      id = ViewIds.drivingRangeInstructorTitleTextView;
      TextView drivingRangeInstructorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeInstructorTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeOptionContainer;
      ConstraintLayout drivingRangeOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeOptionContainer == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeOptionRecyclerView;
      RecyclerView drivingRangeOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeOptionRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeOptionTitleTextView;
      TextView drivingRangeOptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeOptionTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeStallCountContainer;
      ConstraintLayout drivingRangeStallCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeStallCountContainer == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeTimeContainer;
      ConstraintLayout drivingRangeTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTimeContainer == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeTimeTextView;
      TextView drivingRangeTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.drivingRangeTitleTextView;
      TextView drivingRangeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.introTitleTextView;
      TextView introTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.locationContainer;
      ConstraintLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = ViewIds.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = ViewIds.machineCountTextView;
      TextView machineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineCountTextView == null) {
        break missingId;
      }

      id = ViewIds.mapCarView;
      CardView mapCarView = ViewBindings.findChildViewById(rootView, id);
      if (mapCarView == null) {
        break missingId;
      }

      id = ViewIds.mapClickableView;
      FrameLayout mapClickableView = ViewBindings.findChildViewById(rootView, id);
      if (mapClickableView == null) {
        break missingId;
      }

      id = ViewIds.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ViewIds.nearDrivingRangeListContainer;
      ConstraintLayout nearDrivingRangeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearDrivingRangeListContainer == null) {
        break missingId;
      }

      id = ViewIds.nearDrivingRangeListTitleTextView;
      TextView nearDrivingRangeListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearDrivingRangeListTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.nearDrivingRangeRecyclerView;
      RecyclerView nearDrivingRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearDrivingRangeRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.ownerNoticeContainer;
      ConstraintLayout ownerNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerNoticeContainer == null) {
        break missingId;
      }

      id = ViewIds.policyImageView;
      ImageView policyImageView = ViewBindings.findChildViewById(rootView, id);
      if (policyImageView == null) {
        break missingId;
      }

      id = ViewIds.policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = ViewIds.priceListContainer;
      ConstraintLayout priceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceListContainer == null) {
        break missingId;
      }

      id = ViewIds.priceRecyclerView;
      RecyclerView priceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (priceRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.shopOwnerNoticeTextView;
      TextView shopOwnerNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopOwnerNoticeTextView == null) {
        break missingId;
      }

      id = ViewIds.stallPriceTitleTextView;
      TextView stallPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stallPriceTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.subscribeContainer;
      ConstraintLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = ViewIds.subscribeImageView;
      ConstraintLayout subscribeImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeImageView == null) {
        break missingId;
      }

      id = ViewIds.subscribeNoticeContainer;
      ConstraintLayout subscribeNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNoticeContainer == null) {
        break missingId;
      }

      id = ViewIds.usageDivider;
      FrameLayout usageDivider = ViewBindings.findChildViewById(rootView, id);
      if (usageDivider == null) {
        break missingId;
      }

      id = ViewIds.usageInfoTextView;
      TextView usageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (usageInfoTextView == null) {
        break missingId;
      }

      // Last of the 40 ID lookups. Getting past this check means every required view was found and
      // the constructor can run.
      id = ViewIds.usageInfoTitleTextView;
      TextView usageInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (usageInfoTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again, the same object is also
      // passed as drivingRangeInfoContainer, and the child binding goes in place of its raw view.
      return new LayoutDrivingRangeInfoBinding((ConstraintLayout) rootView,
          academyInstructorListContainer, academyInstructorListRecyclerView, addressContainer,
          addressTextViewOnDetailActivity, addressTitleTextView, copyTextView,
          binding_drivingRangeDetailTraffic, drivingRangeInfoContainer,
          drivingRangeInstructorTitleTextView, drivingRangeOptionContainer,
          drivingRangeOptionRecyclerView, drivingRangeOptionTitleTextView,
          drivingRangeStallCountContainer, drivingRangeTimeContainer, drivingRangeTimeTextView,
          drivingRangeTitleTextView, firstTextView, introTitleTextView, locationContainer,
          locationImageView, machineCountTextView, mapCarView, mapClickableView, mapContainer,
          nearDrivingRangeListContainer, nearDrivingRangeListTitleTextView,
          nearDrivingRangeRecyclerView, ownerNoticeContainer, policyImageView, policyTextView,
          priceListContainer, priceRecyclerView, secondTextView, shopOwnerNoticeTextView,
          stallPriceTitleTextView, subscribeContainer, subscribeImageView,
          subscribeNoticeContainer, usageDivider, usageInfoTextView, usageInfoTitleTextView);
    }
    // Only reached through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // rootView's Resources cannot resolve the ID. For example, if mapClickableView is absent, id
    // still holds ViewIds.mapClickableView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, which keeps the @NonNull contract on bind and on both
    // inflate methods. Callers that may receive an incomplete layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

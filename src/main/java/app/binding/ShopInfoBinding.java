/*
 * Binds the layout_shop_info layout to typed references, so callers reach its views as fields
 * instead of repeating ID lookups. Control runs from either inflate overload, which inflates the
 * layout and attaches it if asked, into bind. bind looks up each required child by ID and passes
 * the results to the private constructor. Four children are wrapped in their own binding classes
 * rather than exposed as raw views, and shopDetailInfoContainer is the root view itself. Every
 * field is final and set once during construction, so a binding keeps no state beyond the view
 * references it captured.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;

/**
 * Implements ViewBinding, so getRoot is what generic view-binding code uses; instances come only
 * from bind, because the constructor is private.
 */
public final class ShopInfoBinding implements ViewBinding {
  /**
   * The inflated or supplied layout root; bind casts it to ConstraintLayout, so a root of another
   * class fails with ClassCastException before any binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addCouponContainer;

  @NonNull
  public final ImageView addCouponImageView;

  @NonNull
  public final TextView addressTextViewOnDetailActivity;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final FrameLayout clickableAddressContainer;

  @NonNull
  public final TextView copyTextView;

  @NonNull
  public final ConstraintLayout fnbContainer;

  @NonNull
  public final ConstraintLayout googleMapContainer;

  /**
   * Holds the object built by InstructorOnShopDetailBinding.bind from the child with ID
   * instructorOnShopDetailLayout, not that child view itself.
   */
  @NonNull
  public final InstructorOnShopDetailBinding instructorOnShopDetailLayout;

  @NonNull
  public final TextView introTitleTextView;

  @NonNull
  public final ConstraintLayout machineCountContainer;

  @NonNull
  public final TextView machineCountTextView;

  @NonNull
  public final CardView mapCarView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView memoContainer;

  @NonNull
  public final TextView noOptionTextView;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final TextView optionTitleTextView;

  @NonNull
  public final ImageView ownerButton;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final ConstraintLayout ownerNoticeContainer;

  @NonNull
  public final TextView ownerWebContainer;

  @NonNull
  public final ImageView policyImageView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final ConstraintLayout priceWebViewContainer;

  @NonNull
  public final LinearLayout reportCouponRewardContainer;

  @NonNull
  public final TextView reportDetailTextView;

  @NonNull
  public final ConstraintLayout reportIncorrectButton;

  @NonNull
  public final ConstraintLayout reportIncorrectContainer;

  @NonNull
  public final ConstraintLayout salesContainer;

  @NonNull
  public final TextView salesTitleTextView;

  @NonNull
  public final TextView shopAdminContainer;

  @NonNull
  public final ConstraintLayout shopCategoryContainer;

  /**
   * A nested binding like instructorOnShopDetailLayout, built from the child found under
   * R.id.shopDetailChartLayout.
   */
  @NonNull
  public final ShopDetailChartBinding shopDetailChartLayout;

  /**
   * Not looked up by ID: bind stores the root view here, so this field and getRoot return the same
   * ConstraintLayout, and a change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout shopDetailInfoContainer;

  /**
   * A nested binding built from the child found under R.id.shopDetailTrafficLayout.
   */
  @NonNull
  public final ShopDetailTrafficBinding shopDetailTrafficLayout;

  @NonNull
  public final ConstraintLayout shopEventListContainer;

  @NonNull
  public final TextView shopInfoReportTextView;

  @NonNull
  public final TextView shopOwnerNoticeTextView;

  @NonNull
  public final TextView shopScoreContainer;

  @NonNull
  public final ConstraintLayout shopTimeContainer;

  @NonNull
  public final TextView shopTimeTextView;

  @NonNull
  public final TextView shopTimeTitleTextView;

  @NonNull
  public final ConstraintLayout similarShopContainer;

  /**
   * Typed as the gravitysnaphelper library's OrientationAwareRecyclerView rather than a plain
   * RecyclerView; if the layout declares a different class under this ID, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final OrientationAwareRecyclerView similarShopRecyclerView;

  @NonNull
  public final TextView similarShopTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * A nested binding built from the child under R.id.webviewSekeletonLayout; the field keeps the
   * spelling of that ID.
   */
  @NonNull
  public final WebViewSkeletonBinding webviewSekeletonLayout;

  /**
   * The WebView found under R.id.wvPrice, the last view bind looks up.
   */
  @NonNull
  public final WebView wvPrice;

  /**
   * Stores references only, with no null checks; it is private because bind is the one place that
   * ensures each argument was found. Parameters follow the field order, and the argument list in
   * bind must match it position by position, because many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private ShopInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView addCouponContainer,
      @NonNull ImageView addCouponImageView, @NonNull TextView addressTextViewOnDetailActivity,
      @NonNull TextView addressTitleTextView, @NonNull FrameLayout clickableAddressContainer,
      @NonNull TextView copyTextView, @NonNull ConstraintLayout fnbContainer,
      @NonNull ConstraintLayout googleMapContainer,
      @NonNull InstructorOnShopDetailBinding instructorOnShopDetailLayout,
      @NonNull TextView introTitleTextView, @NonNull ConstraintLayout machineCountContainer,
      @NonNull TextView machineCountTextView, @NonNull CardView mapCarView,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView memoContainer,
      @NonNull TextView noOptionTextView, @NonNull ConstraintLayout noticeContainer,
      @NonNull RecyclerView optionRecyclerView, @NonNull TextView optionTitleTextView,
      @NonNull ImageView ownerButton, @NonNull ConstraintLayout ownerContainer,
      @NonNull ConstraintLayout ownerNoticeContainer, @NonNull TextView ownerWebContainer,
      @NonNull ImageView policyImageView, @NonNull TextView policyTextView,
      @NonNull ConstraintLayout priceWebViewContainer, @NonNull LinearLayout reportCouponRewardContainer,
      @NonNull TextView reportDetailTextView, @NonNull ConstraintLayout reportIncorrectButton,
      @NonNull ConstraintLayout reportIncorrectContainer, @NonNull ConstraintLayout salesContainer,
      @NonNull TextView salesTitleTextView, @NonNull TextView shopAdminContainer,
      @NonNull ConstraintLayout shopCategoryContainer,
      @NonNull ShopDetailChartBinding shopDetailChartLayout,
      @NonNull ConstraintLayout shopDetailInfoContainer,
      @NonNull ShopDetailTrafficBinding shopDetailTrafficLayout,
      @NonNull ConstraintLayout shopEventListContainer, @NonNull TextView shopInfoReportTextView,
      @NonNull TextView shopOwnerNoticeTextView, @NonNull TextView shopScoreContainer,
      @NonNull ConstraintLayout shopTimeContainer, @NonNull TextView shopTimeTextView,
      @NonNull TextView shopTimeTitleTextView, @NonNull ConstraintLayout similarShopContainer,
      @NonNull OrientationAwareRecyclerView similarShopRecyclerView,
      @NonNull TextView similarShopTextView, @NonNull TextView titleTextView,
      @NonNull WebViewSkeletonBinding webviewSekeletonLayout, @NonNull WebView wvPrice) {
    // One-to-one assignments in parameter order; the views stay in the live hierarchy, so any
    // change made through a field shows on screen.
    this.rootView = rootView;
    this.addCouponContainer = addCouponContainer;
    this.addCouponImageView = addCouponImageView;
    this.addressTextViewOnDetailActivity = addressTextViewOnDetailActivity;
    this.addressTitleTextView = addressTitleTextView;
    this.clickableAddressContainer = clickableAddressContainer;
    this.copyTextView = copyTextView;
    this.fnbContainer = fnbContainer;
    this.googleMapContainer = googleMapContainer;
    this.instructorOnShopDetailLayout = instructorOnShopDetailLayout;
    this.introTitleTextView = introTitleTextView;
    this.machineCountContainer = machineCountContainer;
    this.machineCountTextView = machineCountTextView;
    this.mapCarView = mapCarView;
    this.mapContainer = mapContainer;
    this.memoContainer = memoContainer;
    this.noOptionTextView = noOptionTextView;
    this.noticeContainer = noticeContainer;
    this.optionRecyclerView = optionRecyclerView;
    this.optionTitleTextView = optionTitleTextView;
    this.ownerButton = ownerButton;
    this.ownerContainer = ownerContainer;
    this.ownerNoticeContainer = ownerNoticeContainer;
    this.ownerWebContainer = ownerWebContainer;
    this.policyImageView = policyImageView;
    this.policyTextView = policyTextView;
    this.priceWebViewContainer = priceWebViewContainer;
    this.reportCouponRewardContainer = reportCouponRewardContainer;
    this.reportDetailTextView = reportDetailTextView;
    this.reportIncorrectButton = reportIncorrectButton;
    this.reportIncorrectContainer = reportIncorrectContainer;
    this.salesContainer = salesContainer;
    this.salesTitleTextView = salesTitleTextView;
    this.shopAdminContainer = shopAdminContainer;
    this.shopCategoryContainer = shopCategoryContainer;
    this.shopDetailChartLayout = shopDetailChartLayout;
    this.shopDetailInfoContainer = shopDetailInfoContainer;
    this.shopDetailTrafficLayout = shopDetailTrafficLayout;
    this.shopEventListContainer = shopEventListContainer;
    this.shopInfoReportTextView = shopInfoReportTextView;
    this.shopOwnerNoticeTextView = shopOwnerNoticeTextView;
    this.shopScoreContainer = shopScoreContainer;
    this.shopTimeContainer = shopTimeContainer;
    this.shopTimeTextView = shopTimeTextView;
    this.shopTimeTitleTextView = shopTimeTitleTextView;
    this.similarShopContainer = similarShopContainer;
    this.similarShopRecyclerView = similarShopRecyclerView;
    this.similarShopTextView = similarShopTextView;
    this.titleTextView = titleTextView;
    this.webviewSekeletonLayout = webviewSekeletonLayout;
    this.wvPrice = wvPrice;
  }

  /**
   * Returns the same object stored as shopDetailInfoContainer, typed as ConstraintLayout, which
   * narrows ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For detached use: passes a null parent and false, so the root is created with no parent to
   * derive layout parameters from, and its layout_width and layout_height take effect only once it
   * is added to a container.
   */
  @NonNull
  public static ShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With a parent, the inflater still
    // builds layout parameters from it, and it returns the inflated root rather than the parent.
    // bind needs that root, because it treats its argument as the layout root.
    View root = inflater.inflate(R.layout.layout_shop_info, parent, false);
    // Attaching happens after inflation and before bind; bind only searches the view's own
    // descendants, so whether the root is attached does not change what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root inflated from layout_shop_info and checks each child in declaration order,
   * returning a fully populated binding or throwing. Example: if rootView has addCouponContainer
   * but no addCouponImageView, the second check breaks out with id set to R.id.addCouponImageView,
   * and the exception names that ID.
   */
  @NonNull
  public static ShopInfoBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block acts as a jump: each failed lookup breaks past the return to the throw
    // below, with id still holding the ID that failed, so id must be assigned before each lookup.
    missingId: {
      id = R.id.addCouponContainer;
      // findChildViewById searches rootView's descendants, and its generic return type supplies
      // the cast to CardView, so a view of the wrong class under this ID throws ClassCastException
      // here rather than returning null.
      CardView addCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCouponContainer == null) {
        break missingId;
      }

      id = R.id.addCouponImageView;
      ImageView addCouponImageView = ViewBindings.findChildViewById(rootView, id);
      if (addCouponImageView == null) {
        break missingId;
      }

      id = R.id.addressTextViewOnDetailActivity;
      TextView addressTextViewOnDetailActivity = ViewBindings.findChildViewById(rootView, id);
      if (addressTextViewOnDetailActivity == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = R.id.clickableAddressContainer;
      FrameLayout clickableAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableAddressContainer == null) {
        break missingId;
      }

      id = R.id.copyTextView;
      TextView copyTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyTextView == null) {
        break missingId;
      }

      id = R.id.fnbContainer;
      ConstraintLayout fnbContainer = ViewBindings.findChildViewById(rootView, id);
      if (fnbContainer == null) {
        break missingId;
      }

      id = R.id.googleMapContainer;
      ConstraintLayout googleMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleMapContainer == null) {
        break missingId;
      }

      // Children with their own binding class are fetched as plain Views and null-checked like the
      // rest; only then is the view wrapped.
      id = R.id.instructorOnShopDetailLayout;
      View instructorOnShopDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorOnShopDetailLayout == null) {
        break missingId;
      }
      // The nested binding, not the raw View, is what gets passed to the constructor.
      InstructorOnShopDetailBinding binding_instructorOnShopDetailLayout = InstructorOnShopDetailBinding.bind(instructorOnShopDetailLayout);

      id = R.id.introTitleTextView;
      TextView introTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleTextView == null) {
        break missingId;
      }

      id = R.id.machineCountContainer;
      ConstraintLayout machineCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (machineCountContainer == null) {
        break missingId;
      }

      id = R.id.machineCountTextView;
      TextView machineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineCountTextView == null) {
        break missingId;
      }

      // One of two CardView lookups, the other being addCouponContainer; the field keeps the ID's
      // spelling.
      id = R.id.mapCarView;
      CardView mapCarView = ViewBindings.findChildViewById(rootView, id);
      if (mapCarView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.memoContainer;
      TextView memoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoContainer == null) {
        break missingId;
      }

      id = R.id.noOptionTextView;
      TextView noOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noOptionTextView == null) {
        break missingId;
      }

      id = R.id.noticeContainer;
      ConstraintLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      // Declared as a plain RecyclerView, so any RecyclerView subclass under this ID passes the
      // implicit cast.
      id = R.id.optionRecyclerView;
      RecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.optionTitleTextView;
      TextView optionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleTextView == null) {
        break missingId;
      }

      id = R.id.ownerButton;
      ImageView ownerButton = ViewBindings.findChildViewById(rootView, id);
      if (ownerButton == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.ownerNoticeContainer;
      ConstraintLayout ownerNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerNoticeContainer == null) {
        break missingId;
      }

      id = R.id.ownerWebContainer;
      TextView ownerWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerWebContainer == null) {
        break missingId;
      }

      id = R.id.policyImageView;
      ImageView policyImageView = ViewBindings.findChildViewById(rootView, id);
      if (policyImageView == null) {
        break missingId;
      }

      id = R.id.policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.priceWebViewContainer;
      ConstraintLayout priceWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceWebViewContainer == null) {
        break missingId;
      }

      // The only LinearLayout lookup; the layout must declare a LinearLayout or a subclass under
      // this ID.
      id = R.id.reportCouponRewardContainer;
      LinearLayout reportCouponRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportCouponRewardContainer == null) {
        break missingId;
      }

      id = R.id.reportDetailTextView;
      TextView reportDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailTextView == null) {
        break missingId;
      }

      id = R.id.reportIncorrectButton;
      ConstraintLayout reportIncorrectButton = ViewBindings.findChildViewById(rootView, id);
      if (reportIncorrectButton == null) {
        break missingId;
      }

      id = R.id.reportIncorrectContainer;
      ConstraintLayout reportIncorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportIncorrectContainer == null) {
        break missingId;
      }

      id = R.id.salesContainer;
      ConstraintLayout salesContainer = ViewBindings.findChildViewById(rootView, id);
      if (salesContainer == null) {
        break missingId;
      }

      id = R.id.salesTitleTextView;
      TextView salesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (salesTitleTextView == null) {
        break missingId;
      }

      id = R.id.shopAdminContainer;
      TextView shopAdminContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopAdminContainer == null) {
        break missingId;
      }

      id = R.id.shopCategoryContainer;
      ConstraintLayout shopCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryContainer == null) {
        break missingId;
      }

      // Same pattern as instructorOnShopDetailLayout: null-check the raw view, then wrap it.
      id = R.id.shopDetailChartLayout;
      View shopDetailChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailChartLayout == null) {
        break missingId;
      }
      ShopDetailChartBinding binding_shopDetailChartLayout = ShopDetailChartBinding.bind(shopDetailChartLayout);

      // No lookup and no null check: the root itself is reused. If rootView is not a
      // ConstraintLayout, the ClassCastException leaves bind directly instead of going through the
      // missing-view message, and id is left untouched because nothing here can break.
      ConstraintLayout shopDetailInfoContainer = (ConstraintLayout) rootView;

      id = R.id.shopDetailTrafficLayout;
      View shopDetailTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailTrafficLayout == null) {
        break missingId;
      }
      // Built only after the traffic view passed its null check, so the nested bind always
      // receives a non-null view.
      ShopDetailTrafficBinding binding_shopDetailTrafficLayout = ShopDetailTrafficBinding.bind(shopDetailTrafficLayout);

      id = R.id.shopEventListContainer;
      ConstraintLayout shopEventListContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopEventListContainer == null) {
        break missingId;
      }

      id = R.id.shopInfoReportTextView;
      TextView shopInfoReportTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoReportTextView == null) {
        break missingId;
      }

      id = R.id.shopOwnerNoticeTextView;
      TextView shopOwnerNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopOwnerNoticeTextView == null) {
        break missingId;
      }

      id = R.id.shopScoreContainer;
      TextView shopScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopScoreContainer == null) {
        break missingId;
      }

      id = R.id.shopTimeContainer;
      ConstraintLayout shopTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeContainer == null) {
        break missingId;
      }

      id = R.id.shopTimeTextView;
      TextView shopTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeTextView == null) {
        break missingId;
      }

      id = R.id.shopTimeTitleTextView;
      TextView shopTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.similarShopContainer;
      ConstraintLayout similarShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (similarShopContainer == null) {
        break missingId;
      }

      // Looks up the library list type; a plain RecyclerView declared under this ID would fail the
      // implicit cast.
      id = R.id.similarShopRecyclerView;
      OrientationAwareRecyclerView similarShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarShopRecyclerView == null) {
        break missingId;
      }

      id = R.id.similarShopTextView;
      TextView similarShopTextView = ViewBindings.findChildViewById(rootView, id);
      if (similarShopTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.webviewSekeletonLayout;
      View webviewSekeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewSekeletonLayout == null) {
        break missingId;
      }
      // The fourth and last nested binding, built like the other three.
      WebViewSkeletonBinding binding_webviewSekeletonLayout = WebViewSkeletonBinding.bind(webviewSekeletonLayout);

      // Last lookup: once it succeeds no break remains and control reaches the return, so id's
      // final value is not used.
      id = R.id.wvPrice;
      WebView wvPrice = ViewBindings.findChildViewById(rootView, id);
      if (wvPrice == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout a second time for the root field; the same cast already
      // succeeded for shopDetailInfoContainer, so it cannot fail here. Argument order must follow
      // the constructor's parameter list.
      return new ShopInfoBinding((ConstraintLayout) rootView, addCouponContainer, addCouponImageView,
          addressTextViewOnDetailActivity, addressTitleTextView, clickableAddressContainer,
          copyTextView, fnbContainer, googleMapContainer, binding_instructorOnShopDetailLayout,
          introTitleTextView, machineCountContainer, machineCountTextView, mapCarView, mapContainer,
          memoContainer, noOptionTextView, noticeContainer, optionRecyclerView, optionTitleTextView,
          ownerButton, ownerContainer, ownerNoticeContainer, ownerWebContainer, policyImageView,
          policyTextView, priceWebViewContainer, reportCouponRewardContainer, reportDetailTextView,
          reportIncorrectButton, reportIncorrectContainer, salesContainer, salesTitleTextView,
          shopAdminContainer, shopCategoryContainer, binding_shopDetailChartLayout,
          shopDetailInfoContainer, binding_shopDetailTrafficLayout, shopEventListContainer,
          shopInfoReportTextView, shopOwnerNoticeTextView, shopScoreContainer, shopTimeContainer,
          shopTimeTextView, shopTimeTitleTextView, similarShopContainer, similarShopRecyclerView,
          similarShopTextView, titleTextView, binding_webviewSekeletonLayout, wvPrice);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the null lookup; callers that want to survive a
    // layout without one of these IDs must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_profile layout: a NestedScrollView root and 99
 * descendants, each found by resource ID and kept in a public final field. Instances come only
 * from the static methods, because the constructor is private. inflate builds the layout and
 * passes its root to bind. bind searches that root for every ID in a fixed order and throws before
 * any object is built if one is absent. As a result, every field of a returned binding refers to a
 * view inside the tree that getRoot returns. Instances share no state, and each call yields a
 * fresh binding for one tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding, whose only method is getRoot. The class is final, so the field set and
 * the lookup rules in bind cannot be changed by subclassing. They must be edited here, together
 * with the constructor and the layout.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, held privately and exposed only by getRoot. It is not looked up by
   * ID: bind casts the view it was given, so this is that same object and an ancestor of every
   * view in the public fields. A binding kept after its views are discarded keeps this whole tree,
   * and all 99 children, reachable.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout addInstructorContainer;

  @NonNull
  public final ConstraintLayout aiSwingAnalysisContainer;

  @NonNull
  public final ConstraintLayout blockedMemberContainer;

  /**
   * TextViews such as this one are held so the caller can set their text. The binding never writes
   * text, so a fresh binding shows whatever the layout defines.
   */
  @NonNull
  public final TextView bookCountTextView;

  @NonNull
  public final ConstraintLayout bottomHoleInOneContainer;

  @NonNull
  public final TextView bottomHoleInOnePrizeTextView;

  /**
   * Each container and text view with matching names is looked up separately. Nothing here checks
   * that the text view sits inside the container of the same name.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView couponAllCountTextView;

  @NonNull
  public final TextView couponCountTextView;

  /**
   * Typed as LinearLayout, unlike most containers here. bind assigns the found view to this type.
   * If the layout gives this ID to a view that is not a LinearLayout or subclass, bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout creditContainer;

  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final ConstraintLayout customLessonListContainer;

  @NonNull
  public final TextView customLessonTextView;

  @NonNull
  public final ConstraintLayout drivingRangeListContainer;

  @NonNull
  public final TextView drivingRangeListTextView;

  @NonNull
  public final TextView drivingRangeTitleTextView;

  /**
   * An ImageView despite its name. Nothing in this class attaches a click listener, so any
   * reaction to taps is set by the caller through the View API.
   */
  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final ConstraintLayout faqContainer;

  @NonNull
  public final ConstraintLayout fieldContainer;

  @NonNull
  public final ConstraintLayout instructorContainer;

  @NonNull
  public final ConstraintLayout instructorInquiryContainer;

  @NonNull
  public final ConstraintLayout instructorInvitationByInstructorContainer;

  @NonNull
  public final TextView instructorInvitationByInstructorTextView;

  @NonNull
  public final ConstraintLayout instructorInvitationContainer;

  @NonNull
  public final TextView instructorInviteTextView;

  @NonNull
  public final TextView instructorListTextView;

  @NonNull
  public final ConstraintLayout instructorPaymentContainer;

  @NonNull
  public final ConstraintLayout instructorProfileTitleContainer;

  @NonNull
  public final TextView instructorProfileTitleTextView;

  @NonNull
  public final TextView instructorTitleTextView;

  @NonNull
  public final ConstraintLayout invitationContainer;

  @NonNull
  public final TextView inviteTextView;

  @NonNull
  public final ImageView quaberexPassImageView;

  /**
   * Declared as TextView although the name ends in Button, so only TextView and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView quaberexPassSubscribeButton;

  @NonNull
  public final TextView quaberexPassTextView;

  @NonNull
  public final TextView quaberexPassTitleTextView;

  @NonNull
  public final ConstraintLayout likeContainer;

  @NonNull
  public final ConstraintLayout likeDrivingRangeContainer;

  @NonNull
  public final TextView likeDrivingRangeTextView;

  @NonNull
  public final ConstraintLayout likeInstructorContainer;

  @NonNull
  public final TextView likeInstructorListTextView;

  /**
   * The logOff, logOn and logOut containers are all required. bind succeeds only when the layout
   * holds all three in the same tree at once, and this class does not choose or hide any of them.
   */
  @NonNull
  public final ConstraintLayout logOffContainer;

  @NonNull
  public final ConstraintLayout logOnContainer;

  @NonNull
  public final ConstraintLayout logOutContainer;

  @NonNull
  public final ImageView logOutLogoImageView;

  @NonNull
  public final TextView memberInfoTextView;

  @NonNull
  public final ConstraintLayout myCustomLessonContainer;

  @NonNull
  public final TextView myCustomLessonTextView;

  /**
   * A FrameLayout, paired with newChatBadgeTextView below. Both are required, so a layout that
   * drops either one fails bind even if no caller reads that field.
   */
  @NonNull
  public final FrameLayout newChatBadgeContainer;

  @NonNull
  public final TextView newChatBadgeTextView;

  /**
   * Required together with recentBookShopTitleTextView, so the layout holds both at once. Nothing
   * in the binding decides which of the two is visible.
   */
  @NonNull
  public final TextView noRecentBookShopTitleTextView;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final ConstraintLayout openSourceLicenseContainer;

  @NonNull
  public final ConstraintLayout ownerSolutionInstructorContainer;

  @NonNull
  public final TextView ownerSolutionInstructorListTextView;

  @NonNull
  public final ConstraintLayout passContainer;

  @NonNull
  public final ConstraintLayout passDetailContainer;

  @NonNull
  public final TextView passDetailTextView;

  /**
   * A LinearLayout. Like creditContainer, profileDetailContainer and userInfoContainer, its
   * declared type here must match the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout pointAndDiscountCouponContainer;

  @NonNull
  public final ConstraintLayout pointPrePaymentContainer;

  @NonNull
  public final TextView pointPrePaymentTextView;

  @NonNull
  public final TextView postCountTextView;

  @NonNull
  public final ConstraintLayout privacyContainer;

  /**
   * A PlutoView from the com.opensooq.pluto library, stored with that exact type so its own
   * methods are reachable without casting. The binding does not configure it.
   */
  @NonNull
  public final PlutoView profileBannerView;

  @NonNull
  public final ConstraintLayout profileBookContainer;

  /**
   * A FrameLayout, not a plain View. The layout element for this ID must be a FrameLayout or
   * subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout profileBookDivider;

  @NonNull
  public final ConstraintLayout profileCouponContainer;

  @NonNull
  public final LinearLayout profileDetailContainer;

  @NonNull
  public final ConstraintLayout profileDiscountCouponContainer;

  @NonNull
  public final ImageView profileDiscountCouponImageView;

  @NonNull
  public final TextView profileDiscountCouponTextView;

  /**
   * The third FrameLayout field, alongside newChatBadgeContainer and profileBookDivider. Its type
   * is checked by the cast in bind, just as the others are.
   */
  @NonNull
  public final FrameLayout profileEditContainer;

  /**
   * A CircleImageView from the de.hdodenhof library, which extends ImageView. It therefore accepts
   * ordinary ImageView calls as well as that library's own.
   */
  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final ConstraintLayout profileQuaberexMoneyContainer;

  @NonNull
  public final ImageView profileQuaberexMoneyImageView;

  @NonNull
  public final TextView profileQuaberexMoneyTextView;

  @NonNull
  public final ConstraintLayout profilePointContainer;

  @NonNull
  public final ImageView profilePointImageView;

  @NonNull
  public final TextView profilePointTextView;

  @NonNull
  public final ConstraintLayout profilePostContainer;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; it only finds it. Whatever
   * fills it must be attached by the caller after bind returns.
   */
  @NonNull
  public final RecyclerView profileRecentBookShopRecyclerView;

  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final TextView recentBookShopTitleTextView;

  @NonNull
  public final ConstraintLayout recentContainer;

  @NonNull
  public final ConstraintLayout reportShopInfoContainer;

  @NonNull
  public final TextView reportShopInfoTextView;

  @NonNull
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final ConstraintLayout subscribeInfoContainer;

  @NonNull
  public final TextView subscribeInfoTextView;

  @NonNull
  public final ConstraintLayout termsAndUseContainer;

  @NonNull
  public final ConstraintLayout topHoleInOneContainer;

  @NonNull
  public final TextView topHoleInOnePrizeTextView;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userNameTextView;

  /**
   * The last field. The constructor's parameters, its assignments, bind's lookups and bind's
   * constructor call all end with this view. All four lists must stay in step when a view is added
   * or removed.
   */
  @NonNull
  public final ConstraintLayout userProfileContainer;

  /**
   * Private, so a binding is built only by bind after all 99 lookups succeed. Parameters are
   * positional, and many neighbours share a type (ConstraintLayout or TextView). A reordering here
   * that is not matched in bind's call therefore still compiles and silently binds views to the
   * wrong fields.
   */
  private ProfileFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout addInstructorContainer,
      @NonNull ConstraintLayout aiSwingAnalysisContainer,
      @NonNull ConstraintLayout blockedMemberContainer, @NonNull TextView bookCountTextView,
      @NonNull ConstraintLayout bottomHoleInOneContainer,
      @NonNull TextView bottomHoleInOnePrizeTextView, @NonNull ConstraintLayout cardContainer,
      @NonNull TextView cardTextView, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView couponAllCountTextView, @NonNull TextView couponCountTextView,
      @NonNull LinearLayout creditContainer, @NonNull TextView creditTextView,
      @NonNull ConstraintLayout customLessonListContainer,
      @NonNull TextView customLessonTextView, @NonNull ConstraintLayout drivingRangeListContainer,
      @NonNull TextView drivingRangeListTextView, @NonNull TextView drivingRangeTitleTextView,
      @NonNull ImageView editButton, @NonNull ConstraintLayout eventContainer,
      @NonNull ConstraintLayout faqContainer, @NonNull ConstraintLayout fieldContainer,
      @NonNull ConstraintLayout instructorContainer,
      @NonNull ConstraintLayout instructorInquiryContainer,
      @NonNull ConstraintLayout instructorInvitationByInstructorContainer,
      @NonNull TextView instructorInvitationByInstructorTextView,
      @NonNull ConstraintLayout instructorInvitationContainer,
      @NonNull TextView instructorInviteTextView, @NonNull TextView instructorListTextView,
      @NonNull ConstraintLayout instructorPaymentContainer,
      @NonNull ConstraintLayout instructorProfileTitleContainer,
      @NonNull TextView instructorProfileTitleTextView, @NonNull TextView instructorTitleTextView,
      @NonNull ConstraintLayout invitationContainer, @NonNull TextView inviteTextView,
      @NonNull ImageView quaberexPassImageView,
      @NonNull TextView quaberexPassSubscribeButton, @NonNull TextView quaberexPassTextView,
      @NonNull TextView quaberexPassTitleTextView, @NonNull ConstraintLayout likeContainer,
      @NonNull ConstraintLayout likeDrivingRangeContainer,
      @NonNull TextView likeDrivingRangeTextView,
      @NonNull ConstraintLayout likeInstructorContainer,
      @NonNull TextView likeInstructorListTextView, @NonNull ConstraintLayout logOffContainer,
      @NonNull ConstraintLayout logOnContainer, @NonNull ConstraintLayout logOutContainer,
      @NonNull ImageView logOutLogoImageView, @NonNull TextView memberInfoTextView,
      @NonNull ConstraintLayout myCustomLessonContainer,
      @NonNull TextView myCustomLessonTextView, @NonNull FrameLayout newChatBadgeContainer,
      @NonNull TextView newChatBadgeTextView, @NonNull TextView noRecentBookShopTitleTextView,
      @NonNull ConstraintLayout noticeContainer,
      @NonNull ConstraintLayout notificationContainer,
      @NonNull ConstraintLayout openSourceLicenseContainer,
      @NonNull ConstraintLayout ownerSolutionInstructorContainer,
      @NonNull TextView ownerSolutionInstructorListTextView,
      @NonNull ConstraintLayout passContainer, @NonNull ConstraintLayout passDetailContainer,
      @NonNull TextView passDetailTextView,
      @NonNull LinearLayout pointAndDiscountCouponContainer,
      @NonNull ConstraintLayout pointPrePaymentContainer,
      @NonNull TextView pointPrePaymentTextView, @NonNull TextView postCountTextView,
      @NonNull ConstraintLayout privacyContainer, @NonNull PlutoView profileBannerView,
      @NonNull ConstraintLayout profileBookContainer, @NonNull FrameLayout profileBookDivider,
      @NonNull ConstraintLayout profileCouponContainer,
      @NonNull LinearLayout profileDetailContainer,
      @NonNull ConstraintLayout profileDiscountCouponContainer,
      @NonNull ImageView profileDiscountCouponImageView,
      @NonNull TextView profileDiscountCouponTextView,
      @NonNull FrameLayout profileEditContainer, @NonNull CircleImageView profileImageView,
      @NonNull ConstraintLayout profileQuaberexMoneyContainer,
      @NonNull ImageView profileQuaberexMoneyImageView,
      @NonNull TextView profileQuaberexMoneyTextView,
      @NonNull ConstraintLayout profilePointContainer,
      @NonNull ImageView profilePointImageView, @NonNull TextView profilePointTextView,
      @NonNull ConstraintLayout profilePostContainer,
      @NonNull RecyclerView profileRecentBookShopRecyclerView,
      @NonNull ConstraintLayout questionContainer,
      @NonNull TextView recentBookShopTitleTextView,
      @NonNull ConstraintLayout recentContainer,
      @NonNull ConstraintLayout reportShopInfoContainer,
      @NonNull TextView reportShopInfoTextView, @NonNull ConstraintLayout scoreContainer,
      @NonNull ConstraintLayout subscribeInfoContainer,
      @NonNull TextView subscribeInfoTextView, @NonNull ConstraintLayout termsAndUseContainer,
      @NonNull ConstraintLayout topHoleInOneContainer,
      @NonNull TextView topHoleInOnePrizeTextView, @NonNull LinearLayout userInfoContainer,
      @NonNull TextView userNameTextView, @NonNull ConstraintLayout userProfileContainer) {
    // The root is stored apart from the children because it was not found by ID. It is the view
    // bind received, already cast.
    this.rootView = rootView;
    this.addInstructorContainer = addInstructorContainer;
    this.aiSwingAnalysisContainer = aiSwingAnalysisContainer;
    this.blockedMemberContainer = blockedMemberContainer;
    this.bookCountTextView = bookCountTextView;
    this.bottomHoleInOneContainer = bottomHoleInOneContainer;
    this.bottomHoleInOnePrizeTextView = bottomHoleInOnePrizeTextView;
    this.cardContainer = cardContainer;
    this.cardTextView = cardTextView;
    this.contentContainer = contentContainer;
    this.couponAllCountTextView = couponAllCountTextView;
    this.couponCountTextView = couponCountTextView;
    this.creditContainer = creditContainer;
    this.creditTextView = creditTextView;
    this.customLessonListContainer = customLessonListContainer;
    this.customLessonTextView = customLessonTextView;
    this.drivingRangeListContainer = drivingRangeListContainer;
    this.drivingRangeListTextView = drivingRangeListTextView;
    this.drivingRangeTitleTextView = drivingRangeTitleTextView;
    this.editButton = editButton;
    this.eventContainer = eventContainer;
    this.faqContainer = faqContainer;
    this.fieldContainer = fieldContainer;
    this.instructorContainer = instructorContainer;
    this.instructorInquiryContainer = instructorInquiryContainer;
    this.instructorInvitationByInstructorContainer = instructorInvitationByInstructorContainer;
    this.instructorInvitationByInstructorTextView = instructorInvitationByInstructorTextView;
    this.instructorInvitationContainer = instructorInvitationContainer;
    this.instructorInviteTextView = instructorInviteTextView;
    this.instructorListTextView = instructorListTextView;
    this.instructorPaymentContainer = instructorPaymentContainer;
    this.instructorProfileTitleContainer = instructorProfileTitleContainer;
    this.instructorProfileTitleTextView = instructorProfileTitleTextView;
    this.instructorTitleTextView = instructorTitleTextView;
    this.invitationContainer = invitationContainer;
    this.inviteTextView = inviteTextView;
    this.quaberexPassImageView = quaberexPassImageView;
    this.quaberexPassSubscribeButton = quaberexPassSubscribeButton;
    this.quaberexPassTextView = quaberexPassTextView;
    this.quaberexPassTitleTextView = quaberexPassTitleTextView;
    this.likeContainer = likeContainer;
    this.likeDrivingRangeContainer = likeDrivingRangeContainer;
    this.likeDrivingRangeTextView = likeDrivingRangeTextView;
    this.likeInstructorContainer = likeInstructorContainer;
    this.likeInstructorListTextView = likeInstructorListTextView;
    this.logOffContainer = logOffContainer;
    this.logOnContainer = logOnContainer;
    this.logOutContainer = logOutContainer;
    this.logOutLogoImageView = logOutLogoImageView;
    this.memberInfoTextView = memberInfoTextView;
    this.myCustomLessonContainer = myCustomLessonContainer;
    this.myCustomLessonTextView = myCustomLessonTextView;
    this.newChatBadgeContainer = newChatBadgeContainer;
    this.newChatBadgeTextView = newChatBadgeTextView;
    this.noRecentBookShopTitleTextView = noRecentBookShopTitleTextView;
    this.noticeContainer = noticeContainer;
    this.notificationContainer = notificationContainer;
    this.openSourceLicenseContainer = openSourceLicenseContainer;
    this.ownerSolutionInstructorContainer = ownerSolutionInstructorContainer;
    this.ownerSolutionInstructorListTextView = ownerSolutionInstructorListTextView;
    this.passContainer = passContainer;
    this.passDetailContainer = passDetailContainer;
    this.passDetailTextView = passDetailTextView;
    this.pointAndDiscountCouponContainer = pointAndDiscountCouponContainer;
    this.pointPrePaymentContainer = pointPrePaymentContainer;
    this.pointPrePaymentTextView = pointPrePaymentTextView;
    this.postCountTextView = postCountTextView;
    this.privacyContainer = privacyContainer;
    this.profileBannerView = profileBannerView;
    this.profileBookContainer = profileBookContainer;
    this.profileBookDivider = profileBookDivider;
    this.profileCouponContainer = profileCouponContainer;
    this.profileDetailContainer = profileDetailContainer;
    this.profileDiscountCouponContainer = profileDiscountCouponContainer;
    this.profileDiscountCouponImageView = profileDiscountCouponImageView;
    this.profileDiscountCouponTextView = profileDiscountCouponTextView;
    this.profileEditContainer = profileEditContainer;
    this.profileImageView = profileImageView;
    this.profileQuaberexMoneyContainer = profileQuaberexMoneyContainer;
    this.profileQuaberexMoneyImageView = profileQuaberexMoneyImageView;
    this.profileQuaberexMoneyTextView = profileQuaberexMoneyTextView;
    this.profilePointContainer = profilePointContainer;
    this.profilePointImageView = profilePointImageView;
    this.profilePointTextView = profilePointTextView;
    this.profilePostContainer = profilePostContainer;
    this.profileRecentBookShopRecyclerView = profileRecentBookShopRecyclerView;
    this.questionContainer = questionContainer;
    this.recentBookShopTitleTextView = recentBookShopTitleTextView;
    this.recentContainer = recentContainer;
    this.reportShopInfoContainer = reportShopInfoContainer;
    this.reportShopInfoTextView = reportShopInfoTextView;
    this.scoreContainer = scoreContainer;
    this.subscribeInfoContainer = subscribeInfoContainer;
    this.subscribeInfoTextView = subscribeInfoTextView;
    this.termsAndUseContainer = termsAndUseContainer;
    this.topHoleInOneContainer = topHoleInOneContainer;
    this.topHoleInOnePrizeTextView = topHoleInOnePrizeTextView;
    this.userInfoContainer = userInfoContainer;
    this.userNameTextView = userNameTextView;
    // With this assignment all fields are set. Since they are final, they stay fixed for the life
    // of the binding; pointing at a different tree needs a new bind call.
    this.userProfileContainer = userProfileContainer;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, which Java's covariant returns allow.
   * Callers can then use scrolling methods on the root without a cast. It returns the stored
   * object, so repeated calls give the same view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known. The layout is built detached, and the caller
   * must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters from. The root's
    // own layout_ attributes are therefore not turned into layout parameters at this point.
    // Passing false keeps the three-argument form from ever calling addView on the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout and optionally adds it to parent. When attachToParent is true, parent must
   * be non-null, since parent.addView is called on it. A null parent with false is allowed and
   * behaves like the one-argument form.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks to. With a non-null
    // parent it still creates layout parameters for the root from that parent. With false it also
    // returns the inflated root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching happens here instead, after inflation, so the value handed to bind is the layout
    // root in both cases. Example: inflate(inflater, container, true) inflates with container's
    // layout parameters, adds the root to container, then binds the root, not container.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already inside parent before bind runs. If bind
    // throws, the root stays in parent and no binding is returned.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a NestedScrollView and whose descendants carry all 99
   * IDs, whether it came from inflate or from a view inflated elsewhere. It does no inflation and
   * changes no view. It only searches and, on success, wraps what it found.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A labelled block rather than a loop, because each lookup stores into its own typed local. A
    // failed check breaks out of the block, which skips the return, so control falls through to
    // the error code after it.
    missingId: {
      // id is assigned before each lookup and never reset. When a break happens, it still holds
      // the ID of the view that was not found. The error message after the block depends on this
      // order of assignment, then lookup.
      id = R.id.addInstructorContainer;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when nothing matches. Its result is cast to the local's type. A view with
      // this ID but an unrelated class therefore throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout addInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      // Breaking at the first null means later IDs are never searched. If several views are
      // missing, only this earlier one is reported.
      if (addInstructorContainer == null) {
        break missingId;
      }

      id = R.id.aiSwingAnalysisContainer;
      ConstraintLayout aiSwingAnalysisContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiSwingAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.blockedMemberContainer;
      ConstraintLayout blockedMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockedMemberContainer == null) {
        break missingId;
      }

      // Most lookups target a TextView. Any TextView subclass in the layout, such as a Button or
      // an EditText, also satisfies this type.
      id = R.id.bookCountTextView;
      TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookCountTextView == null) {
        break missingId;
      }

      id = R.id.bottomHoleInOneContainer;
      ConstraintLayout bottomHoleInOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHoleInOneContainer == null) {
        break missingId;
      }

      id = R.id.bottomHoleInOnePrizeTextView;
      TextView bottomHoleInOnePrizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHoleInOnePrizeTextView == null) {
        break missingId;
      }

      // Each search walks the tree below rootView afresh. bind's cost grows with the number of
      // lookups times the size of the layout, so with 99 IDs it is best called once per inflated
      // tree.
      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cardTextView;
      TextView cardTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTextView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.couponAllCountTextView;
      TextView couponAllCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponAllCountTextView == null) {
        break missingId;
      }

      id = R.id.couponCountTextView;
      TextView couponCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponCountTextView == null) {
        break missingId;
      }

      // One of four lookups typed as LinearLayout, with pointAndDiscountCouponContainer,
      // profileDetailContainer and userInfoContainer. A layout change to another container class
      // for these IDs must be matched here and in the field types.
      id = R.id.creditContainer;
      LinearLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.creditTextView;
      TextView creditTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTextView == null) {
        break missingId;
      }

      id = R.id.customLessonListContainer;
      ConstraintLayout customLessonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (customLessonListContainer == null) {
        break missingId;
      }

      id = R.id.customLessonTextView;
      TextView customLessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeListContainer;
      ConstraintLayout drivingRangeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeListContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeListTextView;
      TextView drivingRangeListTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeListTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeTitleTextView;
      TextView drivingRangeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTitleTextView == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.eventContainer;
      ConstraintLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.faqContainer;
      ConstraintLayout faqContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqContainer == null) {
        break missingId;
      }

      id = R.id.fieldContainer;
      ConstraintLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.instructorContainer;
      ConstraintLayout instructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorContainer == null) {
        break missingId;
      }

      id = R.id.instructorInquiryContainer;
      ConstraintLayout instructorInquiryContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorInquiryContainer == null) {
        break missingId;
      }

      id = R.id.instructorInvitationByInstructorContainer;
      ConstraintLayout instructorInvitationByInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorInvitationByInstructorContainer == null) {
        break missingId;
      }

      id = R.id.instructorInvitationByInstructorTextView;
      TextView instructorInvitationByInstructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorInvitationByInstructorTextView == null) {
        break missingId;
      }

      id = R.id.instructorInvitationContainer;
      ConstraintLayout instructorInvitationContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorInvitationContainer == null) {
        break missingId;
      }

      id = R.id.instructorInviteTextView;
      TextView instructorInviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorInviteTextView == null) {
        break missingId;
      }

      id = R.id.instructorListTextView;
      TextView instructorListTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorListTextView == null) {
        break missingId;
      }

      id = R.id.instructorPaymentContainer;
      ConstraintLayout instructorPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorPaymentContainer == null) {
        break missingId;
      }

      id = R.id.instructorProfileTitleContainer;
      ConstraintLayout instructorProfileTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileTitleContainer == null) {
        break missingId;
      }

      id = R.id.instructorProfileTitleTextView;
      TextView instructorProfileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorTitleTextView;
      TextView instructorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitleTextView == null) {
        break missingId;
      }

      id = R.id.invitationContainer;
      ConstraintLayout invitationContainer = ViewBindings.findChildViewById(rootView, id);
      if (invitationContainer == null) {
        break missingId;
      }

      id = R.id.inviteTextView;
      TextView inviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteTextView == null) {
        break missingId;
      }

      // The quaberexPass lookups sit between inviteTextView and likeContainer, outside the
      // otherwise alphabetical sequence. The sequence matters only for which ID is reported first
      // when more than one is absent.
      id = R.id.quaberexPassImageView;
      ImageView quaberexPassImageView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassImageView == null) {
        break missingId;
      }

      id = R.id.quaberexPassSubscribeButton;
      TextView quaberexPassSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassSubscribeButton == null) {
        break missingId;
      }

      id = R.id.quaberexPassTextView;
      TextView quaberexPassTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassTextView == null) {
        break missingId;
      }

      id = R.id.quaberexPassTitleTextView;
      TextView quaberexPassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassTitleTextView == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      ConstraintLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.likeDrivingRangeContainer;
      ConstraintLayout likeDrivingRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeDrivingRangeContainer == null) {
        break missingId;
      }

      id = R.id.likeDrivingRangeTextView;
      TextView likeDrivingRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeDrivingRangeTextView == null) {
        break missingId;
      }

      id = R.id.likeInstructorContainer;
      ConstraintLayout likeInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.likeInstructorListTextView;
      TextView likeInstructorListTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeInstructorListTextView == null) {
        break missingId;
      }

      id = R.id.logOffContainer;
      ConstraintLayout logOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (logOffContainer == null) {
        break missingId;
      }

      id = R.id.logOnContainer;
      ConstraintLayout logOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (logOnContainer == null) {
        break missingId;
      }

      id = R.id.logOutContainer;
      ConstraintLayout logOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logOutContainer == null) {
        break missingId;
      }

      id = R.id.logOutLogoImageView;
      ImageView logOutLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logOutLogoImageView == null) {
        break missingId;
      }

      id = R.id.memberInfoTextView;
      TextView memberInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoTextView == null) {
        break missingId;
      }

      id = R.id.myCustomLessonContainer;
      ConstraintLayout myCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonContainer == null) {
        break missingId;
      }

      id = R.id.myCustomLessonTextView;
      TextView myCustomLessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (myCustomLessonTextView == null) {
        break missingId;
      }

      // Typed FrameLayout. This is one of the three FrameLayout lookups, with profileBookDivider
      // and profileEditContainer. Each fails with ClassCastException if the layout uses another
      // class for that ID.
      id = R.id.newChatBadgeContainer;
      FrameLayout newChatBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (newChatBadgeContainer == null) {
        break missingId;
      }

      id = R.id.newChatBadgeTextView;
      TextView newChatBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (newChatBadgeTextView == null) {
        break missingId;
      }

      // Looked up separately from recentBookShopTitleTextView. Either ID being absent fails bind,
      // even when the other is present.
      id = R.id.noRecentBookShopTitleTextView;
      TextView noRecentBookShopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noRecentBookShopTitleTextView == null) {
        break missingId;
      }

      id = R.id.noticeContainer;
      ConstraintLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      ConstraintLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.openSourceLicenseContainer;
      ConstraintLayout openSourceLicenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenseContainer == null) {
        break missingId;
      }

      id = R.id.ownerSolutionInstructorContainer;
      ConstraintLayout ownerSolutionInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerSolutionInstructorContainer == null) {
        break missingId;
      }

      id = R.id.ownerSolutionInstructorListTextView;
      TextView ownerSolutionInstructorListTextView = ViewBindings.findChildViewById(rootView, id);
      if (ownerSolutionInstructorListTextView == null) {
        break missingId;
      }

      id = R.id.passContainer;
      ConstraintLayout passContainer = ViewBindings.findChildViewById(rootView, id);
      if (passContainer == null) {
        break missingId;
      }

      id = R.id.passDetailContainer;
      ConstraintLayout passDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (passDetailContainer == null) {
        break missingId;
      }

      id = R.id.passDetailTextView;
      TextView passDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (passDetailTextView == null) {
        break missingId;
      }

      id = R.id.pointAndDiscountCouponContainer;
      LinearLayout pointAndDiscountCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointAndDiscountCouponContainer == null) {
        break missingId;
      }

      id = R.id.pointPrePaymentContainer;
      ConstraintLayout pointPrePaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointPrePaymentContainer == null) {
        break missingId;
      }

      id = R.id.pointPrePaymentTextView;
      TextView pointPrePaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointPrePaymentTextView == null) {
        break missingId;
      }

      id = R.id.postCountTextView;
      TextView postCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCountTextView == null) {
        break missingId;
      }

      id = R.id.privacyContainer;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      // The only lookup typed as PlutoView. Both this lookup and the layout depend on the
      // com.opensooq.pluto library for that class.
      id = R.id.profileBannerView;
      PlutoView profileBannerView = ViewBindings.findChildViewById(rootView, id);
      if (profileBannerView == null) {
        break missingId;
      }

      id = R.id.profileBookContainer;
      ConstraintLayout profileBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBookContainer == null) {
        break missingId;
      }

      id = R.id.profileBookDivider;
      FrameLayout profileBookDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileBookDivider == null) {
        break missingId;
      }

      id = R.id.profileCouponContainer;
      ConstraintLayout profileCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCouponContainer == null) {
        break missingId;
      }

      id = R.id.profileDetailContainer;
      LinearLayout profileDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailContainer == null) {
        break missingId;
      }

      id = R.id.profileDiscountCouponContainer;
      ConstraintLayout profileDiscountCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDiscountCouponContainer == null) {
        break missingId;
      }

      id = R.id.profileDiscountCouponImageView;
      ImageView profileDiscountCouponImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileDiscountCouponImageView == null) {
        break missingId;
      }

      id = R.id.profileDiscountCouponTextView;
      TextView profileDiscountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileDiscountCouponTextView == null) {
        break missingId;
      }

      // Like the other FrameLayout lookups, this accepts a FrameLayout or any subclass found under
      // the ID.
      id = R.id.profileEditContainer;
      FrameLayout profileEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditContainer == null) {
        break missingId;
      }

      // Found as CircleImageView. An ordinary ImageView at this ID would fail the cast, while any
      // subclass of CircleImageView would pass.
      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileQuaberexMoneyContainer;
      ConstraintLayout profileQuaberexMoneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileQuaberexMoneyContainer == null) {
        break missingId;
      }

      id = R.id.profileQuaberexMoneyImageView;
      ImageView profileQuaberexMoneyImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileQuaberexMoneyImageView == null) {
        break missingId;
      }

      id = R.id.profileQuaberexMoneyTextView;
      TextView profileQuaberexMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileQuaberexMoneyTextView == null) {
        break missingId;
      }

      id = R.id.profilePointContainer;
      ConstraintLayout profilePointContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePointContainer == null) {
        break missingId;
      }

      id = R.id.profilePointImageView;
      ImageView profilePointImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePointImageView == null) {
        break missingId;
      }

      id = R.id.profilePointTextView;
      TextView profilePointTextView = ViewBindings.findChildViewById(rootView, id);
      if (profilePointTextView == null) {
        break missingId;
      }

      id = R.id.profilePostContainer;
      ConstraintLayout profilePostContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePostContainer == null) {
        break missingId;
      }

      // The RecyclerView is found like any other view. Finding it creates no items and attaches
      // nothing to it.
      id = R.id.profileRecentBookShopRecyclerView;
      RecyclerView profileRecentBookShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecentBookShopRecyclerView == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      ConstraintLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.recentBookShopTitleTextView;
      TextView recentBookShopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentBookShopTitleTextView == null) {
        break missingId;
      }

      id = R.id.recentContainer;
      ConstraintLayout recentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentContainer == null) {
        break missingId;
      }

      id = R.id.reportShopInfoContainer;
      ConstraintLayout reportShopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportShopInfoContainer == null) {
        break missingId;
      }

      id = R.id.reportShopInfoTextView;
      TextView reportShopInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportShopInfoTextView == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.subscribeInfoContainer;
      ConstraintLayout subscribeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeInfoContainer == null) {
        break missingId;
      }

      id = R.id.subscribeInfoTextView;
      TextView subscribeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeInfoTextView == null) {
        break missingId;
      }

      id = R.id.termsAndUseContainer;
      ConstraintLayout termsAndUseContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsAndUseContainer == null) {
        break missingId;
      }

      id = R.id.topHoleInOneContainer;
      ConstraintLayout topHoleInOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHoleInOneContainer == null) {
        break missingId;
      }

      id = R.id.topHoleInOnePrizeTextView;
      TextView topHoleInOnePrizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topHoleInOnePrizeTextView == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The 99th and final lookup. Reaching the next statement proves every required ID resolved
      // to a view of the expected type.
      id = R.id.userProfileContainer;
      ConstraintLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups. A root that is not a
      // NestedScrollView throws ClassCastException only when every child was found; a missing
      // child is reported first. Arguments follow the constructor's order one for one.
      return new ProfileFragmentBinding((NestedScrollView) rootView, addInstructorContainer,
          aiSwingAnalysisContainer, blockedMemberContainer, bookCountTextView,
          bottomHoleInOneContainer, bottomHoleInOnePrizeTextView, cardContainer, cardTextView,
          contentContainer, couponAllCountTextView, couponCountTextView, creditContainer,
          creditTextView, customLessonListContainer, customLessonTextView,
          drivingRangeListContainer, drivingRangeListTextView, drivingRangeTitleTextView, editButton,
          eventContainer, faqContainer, fieldContainer, instructorContainer,
          instructorInquiryContainer, instructorInvitationByInstructorContainer,
          instructorInvitationByInstructorTextView, instructorInvitationContainer,
          instructorInviteTextView, instructorListTextView, instructorPaymentContainer,
          instructorProfileTitleContainer, instructorProfileTitleTextView, instructorTitleTextView,
          invitationContainer, inviteTextView, quaberexPassImageView,
          quaberexPassSubscribeButton, quaberexPassTextView, quaberexPassTitleTextView,
          likeContainer, likeDrivingRangeContainer, likeDrivingRangeTextView,
          likeInstructorContainer, likeInstructorListTextView, logOffContainer, logOnContainer,
          logOutContainer, logOutLogoImageView, memberInfoTextView, myCustomLessonContainer,
          myCustomLessonTextView, newChatBadgeContainer, newChatBadgeTextView,
          noRecentBookShopTitleTextView, noticeContainer, notificationContainer,
          openSourceLicenseContainer, ownerSolutionInstructorContainer,
          ownerSolutionInstructorListTextView, passContainer, passDetailContainer,
          passDetailTextView, pointAndDiscountCouponContainer, pointPrePaymentContainer,
          pointPrePaymentTextView, postCountTextView, privacyContainer, profileBannerView,
          profileBookContainer, profileBookDivider, profileCouponContainer, profileDetailContainer,
          profileDiscountCouponContainer, profileDiscountCouponImageView,
          profileDiscountCouponTextView, profileEditContainer, profileImageView,
          profileQuaberexMoneyContainer, profileQuaberexMoneyImageView,
          profileQuaberexMoneyTextView, profilePointContainer, profilePointImageView,
          profilePointTextView, profilePostContainer, profileRecentBookShopRecyclerView,
          questionContainer, recentBookShopTitleTextView, recentContainer,
          reportShopInfoContainer, reportShopInfoTextView, scoreContainer, subscribeInfoContainer,
          subscribeInfoTextView, termsAndUseContainer, topHoleInOneContainer,
          topHoleInOnePrizeTextView, userInfoContainer, userNameTextView, userProfileContainer);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns it
    // into the full package:type/entry resource name, so the message names the view in readable
    // form. For example, the message ends in :id/cardContainer when that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller of inflate or bind gets either a complete
    // binding or an exception, never a partial one. The resource name in the message identifies
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

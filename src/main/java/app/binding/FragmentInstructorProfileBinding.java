/*
 * Gives typed, non-null handles to the views of the instructor profile screen layout, so callers
 * need not look each one up by ID. The static inflate methods build the view tree from
 * R.layout.fragment_instructor_profile and pass its root to bind. bind finds every required child
 * by ID, wraps the included user-profile section in its own InstructorProfileUserBinding, and
 * fails fast with the resource name of the first child it cannot find. A successful bind stores
 * the root and every found view in final fields through the private constructor, so a binding
 * object is either complete or never created. getRoot hands back the scroll view that a fragment
 * or parent hosts.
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
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * set once, so the references stay fixed for the life of the binding, while the views they point
 * to stay mutable and belong to the tree they were found in.
 */
public final class FragmentInstructorProfileBinding implements ViewBinding {
  /**
   * Fields are ordered alphabetically by ID name, which is also the order bind looks them up and
   * the order the constructor takes them. Keep the three in step when a view is added or removed:
   * the constructor is positional and many parameters share a type, so a swapped argument would
   * still compile.
   */
  @NonNull
  public final ConstraintLayout addInstructorContainer;

  @NonNull
  public final ConstraintLayout aiSwingAnalysisContainer;

  @NonNull
  public final ConstraintLayout blockedMemberContainer;

  @NonNull
  public final ConstraintLayout bottomHoleInOneContainer;

  @NonNull
  public final TextView bottomHoleInOnePrizeTextView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout customLessonListContainer;

  @NonNull
  public final TextView customLessonTextView;

  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final ConstraintLayout faqContainer;

  @NonNull
  public final ConstraintLayout fieldContainer;

  /**
   * Typed as FrameLayout, unlike most containers here, which are ConstraintLayout. The declared
   * type must match the view class in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout instructorFakeContainer;

  @NonNull
  public final ConstraintLayout instructorInquiryContainer;

  @NonNull
  public final ConstraintLayout instructorInvitationByInstructorContainer;

  @NonNull
  public final TextView instructorInvitationByInstructorTextView;

  @NonNull
  public final ConstraintLayout instructorNoticeContainer;

  @NonNull
  public final TextView instructorNoticeTitleTextView;

  @NonNull
  public final ConstraintLayout instructorPaymentContainer;

  @NonNull
  public final TextView instructorProfileAddressTextView;

  @NonNull
  public final ConstraintLayout instructorProfileContainer;

  /**
   * Typed as the circular image view class rather than plain ImageView, so the layout element with
   * this ID must be that class or a subclass of it.
   */
  @NonNull
  public final CircleImageView instructorProfileImageView;

  /**
   * A RecyclerView draws no rows until the caller gives it a layout manager and an adapter; the
   * binding only holds the reference.
   */
  @NonNull
  public final RecyclerView instructorProfileInfoRecyclerView;

  @NonNull
  public final ConstraintLayout instructorProfileUserProfileContainer;

  /**
   * Holds a binding built from the view with ID instructorProfileUserProfileLayout, not a view.
   * The included section's children are reached through this object rather than through fields of
   * this class.
   */
  @NonNull
  public final InstructorProfileUserBinding instructorProfileUserProfileLayout;

  @NonNull
  public final TextView instructorProfileUserProfileTitleTextView;

  @NonNull
  public final TextView instructorReviewCountTextView;

  @NonNull
  public final TextView instructorScoreTextView;

  @NonNull
  public final TextView instructorSexTextView;

  @NonNull
  public final ImageView instructorStarImageView;

  @NonNull
  public final TextView instructorTextView;

  @NonNull
  public final TextView instructorTitleTextView;

  @NonNull
  public final ConstraintLayout invitationContainer;

  @NonNull
  public final TextView inviteTextView;

  @NonNull
  public final ConstraintLayout likeContainer;

  @NonNull
  public final ConstraintLayout likeInstructorContainer;

  @NonNull
  public final TextView likeInstructorListTextView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final ConstraintLayout logOutContainer;

  @NonNull
  public final ConstraintLayout myCustomLessonContainer;

  @NonNull
  public final TextView myCustomLessonTextView;

  /**
   * Paired with newChatBadgeTextView below; the frame and its text are kept as separate
   * references, so each can be changed without going through the other.
   */
  @NonNull
  public final FrameLayout newChatBadgeContainer;

  @NonNull
  public final TextView newChatBadgeTextView;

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
  public final ConstraintLayout pointPrePaymentContainer;

  @NonNull
  public final TextView pointPrePaymentTextView;

  @NonNull
  public final ConstraintLayout privacyContainer;

  /**
   * Declared with the slider library's own view type, so callers can use its API without a cast;
   * bind requires the layout element to be that type.
   */
  @NonNull
  public final PlutoView profileBannerView;

  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final ConstraintLayout recentContainer;

  @NonNull
  public final ConstraintLayout reportShopInfoContainer;

  @NonNull
  public final TextView reportShopInfoTextView;

  @NonNull
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final ConstraintLayout termsAndUseContainer;

  /**
   * Paired with topHoleInOnePrizeTextView, as bottomHoleInOneContainer is with
   * bottomHoleInOnePrizeTextView. The binding keeps container and text as independent references
   * and sets up no link between them.
   */
  @NonNull
  public final ConstraintLayout topHoleInOneContainer;

  @NonNull
  public final TextView topHoleInOnePrizeTextView;

  /**
   * The only LinearLayout among the fields; like every field here it is non-null once bind
   * returns.
   */
  @NonNull
  public final LinearLayout userInfoContainer;

  /**
   * Private and exposed only through getRoot. Its type is NestedScrollView because bind casts the
   * passed root to that class, so a layout whose root is any other view class cannot be bound.
   */
  private final NestedScrollView rootView;

  private FragmentInstructorProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout addInstructorContainer,
      @NonNull ConstraintLayout aiSwingAnalysisContainer,
      @NonNull ConstraintLayout blockedMemberContainer,
      @NonNull ConstraintLayout bottomHoleInOneContainer,
      @NonNull TextView bottomHoleInOnePrizeTextView,
      @NonNull ConstraintLayout cardContainer,
      @NonNull TextView cardTextView,
      @NonNull ConstraintLayout contentContainer,
      @NonNull ConstraintLayout customLessonListContainer,
      @NonNull TextView customLessonTextView,
      @NonNull ConstraintLayout eventContainer,
      @NonNull ConstraintLayout faqContainer,
      @NonNull ConstraintLayout fieldContainer,
      @NonNull FrameLayout instructorFakeContainer,
      @NonNull ConstraintLayout instructorInquiryContainer,
      @NonNull ConstraintLayout instructorInvitationByInstructorContainer,
      @NonNull TextView instructorInvitationByInstructorTextView,
      @NonNull ConstraintLayout instructorNoticeContainer,
      @NonNull TextView instructorNoticeTitleTextView,
      @NonNull ConstraintLayout instructorPaymentContainer,
      @NonNull TextView instructorProfileAddressTextView,
      @NonNull ConstraintLayout instructorProfileContainer,
      @NonNull CircleImageView instructorProfileImageView,
      @NonNull RecyclerView instructorProfileInfoRecyclerView,
      @NonNull ConstraintLayout instructorProfileUserProfileContainer,
      @NonNull InstructorProfileUserBinding instructorProfileUserProfileLayout,
      @NonNull TextView instructorProfileUserProfileTitleTextView,
      @NonNull TextView instructorReviewCountTextView,
      @NonNull TextView instructorScoreTextView,
      @NonNull TextView instructorSexTextView,
      @NonNull ImageView instructorStarImageView,
      @NonNull TextView instructorTextView,
      @NonNull TextView instructorTitleTextView,
      @NonNull ConstraintLayout invitationContainer,
      @NonNull TextView inviteTextView,
      @NonNull ConstraintLayout likeContainer,
      @NonNull ConstraintLayout likeInstructorContainer,
      @NonNull TextView likeInstructorListTextView,
      @NonNull ImageView locationImageView,
      @NonNull ConstraintLayout logOutContainer,
      @NonNull ConstraintLayout myCustomLessonContainer,
      @NonNull TextView myCustomLessonTextView,
      @NonNull FrameLayout newChatBadgeContainer,
      @NonNull TextView newChatBadgeTextView,
      @NonNull ConstraintLayout noticeContainer,
      @NonNull ConstraintLayout notificationContainer,
      @NonNull ConstraintLayout openSourceLicenseContainer,
      @NonNull ConstraintLayout ownerSolutionInstructorContainer,
      @NonNull TextView ownerSolutionInstructorListTextView,
      @NonNull ConstraintLayout pointPrePaymentContainer,
      @NonNull TextView pointPrePaymentTextView,
      @NonNull ConstraintLayout privacyContainer,
      @NonNull PlutoView profileBannerView,
      @NonNull ConstraintLayout questionContainer,
      @NonNull ConstraintLayout recentContainer,
      @NonNull ConstraintLayout reportShopInfoContainer,
      @NonNull TextView reportShopInfoTextView,
      @NonNull ConstraintLayout scoreContainer,
      @NonNull ConstraintLayout termsAndUseContainer,
      @NonNull ConstraintLayout topHoleInOneContainer,
      @NonNull TextView topHoleInOnePrizeTextView,
      @NonNull LinearLayout userInfoContainer) {
    // Plain field stores with no copying or validation. The references are the very view objects
    // found in the tree, so changes made through these fields show on screen.
    this.rootView = rootView;
    this.addInstructorContainer = addInstructorContainer;
    this.aiSwingAnalysisContainer = aiSwingAnalysisContainer;
    this.blockedMemberContainer = blockedMemberContainer;
    this.bottomHoleInOneContainer = bottomHoleInOneContainer;
    this.bottomHoleInOnePrizeTextView = bottomHoleInOnePrizeTextView;
    this.cardContainer = cardContainer;
    this.cardTextView = cardTextView;
    this.contentContainer = contentContainer;
    this.customLessonListContainer = customLessonListContainer;
    this.customLessonTextView = customLessonTextView;
    this.eventContainer = eventContainer;
    this.faqContainer = faqContainer;
    this.fieldContainer = fieldContainer;
    this.instructorFakeContainer = instructorFakeContainer;
    this.instructorInquiryContainer = instructorInquiryContainer;
    this.instructorInvitationByInstructorContainer = instructorInvitationByInstructorContainer;
    this.instructorInvitationByInstructorTextView = instructorInvitationByInstructorTextView;
    this.instructorNoticeContainer = instructorNoticeContainer;
    this.instructorNoticeTitleTextView = instructorNoticeTitleTextView;
    this.instructorPaymentContainer = instructorPaymentContainer;
    this.instructorProfileAddressTextView = instructorProfileAddressTextView;
    this.instructorProfileContainer = instructorProfileContainer;
    this.instructorProfileImageView = instructorProfileImageView;
    this.instructorProfileInfoRecyclerView = instructorProfileInfoRecyclerView;
    this.instructorProfileUserProfileContainer = instructorProfileUserProfileContainer;
    this.instructorProfileUserProfileLayout = instructorProfileUserProfileLayout;
    this.instructorProfileUserProfileTitleTextView = instructorProfileUserProfileTitleTextView;
    this.instructorReviewCountTextView = instructorReviewCountTextView;
    this.instructorScoreTextView = instructorScoreTextView;
    this.instructorSexTextView = instructorSexTextView;
    this.instructorStarImageView = instructorStarImageView;
    this.instructorTextView = instructorTextView;
    this.instructorTitleTextView = instructorTitleTextView;
    this.invitationContainer = invitationContainer;
    this.inviteTextView = inviteTextView;
    this.likeContainer = likeContainer;
    this.likeInstructorContainer = likeInstructorContainer;
    this.likeInstructorListTextView = likeInstructorListTextView;
    this.locationImageView = locationImageView;
    this.logOutContainer = logOutContainer;
    this.myCustomLessonContainer = myCustomLessonContainer;
    this.myCustomLessonTextView = myCustomLessonTextView;
    this.newChatBadgeContainer = newChatBadgeContainer;
    this.newChatBadgeTextView = newChatBadgeTextView;
    this.noticeContainer = noticeContainer;
    this.notificationContainer = notificationContainer;
    this.openSourceLicenseContainer = openSourceLicenseContainer;
    this.ownerSolutionInstructorContainer = ownerSolutionInstructorContainer;
    this.ownerSolutionInstructorListTextView = ownerSolutionInstructorListTextView;
    this.pointPrePaymentContainer = pointPrePaymentContainer;
    this.pointPrePaymentTextView = pointPrePaymentTextView;
    this.privacyContainer = privacyContainer;
    this.profileBannerView = profileBannerView;
    this.questionContainer = questionContainer;
    this.recentContainer = recentContainer;
    this.reportShopInfoContainer = reportShopInfoContainer;
    this.reportShopInfoTextView = reportShopInfoTextView;
    this.scoreContainer = scoreContainer;
    this.termsAndUseContainer = termsAndUseContainer;
    this.topHoleInOneContainer = topHoleInOneContainer;
    this.topHoleInOnePrizeTextView = topHoleInOnePrizeTextView;
    this.userInfoContainer = userInfoContainer;
  }

  /**
   * Returns the same NestedScrollView passed to bind, narrowing ViewBinding's View return type so
   * callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent the inflater does
   * not turn the root's layout attributes into LayoutParams, so the container the view is later
   * added to decides its size.
   */
  @NonNull
  public static FragmentInstructorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot forced to false even when attachToParent is true.
   * LayoutInflater.inflate returns the parent rather than the new view when it attaches, and bind
   * needs the layout's own root. Passing parent still lets the inflater build LayoutParams of the
   * parent's type from the root's layout attributes.
   */
  @NonNull
  public static FragmentInstructorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_instructor_profile, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the parent is
    // dereferenced, so a caller passing true must also pass a non-null parent; with false the
    // parent only supplies LayoutParams and gains no child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required child is missing the exception is thrown
    // with the new view already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any inflated root, not only one from inflate, and checks it against the layout's
   * required children. Each lookup goes through ViewBindings.findChildViewById, which searches the
   * root's descendants but not the root itself. Its generic result is cast to the declared local
   * type at assignment, so a view of the wrong class throws ClassCastException rather than
   * yielding null.
   */
  @NonNull
  public static FragmentInstructorProfileBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still holds the ID that failed; the
    // error message at the end depends on this order of assignment.
    int id;
    // The labeled block is the single exit for every failed lookup: the first null breaks out and
    // skips all later lookups, and only a full run reaches the return inside the block. The label
    // and the String variable declared after the block share a spelling but live in separate Java
    // namespaces, so they do not clash.
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several views are absent the error
      // names the first missing one in that order. For example, if both cardTextView and
      // faqContainer are missing, the message names cardTextView, and faqContainer is never looked
      // up.
      id = R.id.addInstructorContainer;
      ConstraintLayout addInstructorContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.bottomHoleInOneContainer;
      ConstraintLayout bottomHoleInOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHoleInOneContainer == null) {
        break missingId;
      }

      // TextView-typed lookups accept any TextView subclass in the layout, such as a Button,
      // because the assignment only needs the found view to be assignable to TextView.
      id = R.id.bottomHoleInOnePrizeTextView;
      TextView bottomHoleInOnePrizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHoleInOnePrizeTextView == null) {
        break missingId;
      }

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

      // Declared as FrameLayout here, so the element with this ID must be a FrameLayout or a
      // subclass, or the assignment throws ClassCastException.
      id = R.id.instructorFakeContainer;
      FrameLayout instructorFakeContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorFakeContainer == null) {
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

      id = R.id.instructorNoticeContainer;
      ConstraintLayout instructorNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorNoticeContainer == null) {
        break missingId;
      }

      id = R.id.instructorNoticeTitleTextView;
      TextView instructorNoticeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNoticeTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorPaymentContainer;
      ConstraintLayout instructorPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorPaymentContainer == null) {
        break missingId;
      }

      id = R.id.instructorProfileAddressTextView;
      TextView instructorProfileAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileAddressTextView == null) {
        break missingId;
      }

      id = R.id.instructorProfileContainer;
      ConstraintLayout instructorProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileContainer == null) {
        break missingId;
      }

      // The layout element must be the circular image view class; a plain ImageView with this ID
      // would be found but fail the cast at assignment.
      id = R.id.instructorProfileImageView;
      CircleImageView instructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.instructorProfileInfoRecyclerView;
      RecyclerView instructorProfileInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.instructorProfileUserProfileContainer;
      ConstraintLayout instructorProfileUserProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileUserProfileContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding needs its concrete type. The
      // null check must come first so that InstructorProfileUserBinding.bind is never called with
      // null.
      id = R.id.instructorProfileUserProfileLayout;
      View instructorProfileUserProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileUserProfileLayout == null) {
        break missingId;
      }
      // Delegates the included section's lookups to its own binding. Whatever that call throws for
      // its own missing children propagates out of this bind unchanged, before any later lookup
      // here runs.
      InstructorProfileUserBinding binding_instructorProfileUserProfileLayout = InstructorProfileUserBinding.bind(instructorProfileUserProfileLayout);

      id = R.id.instructorProfileUserProfileTitleTextView;
      TextView instructorProfileUserProfileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileUserProfileTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorReviewCountTextView;
      TextView instructorReviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorReviewCountTextView == null) {
        break missingId;
      }

      id = R.id.instructorScoreTextView;
      TextView instructorScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorScoreTextView == null) {
        break missingId;
      }

      id = R.id.instructorSexTextView;
      TextView instructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorSexTextView == null) {
        break missingId;
      }

      id = R.id.instructorStarImageView;
      ImageView instructorStarImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorStarImageView == null) {
        break missingId;
      }

      id = R.id.instructorTextView;
      TextView instructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorTextView == null) {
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

      id = R.id.likeContainer;
      ConstraintLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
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

      id = R.id.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.logOutContainer;
      ConstraintLayout logOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logOutContainer == null) {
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

      // The badge frame and its text are looked up on their own. findChildViewById searches each
      // child's whole subtree, so nesting the text inside the frame does not change how it is
      // found.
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

      id = R.id.privacyContainer;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      // The slider view is required like every other child; a layout without this ID fails here,
      // even though callers might use the rest of the screen without it.
      id = R.id.profileBannerView;
      PlutoView profileBannerView = ViewBindings.findChildViewById(rootView, id);
      if (profileBannerView == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      ConstraintLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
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

      // Last required view; getting past this check means every lookup and the nested bind
      // succeeded.
      id = R.id.userInfoContainer;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all children are found, so a root of
      // another class that has every ID present throws ClassCastException here rather than the
      // missing-ID error. Arguments follow the constructor's field order, with the nested binding
      // in place of the raw included view.
      return new FragmentInstructorProfileBinding((NestedScrollView) rootView,
          addInstructorContainer, aiSwingAnalysisContainer, blockedMemberContainer,
          bottomHoleInOneContainer, bottomHoleInOnePrizeTextView, cardContainer, cardTextView,
          contentContainer, customLessonListContainer, customLessonTextView, eventContainer,
          faqContainer, fieldContainer, instructorFakeContainer, instructorInquiryContainer,
          instructorInvitationByInstructorContainer, instructorInvitationByInstructorTextView,
          instructorNoticeContainer, instructorNoticeTitleTextView, instructorPaymentContainer,
          instructorProfileAddressTextView, instructorProfileContainer, instructorProfileImageView,
          instructorProfileInfoRecyclerView, instructorProfileUserProfileContainer,
          binding_instructorProfileUserProfileLayout, instructorProfileUserProfileTitleTextView,
          instructorReviewCountTextView, instructorScoreTextView, instructorSexTextView,
          instructorStarImageView, instructorTextView, instructorTitleTextView, invitationContainer,
          inviteTextView, likeContainer, likeInstructorContainer, likeInstructorListTextView,
          locationImageView, logOutContainer, myCustomLessonContainer, myCustomLessonTextView,
          newChatBadgeContainer, newChatBadgeTextView, noticeContainer, notificationContainer,
          openSourceLicenseContainer, ownerSolutionInstructorContainer,
          ownerSolutionInstructorListTextView, pointPrePaymentContainer, pointPrePaymentTextView,
          privacyContainer, profileBannerView, questionContainer, recentContainer,
          reportShopInfoContainer, reportShopInfoTextView, scoreContainer, termsAndUseContainer,
          topHoleInOneContainer, topHoleInOnePrizeTextView, userInfoContainer);
    }
    // Reached only by a break. getResourceName turns the numeric ID into a full resource name of
    // the form package:type/entry, ending for example in id/cardTextView. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the view's name, in line with the @NonNull contract:
    // a partial binding is never returned, and a caller that catches it gets no object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

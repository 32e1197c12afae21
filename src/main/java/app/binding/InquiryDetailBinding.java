/*
 * Collects typed references to the views of the activity_inquiry_detail layout so a screen can
 * reach each one as a field instead of searching by id every time. Control runs from either
 * inflate overload into bind, which looks up every required child of the root by id, wraps the
 * included phrases layout in its own binding type, and hands all of them to the private
 * constructor. The binding only stores references to views that belong to the inflated tree, and
 * every field is final, so a binding stays tied to the tree it was built from. If any required id
 * cannot be found, bind throws instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rmiri.skeleton.SkeletonView;
import io.rmiri.skeleton.SkeletonViewGroup;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class InquiryDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that inquiryDetailBackground
   * holds, because bind casts the one rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView whatever its name says. findChildViewById is generic, so a view of
   * another class under this id fails with a ClassCastException in bind rather than taking the
   * missing-view path.
   */
  @NonNull
  public final ImageView addQuestionTextView;

  @NonNull
  public final TextView appointmentCountTextView;

  @NonNull
  public final CircleImageView appointmentNotiImageView;

  @NonNull
  public final LinearLayout appointmentPostCreateContainer;

  @NonNull
  public final ConstraintLayout appointmentReviewContainer;

  @NonNull
  public final ImageView appointmentToolTipImageView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final TextView createAppointmentButton;

  @NonNull
  public final ConstraintLayout createAppointmentContainer;

  @NonNull
  public final FloatingActionButton createAppointmentFloatingButton;

  @NonNull
  public final TextView customLessonTextView;

  @NonNull
  public final ConstraintLayout fakeUserInputContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout inquiryAppointmentContainer;

  @NonNull
  public final RecyclerView inquiryAppointmentRecyclerView;

  @NonNull
  public final NestedScrollView inquiryAppointmentScrollView;

  @NonNull
  public final ConstraintLayout inquiryAppointmentTabContainer;

  @NonNull
  public final TextView inquiryAppointmentTextView;

  @NonNull
  public final FrameLayout inquiryAppointmentUnderLine;

  @NonNull
  public final ConstraintLayout inquiryChatContainer;

  @NonNull
  public final RecyclerView inquiryChatRecyclerView;

  @NonNull
  public final TextView inquiryChatTextView;

  @NonNull
  public final FrameLayout inquiryChatUnderLine;

  /**
   * Holds the root view itself, not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout inquiryDetailBackground;

  @NonNull
  public final ConstraintLayout inquiryDetailContainer;

  /**
   * Holds a binding object rather than a View, so the included layout's own views are reached
   * through this field's members.
   */
  @NonNull
  public final LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding inquiryDetailFrequentlyUsedPhrasesLayout;

  @NonNull
  public final ImageView inquiryMoreButton;

  @NonNull
  public final ConstraintLayout inquiryNoAppointmentContainer;

  @NonNull
  public final ConstraintLayout instructorCouponContainer;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ConstraintLayout moreContainer;

  @NonNull
  public final RecyclerView moreMenuRecyclerView;

  @NonNull
  public final TextView noAppointmentTextView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final FrameLayout phrasesBackground;

  /**
   * A Lottie animation view rather than the platform ProgressBar, so code that drives it uses the
   * Lottie API.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final EditText questionEditText;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final FrameLayout ratingBarContainer;

  /**
   * The skeleton group and the two skeleton views below are separate fields. Each is looked up on
   * its own even if it is nested inside the group.
   */
  @NonNull
  public final SkeletonViewGroup skeletonGroup;

  @NonNull
  public final SkeletonView skeletonInstructorTextView;

  @NonNull
  public final SkeletonView skeletonShopAddressTextView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ConstraintLayout topCreateAppointmentContainer;

  @NonNull
  public final ImageView topCreateAppointmentImageView;

  @NonNull
  public final TextView topCreateAppointmentTextView;

  @NonNull
  public final ConstraintLayout userInputContainer;

  /**
   * Parameters follow the field order exactly, and bind passes its arguments in that same order.
   * Many neighbours share a type, such as backButton and callButton, which are both ImageView.
   * Swapping two of them in either list would still compile and would silently bind the wrong
   * view.
   */
  private InquiryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addQuestionTextView, @NonNull TextView appointmentCountTextView,
      @NonNull CircleImageView appointmentNotiImageView,
      @NonNull LinearLayout appointmentPostCreateContainer,
      @NonNull ConstraintLayout appointmentReviewContainer,
      @NonNull ImageView appointmentToolTipImageView, @NonNull ImageView backButton,
      @NonNull ImageView callButton, @NonNull ConstraintLayout chatContainer,
      @NonNull TextView createAppointmentButton,
      @NonNull ConstraintLayout createAppointmentContainer,
      @NonNull FloatingActionButton createAppointmentFloatingButton,
      @NonNull TextView customLessonTextView, @NonNull ConstraintLayout fakeUserInputContainer,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout inquiryAppointmentContainer,
      @NonNull RecyclerView inquiryAppointmentRecyclerView,
      @NonNull NestedScrollView inquiryAppointmentScrollView,
      @NonNull ConstraintLayout inquiryAppointmentTabContainer,
      @NonNull TextView inquiryAppointmentTextView,
      @NonNull FrameLayout inquiryAppointmentUnderLine,
      @NonNull ConstraintLayout inquiryChatContainer, @NonNull RecyclerView inquiryChatRecyclerView,
      @NonNull TextView inquiryChatTextView, @NonNull FrameLayout inquiryChatUnderLine,
      @NonNull ConstraintLayout inquiryDetailBackground,
      @NonNull ConstraintLayout inquiryDetailContainer,
      @NonNull LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding inquiryDetailFrequentlyUsedPhrasesLayout,
      @NonNull ImageView inquiryMoreButton,
      @NonNull ConstraintLayout inquiryNoAppointmentContainer,
      @NonNull ConstraintLayout instructorCouponContainer, @NonNull ImageView moreButton,
      @NonNull ConstraintLayout moreContainer, @NonNull RecyclerView moreMenuRecyclerView,
      @NonNull TextView noAppointmentTextView, @NonNull TextView noticeTextView,
      @NonNull FrameLayout phrasesBackground, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull EditText questionEditText,
      @NonNull MaterialRatingBar ratingBar, @NonNull FrameLayout ratingBarContainer,
      @NonNull SkeletonViewGroup skeletonGroup,
      @NonNull SkeletonView skeletonInstructorTextView,
      @NonNull SkeletonView skeletonShopAddressTextView, @NonNull LinearLayout tabContainer,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
      @NonNull ConstraintLayout topCreateAppointmentContainer,
      @NonNull ImageView topCreateAppointmentImageView,
      @NonNull TextView topCreateAppointmentTextView,
      @NonNull ConstraintLayout userInputContainer) {
    // Each parameter is stored in the field of the same name. No copying or checking happens here,
    // because bind has already rejected any null child.
    this.rootView = rootView;
    this.addQuestionTextView = addQuestionTextView;
    this.appointmentCountTextView = appointmentCountTextView;
    this.appointmentNotiImageView = appointmentNotiImageView;
    this.appointmentPostCreateContainer = appointmentPostCreateContainer;
    this.appointmentReviewContainer = appointmentReviewContainer;
    this.appointmentToolTipImageView = appointmentToolTipImageView;
    this.backButton = backButton;
    this.callButton = callButton;
    this.chatContainer = chatContainer;
    this.createAppointmentButton = createAppointmentButton;
    this.createAppointmentContainer = createAppointmentContainer;
    this.createAppointmentFloatingButton = createAppointmentFloatingButton;
    this.customLessonTextView = customLessonTextView;
    this.fakeUserInputContainer = fakeUserInputContainer;
    this.frameLayout = frameLayout;
    this.inquiryAppointmentContainer = inquiryAppointmentContainer;
    this.inquiryAppointmentRecyclerView = inquiryAppointmentRecyclerView;
    this.inquiryAppointmentScrollView = inquiryAppointmentScrollView;
    this.inquiryAppointmentTabContainer = inquiryAppointmentTabContainer;
    this.inquiryAppointmentTextView = inquiryAppointmentTextView;
    this.inquiryAppointmentUnderLine = inquiryAppointmentUnderLine;
    this.inquiryChatContainer = inquiryChatContainer;
    this.inquiryChatRecyclerView = inquiryChatRecyclerView;
    this.inquiryChatTextView = inquiryChatTextView;
    this.inquiryChatUnderLine = inquiryChatUnderLine;
    this.inquiryDetailBackground = inquiryDetailBackground;
    this.inquiryDetailContainer = inquiryDetailContainer;
    this.inquiryDetailFrequentlyUsedPhrasesLayout = inquiryDetailFrequentlyUsedPhrasesLayout;
    this.inquiryMoreButton = inquiryMoreButton;
    this.inquiryNoAppointmentContainer = inquiryNoAppointmentContainer;
    this.instructorCouponContainer = instructorCouponContainer;
    this.moreButton = moreButton;
    this.moreContainer = moreContainer;
    this.moreMenuRecyclerView = moreMenuRecyclerView;
    this.noAppointmentTextView = noAppointmentTextView;
    this.noticeTextView = noticeTextView;
    this.phrasesBackground = phrasesBackground;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.questionEditText = questionEditText;
    this.ratingBar = ratingBar;
    this.ratingBarContainer = ratingBarContainer;
    this.skeletonGroup = skeletonGroup;
    this.skeletonInstructorTextView = skeletonInstructorTextView;
    this.skeletonShopAddressTextView = skeletonShopAddressTextView;
    this.tabContainer = tabContainer;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.topCreateAppointmentContainer = topCreateAppointmentContainer;
    this.topCreateAppointmentImageView = topCreateAppointmentImageView;
    this.topCreateAppointmentTextView = topCreateAppointmentTextView;
    this.userInputContainer = userInputContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, which is the view inflate produced or the one
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static InquiryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment. Per LayoutInflater rules, the root's layout_
    // attributes are then not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind's cast to
    // ConstraintLayout would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_inquiry_detail, parent, false);
    // Attaching is done by hand afterwards. The precondition is that parent is non-null whenever
    // attachToParent is true, since parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search only inside root, so whether root was just attached to a parent
    // does not change what is found.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere. The precondition is that rootView is a
   * ConstraintLayout, because it is cast to one both for the background and for the constructor
   * argument.
   */
  @NonNull
  public static InquiryDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed. The error
    // message is built from it.
    int id;
    // A labelled block used as a single exit for failures. Every break skips the return at the end
    // and falls through to the exception. The only way to leave normally is the return, reached
    // when all lookups succeed.
    missingId: {
      id = R.id.addQuestionTextView;
      // findChildViewById returns the first matching view below rootView, or null. A null result
      // stops the whole bind at once, so later ids are never checked.
      ImageView addQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (addQuestionTextView == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, and the first missing one is what gets
      // reported. For example, if both backButton and moreButton were absent, the exception would
      // name backButton, because its lookup at the earlier step breaks out first.
      id = R.id.appointmentCountTextView;
      TextView appointmentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCountTextView == null) {
        break missingId;
      }

      id = R.id.appointmentNotiImageView;
      CircleImageView appointmentNotiImageView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentNotiImageView == null) {
        break missingId;
      }

      id = R.id.appointmentPostCreateContainer;
      LinearLayout appointmentPostCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPostCreateContainer == null) {
        break missingId;
      }

      id = R.id.appointmentReviewContainer;
      ConstraintLayout appointmentReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentReviewContainer == null) {
        break missingId;
      }

      id = R.id.appointmentToolTipImageView;
      ImageView appointmentToolTipImageView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentToolTipImageView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      ConstraintLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.createAppointmentButton;
      TextView createAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentButton == null) {
        break missingId;
      }

      id = R.id.createAppointmentContainer;
      ConstraintLayout createAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentContainer == null) {
        break missingId;
      }

      id = R.id.createAppointmentFloatingButton;
      FloatingActionButton createAppointmentFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentFloatingButton == null) {
        break missingId;
      }

      id = R.id.customLessonTextView;
      TextView customLessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonTextView == null) {
        break missingId;
      }

      id = R.id.fakeUserInputContainer;
      ConstraintLayout fakeUserInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeUserInputContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.inquiryAppointmentContainer;
      ConstraintLayout inquiryAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentContainer == null) {
        break missingId;
      }

      // A RecyclerView under an id of another class still needs a matching type here. A mismatch
      // throws a ClassCastException at this assignment and never reaches the missing-id message.
      id = R.id.inquiryAppointmentRecyclerView;
      RecyclerView inquiryAppointmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.inquiryAppointmentScrollView;
      NestedScrollView inquiryAppointmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentScrollView == null) {
        break missingId;
      }

      id = R.id.inquiryAppointmentTabContainer;
      ConstraintLayout inquiryAppointmentTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentTabContainer == null) {
        break missingId;
      }

      id = R.id.inquiryAppointmentTextView;
      TextView inquiryAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentTextView == null) {
        break missingId;
      }

      id = R.id.inquiryAppointmentUnderLine;
      FrameLayout inquiryAppointmentUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (inquiryAppointmentUnderLine == null) {
        break missingId;
      }

      id = R.id.inquiryChatContainer;
      ConstraintLayout inquiryChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryChatContainer == null) {
        break missingId;
      }

      id = R.id.inquiryChatRecyclerView;
      RecyclerView inquiryChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.inquiryChatTextView;
      TextView inquiryChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryChatTextView == null) {
        break missingId;
      }

      id = R.id.inquiryChatUnderLine;
      FrameLayout inquiryChatUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (inquiryChatUnderLine == null) {
        break missingId;
      }

      // The background is the root view itself, so it is not looked up among the children.
      ConstraintLayout inquiryDetailBackground = (ConstraintLayout) rootView;

      // The lookups continue after the background line. Because the background needs no lookup, it
      // can never be the id named in the error.
      id = R.id.inquiryDetailContainer;
      ConstraintLayout inquiryDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryDetailContainer == null) {
        break missingId;
      }

      id = R.id.inquiryDetailFrequentlyUsedPhrasesLayout;
      // Fetched as a plain View because it is the root of an included layout. It is not stored as
      // a field itself.
      View inquiryDetailFrequentlyUsedPhrasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (inquiryDetailFrequentlyUsedPhrasesLayout == null) {
        break missingId;
      }
      // The included view becomes the root of its own binding. The constructor stores this
      // returned binding, not the raw view found above.
      LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding binding_inquiryDetailFrequentlyUsedPhrasesLayout = LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding.bind(inquiryDetailFrequentlyUsedPhrasesLayout);

      id = R.id.inquiryMoreButton;
      ImageView inquiryMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (inquiryMoreButton == null) {
        break missingId;
      }

      id = R.id.inquiryNoAppointmentContainer;
      ConstraintLayout inquiryNoAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (inquiryNoAppointmentContainer == null) {
        break missingId;
      }

      id = R.id.instructorCouponContainer;
      ConstraintLayout instructorCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorCouponContainer == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      ConstraintLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.moreMenuRecyclerView;
      RecyclerView moreMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.noAppointmentTextView;
      TextView noAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAppointmentTextView == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = R.id.phrasesBackground;
      FrameLayout phrasesBackground = ViewBindings.findChildViewById(rootView, id);
      if (phrasesBackground == null) {
        break missingId;
      }

      // Must be a LottieAnimationView in the layout. A platform ProgressBar under this id would
      // fail the implicit cast rather than produce a null.
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.questionEditText;
      EditText questionEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionEditText == null) {
        break missingId;
      }

      // Typed as the library's MaterialRatingBar. Its container below is a separate FrameLayout
      // lookup, so both ids must exist.
      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBarContainer;
      FrameLayout ratingBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarContainer == null) {
        break missingId;
      }

      id = R.id.skeletonGroup;
      SkeletonViewGroup skeletonGroup = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroup == null) {
        break missingId;
      }

      // Both skeleton text placeholders are required. Removing either from the layout makes every
      // bind call throw, even if the rest of the screen could work without it.
      id = R.id.skeletonInstructorTextView;
      SkeletonView skeletonInstructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonInstructorTextView == null) {
        break missingId;
      }

      id = R.id.skeletonShopAddressTextView;
      SkeletonView skeletonShopAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonShopAddressTextView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topCreateAppointmentContainer;
      ConstraintLayout topCreateAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCreateAppointmentContainer == null) {
        break missingId;
      }

      id = R.id.topCreateAppointmentImageView;
      ImageView topCreateAppointmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (topCreateAppointmentImageView == null) {
        break missingId;
      }

      id = R.id.topCreateAppointmentTextView;
      TextView topCreateAppointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (topCreateAppointmentTextView == null) {
        break missingId;
      }

      // This is the last required lookup. Adding a new view means adding a lookup step here, a
      // constructor parameter and a field, all in matching positions.
      id = R.id.userInputContainer;
      ConstraintLayout userInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInputContainer == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The argument list reuses the cast rootView
      // first and then follows the constructor's parameter order one for one, with the nested
      // binding passed where a view would otherwise go.
      return new InquiryDetailBinding((ConstraintLayout) rootView, addQuestionTextView,
          appointmentCountTextView, appointmentNotiImageView, appointmentPostCreateContainer,
          appointmentReviewContainer, appointmentToolTipImageView, backButton, callButton,
          chatContainer, createAppointmentButton, createAppointmentContainer,
          createAppointmentFloatingButton, customLessonTextView, fakeUserInputContainer,
          frameLayout, inquiryAppointmentContainer, inquiryAppointmentRecyclerView,
          inquiryAppointmentScrollView, inquiryAppointmentTabContainer, inquiryAppointmentTextView,
          inquiryAppointmentUnderLine, inquiryChatContainer, inquiryChatRecyclerView,
          inquiryChatTextView, inquiryChatUnderLine, inquiryDetailBackground,
          inquiryDetailContainer, binding_inquiryDetailFrequentlyUsedPhrasesLayout,
          inquiryMoreButton, inquiryNoAppointmentContainer, instructorCouponContainer, moreButton,
          moreContainer, moreMenuRecyclerView, noAppointmentTextView, noticeTextView,
          phrasesBackground, progressBar, progressContainer, questionEditText, ratingBar,
          ratingBarContainer, skeletonGroup, skeletonInstructorTextView,
          skeletonShopAddressTextView, tabContainer, titleTextView, toolBar,
          topCreateAppointmentContainer, topCreateAppointmentImageView, topCreateAppointmentTextView,
          userInputContainer);
    }
    // Converts the numeric id from the failed step into its resource name, which
    // Resources.getResourceName returns in package:type/entry form. A failure at the backButton
    // step therefore yields a name ending in id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException rather than returning null, so callers never receive a
    // binding with empty fields. The message joins the fixed prefix with the resource name found
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

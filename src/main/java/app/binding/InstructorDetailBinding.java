/*
 * Binds every named view of the instructor detail layout to a typed field, so screen code can
 * reach each view without its own lookups or casts. Callers either inflate the layout through one
 * of the two inflate overloads, both of which end in bind, or pass an already inflated root
 * straight to bind. bind looks up each id in a fixed order, wraps three included sub-layouts in
 * their own binding classes, and hands the results to the private constructor. The first id that
 * cannot be found stops the lookups and raises a NullPointerException naming that id's resource.
 * An instance holds only the final references captured at construction and never changes
 * afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.amar.library.ui.StickyScrollView;
import com.rd.PageIndicatorView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.KCDAutoScrollPager;
import com.melterio.quaberex.view.SquareAutoScrollPager;

public final class InstructorDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the app's KCDAutoScrollPager rather than a plain View, so callers can use that
   * class's own methods without casting.
   */
  @NonNull
  public final KCDAutoScrollPager academyImagePager;

  @NonNull
  public final TextView addCommentTextView;

  @NonNull
  public final TextView ageRangeTextView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView blackBackButtonOnDetail;

  @NonNull
  public final ImageView blackLikeButton;

  @NonNull
  public final ImageView blackShareButton;

  @NonNull
  public final LinearLayout categoryAndAgeRangeContainer;

  @NonNull
  public final FrameLayout categoryDivider;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final ImageView certiImageView;

  @NonNull
  public final TextView certiTitleTextView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ConstraintLayout createCommentContainer;

  @NonNull
  public final TextView editInstructorImageButton;

  @NonNull
  public final TextView editInstructorInfoButton;

  @NonNull
  public final FrameLayout fakeView;

  @NonNull
  public final TextView inquiryButton;

  @NonNull
  public final FrameLayout instructorBottomDivider;

  @NonNull
  public final FrameLayout instructorDetailInfoIndicator;

  @NonNull
  public final ConstraintLayout instructorDetailInfoTabContainer;

  @NonNull
  public final TextView instructorDetailInfoTextView;

  @NonNull
  public final FrameLayout instructorDetailReviewIndicator;

  @NonNull
  public final ConstraintLayout instructorDetailReviewTabContainer;

  @NonNull
  public final TextView instructorDetailReviewTextView;

  /**
   * Holds a nested binding, not a View: bind finds the included sub-layout by this id and wraps it
   * with InstructorDetailSkeletonBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final InstructorDetailSkeletonBinding instructorDetailSkeletonLayout;

  @NonNull
  public final LinearLayout instructorDetailTabLayout;

  @NonNull
  public final SquareAutoScrollPager instructorImagePager;

  /**
   * Nested binding for the included info sub-layout, built in bind the same way as the skeleton
   * one, from the View found under instructorInfoLayout.
   */
  @NonNull
  public final InstructorInfoBinding instructorInfoLayout;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final ConstraintLayout instructorPhotoContainer;

  @NonNull
  public final RecyclerView instructorProfileInfoRecyclerView;

  /**
   * Nested binding for the included review sub-layout, created in bind from the View found under
   * instructorReviewLayout.
   */
  @NonNull
  public final InstructorReviewBinding instructorReviewLayout;

  @NonNull
  public final TextView instructorSexTextView;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final LottieAnimationView likeLottieView;

  @NonNull
  public final TextView newTextView;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TextView pointTextView;

  /**
   * Despite its name this is a LottieAnimationView, so callers drive it with Lottie's animation
   * calls rather than the methods of Android's ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ConstraintLayout safeInstructorContainer;

  /**
   * Typed as the library's StickyScrollView, so its own methods are available here without a cast.
   */
  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final LinearLayout starAndLessonCountContainer;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final ConstraintLayout teamContainer;

  @NonNull
  public final ImageView teamLogoImageView;

  @NonNull
  public final TextView teamTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView topTextView;

  private InstructorDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull KCDAutoScrollPager academyImagePager, @NonNull TextView addCommentTextView,
      @NonNull TextView ageRangeTextView, @NonNull ConstraintLayout background,
      @NonNull ImageView blackBackButtonOnDetail, @NonNull ImageView blackLikeButton,
      @NonNull ImageView blackShareButton, @NonNull LinearLayout categoryAndAgeRangeContainer,
      @NonNull FrameLayout categoryDivider, @NonNull TextView categoryTextView,
      @NonNull ImageView certiImageView, @NonNull TextView certiTitleTextView,
      @NonNull EditText commentEditText, @NonNull ConstraintLayout createCommentContainer,
      @NonNull TextView editInstructorImageButton, @NonNull TextView editInstructorInfoButton,
      @NonNull FrameLayout fakeView, @NonNull TextView inquiryButton,
      @NonNull FrameLayout instructorBottomDivider,
      @NonNull FrameLayout instructorDetailInfoIndicator,
      @NonNull ConstraintLayout instructorDetailInfoTabContainer,
      @NonNull TextView instructorDetailInfoTextView,
      @NonNull FrameLayout instructorDetailReviewIndicator,
      @NonNull ConstraintLayout instructorDetailReviewTabContainer,
      @NonNull TextView instructorDetailReviewTextView,
      @NonNull InstructorDetailSkeletonBinding instructorDetailSkeletonLayout,
      @NonNull LinearLayout instructorDetailTabLayout,
      @NonNull SquareAutoScrollPager instructorImagePager,
      @NonNull InstructorInfoBinding instructorInfoLayout, @NonNull TextView instructorNameTextView,
      @NonNull ConstraintLayout instructorPhotoContainer,
      @NonNull RecyclerView instructorProfileInfoRecyclerView,
      @NonNull InstructorReviewBinding instructorReviewLayout,
      @NonNull TextView instructorSexTextView, @NonNull LinearLayout layoutCall,
      @NonNull LinearLayout layoutShare, @NonNull ImageView likeButton,
      @NonNull LottieAnimationView likeLottieView, @NonNull TextView newTextView,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull TextView pointTextView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull ConstraintLayout safeInstructorContainer, @NonNull StickyScrollView scrollView,
      @NonNull LinearLayout starAndLessonCountContainer, @NonNull ImageView starImageView,
      @NonNull ConstraintLayout tabLayout, @NonNull ConstraintLayout teamContainer,
      @NonNull ImageView teamLogoImageView, @NonNull TextView teamTextView,
      @NonNull ConstraintLayout toolBar, @NonNull TextView topTextView) {
    // Stored so getRoot can return the same root that bind searched, which is the view the caller
    // attaches to the screen.
    this.rootView = rootView;
    this.academyImagePager = academyImagePager;
    this.addCommentTextView = addCommentTextView;
    this.ageRangeTextView = ageRangeTextView;
    this.background = background;
    this.blackBackButtonOnDetail = blackBackButtonOnDetail;
    this.blackLikeButton = blackLikeButton;
    this.blackShareButton = blackShareButton;
    this.categoryAndAgeRangeContainer = categoryAndAgeRangeContainer;
    this.categoryDivider = categoryDivider;
    this.categoryTextView = categoryTextView;
    this.certiImageView = certiImageView;
    this.certiTitleTextView = certiTitleTextView;
    this.commentEditText = commentEditText;
    this.createCommentContainer = createCommentContainer;
    this.editInstructorImageButton = editInstructorImageButton;
    this.editInstructorInfoButton = editInstructorInfoButton;
    this.fakeView = fakeView;
    this.inquiryButton = inquiryButton;
    this.instructorBottomDivider = instructorBottomDivider;
    this.instructorDetailInfoIndicator = instructorDetailInfoIndicator;
    this.instructorDetailInfoTabContainer = instructorDetailInfoTabContainer;
    this.instructorDetailInfoTextView = instructorDetailInfoTextView;
    this.instructorDetailReviewIndicator = instructorDetailReviewIndicator;
    this.instructorDetailReviewTabContainer = instructorDetailReviewTabContainer;
    this.instructorDetailReviewTextView = instructorDetailReviewTextView;
    this.instructorDetailSkeletonLayout = instructorDetailSkeletonLayout;
    this.instructorDetailTabLayout = instructorDetailTabLayout;
    this.instructorImagePager = instructorImagePager;
    this.instructorInfoLayout = instructorInfoLayout;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorPhotoContainer = instructorPhotoContainer;
    this.instructorProfileInfoRecyclerView = instructorProfileInfoRecyclerView;
    this.instructorReviewLayout = instructorReviewLayout;
    this.instructorSexTextView = instructorSexTextView;
    this.layoutCall = layoutCall;
    this.layoutShare = layoutShare;
    this.likeButton = likeButton;
    this.likeLottieView = likeLottieView;
    this.newTextView = newTextView;
    this.pageIndicatorView = pageIndicatorView;
    this.pointTextView = pointTextView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.safeInstructorContainer = safeInstructorContainer;
    this.scrollView = scrollView;
    this.starAndLessonCountContainer = starAndLessonCountContainer;
    this.starImageView = starImageView;
    this.tabLayout = tabLayout;
    this.teamContainer = teamContainer;
    this.teamLogoImageView = teamLogoImageView;
    this.teamTextView = teamTextView;
    this.toolBar = toolBar;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Return type is narrowed to ConstraintLayout; that still satisfies ViewBinding's getRoot,
    // which returns a View, and spares callers a cast.
    return rootView;
  }

  @NonNull
  public static InstructorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the caller must add the returned root to
    // the view tree itself. With no parent, LayoutInflater cannot resolve the root element's
    // layout_ attributes against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind needs that root
    // to find the child ids and to cast it to ConstraintLayout. Attaching is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_instructor_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true, because addView is
      // called on it directly. When attachToParent is false, parent may be null and is used only
      // during inflation.
      parent.addView(root);
    }
    // Binding happens after the root is attached, so a missing id throws only after the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by a fragment or a list item. rootView
   * must be the ConstraintLayout from this layout; any other type fails with a ClassCastException,
   * but only after every lookup has succeeded.
   */
  @NonNull
  public static InstructorDetailBinding bind(@NonNull View rootView) {
    // Every lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup leaves the block with id still set to the id it just
    // tried. The code after the block then turns that id into a message. The lookups run in the
    // order listed, so when several ids are missing, only the first in this sequence gets
    // reported.
    missingId: {
      id = R.id.academyImagePager;
      // findChildViewById is generic, so the cast to KCDAutoScrollPager happens at this
      // assignment. If the view under this id has another type, the result is a ClassCastException
      // here rather than the missing-view error. The same holds for every typed lookup below.
      KCDAutoScrollPager academyImagePager = ViewBindings.findChildViewById(rootView, id);
      if (academyImagePager == null) {
        break missingId;
      }

      id = R.id.addCommentTextView;
      TextView addCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCommentTextView == null) {
        break missingId;
      }

      id = R.id.ageRangeTextView;
      TextView ageRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeTextView == null) {
        break missingId;
      }

      // The id background is looked up under rootView like every other id, so it names a child
      // ConstraintLayout distinct from the root returned by getRoot.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.blackBackButtonOnDetail;
      ImageView blackBackButtonOnDetail = ViewBindings.findChildViewById(rootView, id);
      if (blackBackButtonOnDetail == null) {
        break missingId;
      }

      id = R.id.blackLikeButton;
      ImageView blackLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (blackLikeButton == null) {
        break missingId;
      }

      id = R.id.blackShareButton;
      ImageView blackShareButton = ViewBindings.findChildViewById(rootView, id);
      if (blackShareButton == null) {
        break missingId;
      }

      id = R.id.categoryAndAgeRangeContainer;
      LinearLayout categoryAndAgeRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryAndAgeRangeContainer == null) {
        break missingId;
      }

      id = R.id.categoryDivider;
      FrameLayout categoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.certiImageView;
      ImageView certiImageView = ViewBindings.findChildViewById(rootView, id);
      if (certiImageView == null) {
        break missingId;
      }

      id = R.id.certiTitleTextView;
      TextView certiTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (certiTitleTextView == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.createCommentContainer;
      ConstraintLayout createCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (createCommentContainer == null) {
        break missingId;
      }

      id = R.id.editInstructorImageButton;
      TextView editInstructorImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorImageButton == null) {
        break missingId;
      }

      id = R.id.editInstructorInfoButton;
      TextView editInstructorInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorInfoButton == null) {
        break missingId;
      }

      id = R.id.fakeView;
      FrameLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.inquiryButton;
      TextView inquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (inquiryButton == null) {
        break missingId;
      }

      id = R.id.instructorBottomDivider;
      FrameLayout instructorBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorBottomDivider == null) {
        break missingId;
      }

      id = R.id.instructorDetailInfoIndicator;
      FrameLayout instructorDetailInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailInfoIndicator == null) {
        break missingId;
      }

      id = R.id.instructorDetailInfoTabContainer;
      ConstraintLayout instructorDetailInfoTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailInfoTabContainer == null) {
        break missingId;
      }

      id = R.id.instructorDetailInfoTextView;
      TextView instructorDetailInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailInfoTextView == null) {
        break missingId;
      }

      id = R.id.instructorDetailReviewIndicator;
      FrameLayout instructorDetailReviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailReviewIndicator == null) {
        break missingId;
      }

      id = R.id.instructorDetailReviewTabContainer;
      ConstraintLayout instructorDetailReviewTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailReviewTabContainer == null) {
        break missingId;
      }

      id = R.id.instructorDetailReviewTextView;
      TextView instructorDetailReviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailReviewTextView == null) {
        break missingId;
      }

      id = R.id.instructorDetailSkeletonLayout;
      // An included layout is fetched as a plain View, because its own binding class, not this
      // one, knows the views inside it.
      View instructorDetailSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailSkeletonLayout == null) {
        break missingId;
      }
      // Wraps the include only after its null check has passed. The nested binding is what is
      // stored and handed to the constructor, so later lookups keep running with the bound
      // sub-layout already in hand.
      InstructorDetailSkeletonBinding binding_instructorDetailSkeletonLayout = InstructorDetailSkeletonBinding.bind(instructorDetailSkeletonLayout);

      id = R.id.instructorDetailTabLayout;
      LinearLayout instructorDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.instructorImagePager;
      SquareAutoScrollPager instructorImagePager = ViewBindings.findChildViewById(rootView, id);
      if (instructorImagePager == null) {
        break missingId;
      }

      id = R.id.instructorInfoLayout;
      // Same two steps as the skeleton include: find the included root as a View, then bind it
      // with its own binding class on the next lines.
      View instructorInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorInfoLayout == null) {
        break missingId;
      }
      // Built from the View just found, so each nested binding covers only the views inside its
      // own include, not the whole screen.
      InstructorInfoBinding binding_instructorInfoLayout = InstructorInfoBinding.bind(instructorInfoLayout);

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorPhotoContainer;
      ConstraintLayout instructorPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorPhotoContainer == null) {
        break missingId;
      }

      id = R.id.instructorProfileInfoRecyclerView;
      RecyclerView instructorProfileInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.instructorReviewLayout;
      View instructorReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorReviewLayout == null) {
        break missingId;
      }
      // Last of the three includes. After this line, every remaining lookup is a plain typed view.
      InstructorReviewBinding binding_instructorReviewLayout = InstructorReviewBinding.bind(instructorReviewLayout);

      id = R.id.instructorSexTextView;
      TextView instructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorSexTextView == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeLottieView;
      LottieAnimationView likeLottieView = ViewBindings.findChildViewById(rootView, id);
      if (likeLottieView == null) {
        break missingId;
      }

      id = R.id.newTextView;
      TextView newTextView = ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Found as a LottieAnimationView, so the progress indicator is an animation view and not
      // Android's ProgressBar widget.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.safeInstructorContainer;
      ConstraintLayout safeInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (safeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.starAndLessonCountContainer;
      LinearLayout starAndLessonCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (starAndLessonCountContainer == null) {
        break missingId;
      }

      id = R.id.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teamContainer;
      ConstraintLayout teamContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamContainer == null) {
        break missingId;
      }

      id = R.id.teamLogoImageView;
      ImageView teamLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (teamLogoImageView == null) {
        break missingId;
      }

      id = R.id.teamTextView;
      TextView teamTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topTextView;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view. The cast of rootView is the
      // first point where its type is checked, so passing a non-ConstraintLayout root fails here,
      // after all the lookups, with a ClassCastException.
      return new InstructorDetailBinding((ConstraintLayout) rootView, academyImagePager,
          addCommentTextView, ageRangeTextView, background, blackBackButtonOnDetail, blackLikeButton,
          blackShareButton, categoryAndAgeRangeContainer, categoryDivider, categoryTextView,
          certiImageView, certiTitleTextView, commentEditText, createCommentContainer,
          editInstructorImageButton, editInstructorInfoButton, fakeView, inquiryButton,
          instructorBottomDivider, instructorDetailInfoIndicator, instructorDetailInfoTabContainer,
          instructorDetailInfoTextView, instructorDetailReviewIndicator,
          instructorDetailReviewTabContainer, instructorDetailReviewTextView,
          binding_instructorDetailSkeletonLayout, instructorDetailTabLayout, instructorImagePager,
          binding_instructorInfoLayout, instructorNameTextView, instructorPhotoContainer,
          instructorProfileInfoRecyclerView, binding_instructorReviewLayout, instructorSexTextView,
          layoutCall, layoutShare, likeButton, likeLottieView, newTextView, pageIndicatorView,
          pointTextView, progressBar, progressContainer, safeInstructorContainer, scrollView,
          starAndLessonCountContainer, starImageView, tabLayout, teamContainer, teamLogoImageView,
          teamTextView, toolBar, topTextView);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName turns the
    // number into a readable name of the form package:type/entry. For example, if the layout
    // lacked categoryTextView, the break happens with id equal to R.id.categoryTextView, and the
    // message ends in "<package>:id/categoryTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither inflate nor bind declares it.
    // Callers get a runtime failure naming the id rather than a null field that would fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated instructor info layout in an object that holds a typed, non-null reference to
 * each named child view, so callers reach views through fields instead of repeated lookups.
 * Callers can inflate the layout through either inflate overload, which both end in bind, or pass
 * an already inflated view to bind directly. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing with that view's resource name. Otherwise it
 * passes every found view to the private constructor, which only stores them. The root must be a
 * LinearLayout, and it serves both as the binding's root and as the instructorDetailInfoContainer
 * field. One nested section is exposed as its own binding object rather than as a plain view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.nex3z.flowlayout.FlowLayout;
import com.melterio.quaberex.R;
import app.res.ViewIds;

/**
 * View binding for the instructor info layout.
 */
public final class InstructorInfoBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind casts the passed view to LinearLayout before storing it here,
   * so this is the object getRoot returns and the same object held in
   * instructorDetailInfoContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout academyInstructorListContainer;

  /**
   * Typed as the base RecyclerView, so the layout may use RecyclerView or any subclass for this
   * id. Compare instructorVideoListRecyclerView, which requires one specific subclass.
   */
  @NonNull
  public final RecyclerView academyInstructorListRecyclerView;

  @NonNull
  public final TextView academyInstructorListTitleTextView;

  @NonNull
  public final TextView addInstructorVideoButton;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressDetailTextView;

  /**
   * Dividers are held as FrameLayout, so the layout must declare each divider id with FrameLayout
   * or a subclass of it. A plain View under that id would fail the cast in bind.
   */
  @NonNull
  public final FrameLayout addressDivider;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final FrameLayout careerDivider;

  @NonNull
  public final TextView careerTextView;

  @NonNull
  public final ConstraintLayout careerTitleContainer;

  @NonNull
  public final TextView careerTitleTextView;

  @NonNull
  public final TextView copyAddressTextView;

  @NonNull
  public final TextView copySecondAddressTextView;

  @NonNull
  public final TextView curriculumTextView;

  @NonNull
  public final TextView editInstructorAddressButton;

  @NonNull
  public final TextView editInstructorCareerButton;

  @NonNull
  public final TextView editInstructorCurriculumButton;

  @NonNull
  public final TextView editInstructorNoVideoListButton;

  @NonNull
  public final TextView editInstructorPriceButton;

  @NonNull
  public final TextView editInstructorTagButton;

  @NonNull
  public final TextView editInstructorTimeButton;

  @NonNull
  public final TextView editInstructorVideoListButton;

  @NonNull
  public final FrameLayout instructorCurriculumDivider;

  @NonNull
  public final ConstraintLayout instructorCurriculumTitleContainer;

  @NonNull
  public final TextView instructorCurriculumTitleTextView;

  /**
   * Not filled by a child lookup. bind assigns the root view itself here, so this field and
   * getRoot refer to one object, and changing this container's visibility or padding affects the
   * whole layout.
   */
  @NonNull
  public final LinearLayout instructorDetailInfoContainer;

  /**
   * Holds a binding object, not a view. bind finds the included section by id and passes it to
   * LayoutInstructorDetailTrafficBinding.bind, and only the result of that call is stored here.
   */
  @NonNull
  public final LayoutInstructorDetailTrafficBinding instructorDetailTrafficLayout;

  @NonNull
  public final TextView instructorFeeIncludeTextView;

  @NonNull
  public final TextView instructorPaymentTextView;

  @NonNull
  public final FrameLayout instructorPriceDivider;

  @NonNull
  public final TextView instructorPriceTitleTextView;

  /**
   * Typed as WebView because bind assigns the lookup result to that type. If the layout gives this
   * id to a view of another class, the assignment in bind fails with a ClassCastException instead
   * of producing null.
   */
  @NonNull
  public final WebView instructorPriceWebView;

  /**
   * Declared as the OrientationAwareRecyclerView class from the gravitysnaphelper library rather
   * than a plain RecyclerView, so callers get that class's own members without casting. The layout
   * must use that class or a subclass for this id, or bind fails on the cast.
   */
  @NonNull
  public final OrientationAwareRecyclerView instructorVideoListRecyclerView;

  @NonNull
  public final TextView instructorVideoListTitleTextView;

  @NonNull
  public final FrameLayout lessonProTagDivider;

  /**
   * Held as the library FlowLayout type, so bind requires the view under this id to be that class
   * or a subclass of it.
   */
  @NonNull
  public final FlowLayout lessonProTagFlowLayout;

  @NonNull
  public final ConstraintLayout lessonProTagTitleContainer;

  @NonNull
  public final TextView lessonProTagTitleTextView;

  @NonNull
  public final FrameLayout lessonProTimeDivider;

  @NonNull
  public final TextView lessonProTimeTextView;

  @NonNull
  public final TextView lessonProTimeTitleTextView;

  @NonNull
  public final ConstraintLayout machineCountContainer;

  @NonNull
  public final TextView machineCountTextView;

  @NonNull
  public final TextView machineCountTitleTextView;

  @NonNull
  public final TextView mapButton;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ImageView mapImageView;

  @NonNull
  public final ImageView mapMarkerImageView;

  @NonNull
  public final TextView mapTitleTextView;

  /**
   * Held as a TextView, so only TextView members such as setText are available on it. bind casts
   * the view found under this id to TextView.
   */
  @NonNull
  public final TextView memoContainer;

  @NonNull
  public final RecyclerView nearInstructorRecyclerView;

  @NonNull
  public final TextView nearInstructorTitleTextView;

  @NonNull
  public final TextView noCareerTextView;

  @NonNull
  public final TextView noCurriculumTextView;

  @NonNull
  public final ImageView noInstructorVideoImageView;

  @NonNull
  public final TextView noInstructorVideoTextView;

  @NonNull
  public final ConstraintLayout noVideoContainer;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final TextView optionTextView;

  @NonNull
  public final ConstraintLayout salesContainer;

  @NonNull
  public final TextView salesTitleTextView;

  @NonNull
  public final ConstraintLayout secondAddressContainer;

  @NonNull
  public final TextView secondAddressTextView;

  @NonNull
  public final ConstraintLayout videoContainer;

  /**
   * Private, so bind is the only way to build an instance. The constructor only copies each
   * argument into the matching field and checks nothing, relying on bind having rejected any null
   * before the call. The argument order must match the call in bind exactly, because many
   * neighbouring parameters share a type and a swapped pair would still compile.
   */
  private InstructorInfoBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout academyInstructorListContainer,
      @NonNull RecyclerView academyInstructorListRecyclerView,
      @NonNull TextView academyInstructorListTitleTextView,
      @NonNull TextView addInstructorVideoButton, @NonNull ConstraintLayout addressContainer,
      @NonNull TextView addressDetailTextView, @NonNull FrameLayout addressDivider,
      @NonNull TextView addressTextView, @NonNull TextView addressTitleTextView,
      @NonNull FrameLayout careerDivider, @NonNull TextView careerTextView,
      @NonNull ConstraintLayout careerTitleContainer, @NonNull TextView careerTitleTextView,
      @NonNull TextView copyAddressTextView, @NonNull TextView copySecondAddressTextView,
      @NonNull TextView curriculumTextView, @NonNull TextView editInstructorAddressButton,
      @NonNull TextView editInstructorCareerButton,
      @NonNull TextView editInstructorCurriculumButton,
      @NonNull TextView editInstructorNoVideoListButton,
      @NonNull TextView editInstructorPriceButton, @NonNull TextView editInstructorTagButton,
      @NonNull TextView editInstructorTimeButton,
      @NonNull TextView editInstructorVideoListButton,
      @NonNull FrameLayout instructorCurriculumDivider,
      @NonNull ConstraintLayout instructorCurriculumTitleContainer,
      @NonNull TextView instructorCurriculumTitleTextView,
      @NonNull LinearLayout instructorDetailInfoContainer,
      @NonNull LayoutInstructorDetailTrafficBinding instructorDetailTrafficLayout,
      @NonNull TextView instructorFeeIncludeTextView,
      @NonNull TextView instructorPaymentTextView, @NonNull FrameLayout instructorPriceDivider,
      @NonNull TextView instructorPriceTitleTextView, @NonNull WebView instructorPriceWebView,
      @NonNull OrientationAwareRecyclerView instructorVideoListRecyclerView,
      @NonNull TextView instructorVideoListTitleTextView,
      @NonNull FrameLayout lessonProTagDivider, @NonNull FlowLayout lessonProTagFlowLayout,
      @NonNull ConstraintLayout lessonProTagTitleContainer,
      @NonNull TextView lessonProTagTitleTextView, @NonNull FrameLayout lessonProTimeDivider,
      @NonNull TextView lessonProTimeTextView, @NonNull TextView lessonProTimeTitleTextView,
      @NonNull ConstraintLayout machineCountContainer, @NonNull TextView machineCountTextView,
      @NonNull TextView machineCountTitleTextView, @NonNull TextView mapButton,
      @NonNull ConstraintLayout mapContainer, @NonNull ImageView mapImageView,
      @NonNull ImageView mapMarkerImageView, @NonNull TextView mapTitleTextView,
      @NonNull TextView memoContainer, @NonNull RecyclerView nearInstructorRecyclerView,
      @NonNull TextView nearInstructorTitleTextView, @NonNull TextView noCareerTextView,
      @NonNull TextView noCurriculumTextView, @NonNull ImageView noInstructorVideoImageView,
      @NonNull TextView noInstructorVideoTextView, @NonNull ConstraintLayout noVideoContainer,
      @NonNull ConstraintLayout optionContainer, @NonNull RecyclerView optionRecyclerView,
      @NonNull TextView optionTextView, @NonNull ConstraintLayout salesContainer,
      @NonNull TextView salesTitleTextView, @NonNull ConstraintLayout secondAddressContainer,
      @NonNull TextView secondAddressTextView, @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.academyInstructorListContainer = academyInstructorListContainer;
    this.academyInstructorListRecyclerView = academyInstructorListRecyclerView;
    this.academyInstructorListTitleTextView = academyInstructorListTitleTextView;
    this.addInstructorVideoButton = addInstructorVideoButton;
    this.addressContainer = addressContainer;
    this.addressDetailTextView = addressDetailTextView;
    this.addressDivider = addressDivider;
    this.addressTextView = addressTextView;
    this.addressTitleTextView = addressTitleTextView;
    this.careerDivider = careerDivider;
    this.careerTextView = careerTextView;
    this.careerTitleContainer = careerTitleContainer;
    this.careerTitleTextView = careerTitleTextView;
    this.copyAddressTextView = copyAddressTextView;
    this.copySecondAddressTextView = copySecondAddressTextView;
    this.curriculumTextView = curriculumTextView;
    this.editInstructorAddressButton = editInstructorAddressButton;
    this.editInstructorCareerButton = editInstructorCareerButton;
    this.editInstructorCurriculumButton = editInstructorCurriculumButton;
    this.editInstructorNoVideoListButton = editInstructorNoVideoListButton;
    this.editInstructorPriceButton = editInstructorPriceButton;
    this.editInstructorTagButton = editInstructorTagButton;
    this.editInstructorTimeButton = editInstructorTimeButton;
    this.editInstructorVideoListButton = editInstructorVideoListButton;
    this.instructorCurriculumDivider = instructorCurriculumDivider;
    this.instructorCurriculumTitleContainer = instructorCurriculumTitleContainer;
    this.instructorCurriculumTitleTextView = instructorCurriculumTitleTextView;
    this.instructorDetailInfoContainer = instructorDetailInfoContainer;
    this.instructorDetailTrafficLayout = instructorDetailTrafficLayout;
    this.instructorFeeIncludeTextView = instructorFeeIncludeTextView;
    this.instructorPaymentTextView = instructorPaymentTextView;
    this.instructorPriceDivider = instructorPriceDivider;
    this.instructorPriceTitleTextView = instructorPriceTitleTextView;
    this.instructorPriceWebView = instructorPriceWebView;
    this.instructorVideoListRecyclerView = instructorVideoListRecyclerView;
    this.instructorVideoListTitleTextView = instructorVideoListTitleTextView;
    this.lessonProTagDivider = lessonProTagDivider;
    this.lessonProTagFlowLayout = lessonProTagFlowLayout;
    this.lessonProTagTitleContainer = lessonProTagTitleContainer;
    this.lessonProTagTitleTextView = lessonProTagTitleTextView;
    this.lessonProTimeDivider = lessonProTimeDivider;
    this.lessonProTimeTextView = lessonProTimeTextView;
    this.lessonProTimeTitleTextView = lessonProTimeTitleTextView;
    this.machineCountContainer = machineCountContainer;
    this.machineCountTextView = machineCountTextView;
    this.machineCountTitleTextView = machineCountTitleTextView;
    this.mapButton = mapButton;
    this.mapContainer = mapContainer;
    this.mapImageView = mapImageView;
    this.mapMarkerImageView = mapMarkerImageView;
    this.mapTitleTextView = mapTitleTextView;
    this.memoContainer = memoContainer;
    this.nearInstructorRecyclerView = nearInstructorRecyclerView;
    this.nearInstructorTitleTextView = nearInstructorTitleTextView;
    this.noCareerTextView = noCareerTextView;
    this.noCurriculumTextView = noCurriculumTextView;
    this.noInstructorVideoImageView = noInstructorVideoImageView;
    this.noInstructorVideoTextView = noInstructorVideoTextView;
    this.noVideoContainer = noVideoContainer;
    this.optionContainer = optionContainer;
    this.optionRecyclerView = optionRecyclerView;
    this.optionTextView = optionTextView;
    this.salesContainer = salesContainer;
    this.salesTitleTextView = salesTitleTextView;
    this.secondAddressContainer = secondAddressContainer;
    this.secondAddressTextView = secondAddressTextView;
    this.videoContainer = videoContainer;
  }

  /**
   * Satisfies ViewBinding by returning the stored root with its concrete LinearLayout type, which
   * a covariant override allows, so callers can use LinearLayout methods on it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate instructor info binding.
   *
   * @param inflater the inflater
   * @return the bound instructor info layout
   */
  @NonNull
  public static InstructorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The inflater therefore builds no layout params
    // for the root from a parent, and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate instructor info binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the bound instructor info layout
   */
  @NonNull
  public static InstructorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the returned
    // view is the layout's own root rather than the parent. Passing parent still lets the inflater
    // build the root's layout params from the parent's type.
    View root = inflater.inflate(R.layout.layout_instructor_info, parent, false);
    // Attaching is done by hand after inflation. A true attachToParent needs a non-null parent,
    // because parent.addView is called directly. For example, inflate(inflater, container, true)
    // inflates with container's layout params, appends the root as container's last child, and
    // then binds; with false, the same root is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true the root is already a child of
    // parent by the time any missing-view error is thrown.
    return bind(root);
  }

  /**
   * Bind instructor info binding.
   *
   * @param rootView the root view
   * @return the bound instructor info layout
   */
  @NonNull
  public static InstructorInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // The labeled block gives every failed lookup one exit. Each null result does break missingId,
    // which skips the rest of the block and its return and lands on the error code after it. The
    // local id is declared outside the block so that it keeps its last value once the block is
    // left.
    missingId: {
      // id is assigned before each lookup, never after, so at any break it holds the id of the
      // view that was not found. For example, if the layout lacks the view under
      // ViewIds.addressDivider, the six lookups before it succeed, id is then set to that value,
      // the lookup returns null, and the thrown message names that resource. The views already
      // found are dropped.
      id = ViewIds.academyInstructorListContainer;
      // ViewBindings.findChildViewById searches the views beneath rootView for the id and returns
      // null when nothing matches. Its generic result is cast to the declared local type on
      // assignment, so a view of the wrong class fails here with a ClassCastException rather than
      // with the missing-view error.
      ConstraintLayout academyInstructorListContainer = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorListContainer == null) {
        break missingId;
      }

      id = ViewIds.academyInstructorListRecyclerView;
      RecyclerView academyInstructorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorListRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.academyInstructorListTitleTextView;
      TextView academyInstructorListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorListTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.addInstructorVideoButton;
      TextView addInstructorVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (addInstructorVideoButton == null) {
        break missingId;
      }

      id = ViewIds.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = ViewIds.addressDetailTextView;
      TextView addressDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailTextView == null) {
        break missingId;
      }

      id = ViewIds.addressDivider;
      FrameLayout addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = ViewIds.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = ViewIds.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.careerDivider;
      FrameLayout careerDivider = ViewBindings.findChildViewById(rootView, id);
      if (careerDivider == null) {
        break missingId;
      }

      id = ViewIds.careerTextView;
      TextView careerTextView = ViewBindings.findChildViewById(rootView, id);
      if (careerTextView == null) {
        break missingId;
      }

      id = ViewIds.careerTitleContainer;
      ConstraintLayout careerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (careerTitleContainer == null) {
        break missingId;
      }

      id = ViewIds.careerTitleTextView;
      TextView careerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (careerTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.copyAddressTextView;
      TextView copyAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.copySecondAddressTextView;
      TextView copySecondAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (copySecondAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.curriculumTextView;
      TextView curriculumTextView = ViewBindings.findChildViewById(rootView, id);
      if (curriculumTextView == null) {
        break missingId;
      }

      // The edit controls are required like every other child. This method has no optional lookup,
      // so a layout variant that omits any one of these ids cannot be bound.
      id = ViewIds.editInstructorAddressButton;
      TextView editInstructorAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorAddressButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorCareerButton;
      TextView editInstructorCareerButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorCareerButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorCurriculumButton;
      TextView editInstructorCurriculumButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorCurriculumButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorNoVideoListButton;
      TextView editInstructorNoVideoListButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorNoVideoListButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorPriceButton;
      TextView editInstructorPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorPriceButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorTagButton;
      TextView editInstructorTagButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorTagButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorTimeButton;
      TextView editInstructorTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorTimeButton == null) {
        break missingId;
      }

      id = ViewIds.editInstructorVideoListButton;
      TextView editInstructorVideoListButton = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorVideoListButton == null) {
        break missingId;
      }

      id = ViewIds.instructorCurriculumDivider;
      FrameLayout instructorCurriculumDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorCurriculumDivider == null) {
        break missingId;
      }

      id = ViewIds.instructorCurriculumTitleContainer;
      ConstraintLayout instructorCurriculumTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorCurriculumTitleContainer == null) {
        break missingId;
      }

      id = ViewIds.instructorCurriculumTitleTextView;
      TextView instructorCurriculumTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorCurriculumTitleTextView == null) {
        break missingId;
      }

      // No lookup here: the root itself is taken as this container and cast to LinearLayout. A
      // root of any other class throws a ClassCastException at this line, after the earlier
      // lookups but before the remaining ones run.
      LinearLayout instructorDetailInfoContainer = (LinearLayout) rootView;

      // The included section is located by id as a plain View, because the nested binding's bind
      // takes a View. A null result breaks out like any other missing child.
      id = ViewIds.instructorDetailTrafficLayout;
      View instructorDetailTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailTrafficLayout == null) {
        break missingId;
      }
      // Only the returned binding object is kept and later passed to the constructor. The raw View
      // found above is not stored in any field of this class.
      LayoutInstructorDetailTrafficBinding binding_instructorDetailTrafficLayout = LayoutInstructorDetailTrafficBinding.bind(instructorDetailTrafficLayout);

      id = ViewIds.instructorFeeIncludeTextView;
      TextView instructorFeeIncludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorFeeIncludeTextView == null) {
        break missingId;
      }

      id = ViewIds.instructorPaymentTextView;
      TextView instructorPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorPaymentTextView == null) {
        break missingId;
      }

      id = ViewIds.instructorPriceDivider;
      FrameLayout instructorPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorPriceDivider == null) {
        break missingId;
      }

      id = ViewIds.instructorPriceTitleTextView;
      TextView instructorPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorPriceTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.instructorPriceWebView;
      WebView instructorPriceWebView = ViewBindings.findChildViewById(rootView, id);
      if (instructorPriceWebView == null) {
        break missingId;
      }

      id = ViewIds.instructorVideoListRecyclerView;
      // The declared type decides the cast. This lookup must find an OrientationAwareRecyclerView,
      // while the other lists in this method accept any RecyclerView.
      OrientationAwareRecyclerView instructorVideoListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoListRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.instructorVideoListTitleTextView;
      TextView instructorVideoListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoListTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.lessonProTagDivider;
      FrameLayout lessonProTagDivider = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTagDivider == null) {
        break missingId;
      }

      id = ViewIds.lessonProTagFlowLayout;
      FlowLayout lessonProTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTagFlowLayout == null) {
        break missingId;
      }

      id = ViewIds.lessonProTagTitleContainer;
      ConstraintLayout lessonProTagTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTagTitleContainer == null) {
        break missingId;
      }

      id = ViewIds.lessonProTagTitleTextView;
      TextView lessonProTagTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTagTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.lessonProTimeDivider;
      FrameLayout lessonProTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTimeDivider == null) {
        break missingId;
      }

      id = ViewIds.lessonProTimeTextView;
      TextView lessonProTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.lessonProTimeTitleTextView;
      TextView lessonProTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTimeTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.machineCountContainer;
      ConstraintLayout machineCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (machineCountContainer == null) {
        break missingId;
      }

      id = ViewIds.machineCountTextView;
      TextView machineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineCountTextView == null) {
        break missingId;
      }

      id = ViewIds.machineCountTitleTextView;
      TextView machineCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineCountTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = ViewIds.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ViewIds.mapImageView;
      ImageView mapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapImageView == null) {
        break missingId;
      }

      id = ViewIds.mapMarkerImageView;
      ImageView mapMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerImageView == null) {
        break missingId;
      }

      id = ViewIds.mapTitleTextView;
      TextView mapTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.memoContainer;
      TextView memoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoContainer == null) {
        break missingId;
      }

      id = ViewIds.nearInstructorRecyclerView;
      RecyclerView nearInstructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearInstructorRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.nearInstructorTitleTextView;
      TextView nearInstructorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearInstructorTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.noCareerTextView;
      TextView noCareerTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCareerTextView == null) {
        break missingId;
      }

      id = ViewIds.noCurriculumTextView;
      TextView noCurriculumTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCurriculumTextView == null) {
        break missingId;
      }

      id = ViewIds.noInstructorVideoImageView;
      ImageView noInstructorVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (noInstructorVideoImageView == null) {
        break missingId;
      }

      id = ViewIds.noInstructorVideoTextView;
      TextView noInstructorVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (noInstructorVideoTextView == null) {
        break missingId;
      }

      id = ViewIds.noVideoContainer;
      ConstraintLayout noVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (noVideoContainer == null) {
        break missingId;
      }

      id = ViewIds.optionContainer;
      ConstraintLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = ViewIds.optionRecyclerView;
      RecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.optionTextView;
      TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTextView == null) {
        break missingId;
      }

      id = ViewIds.salesContainer;
      ConstraintLayout salesContainer = ViewBindings.findChildViewById(rootView, id);
      if (salesContainer == null) {
        break missingId;
      }

      id = ViewIds.salesTitleTextView;
      TextView salesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (salesTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.secondAddressContainer;
      ConstraintLayout secondAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressContainer == null) {
        break missingId;
      }

      id = ViewIds.secondAddressTextView;
      TextView secondAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressTextView == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every id above resolved
      // to a view of the expected type.
      id = ViewIds.videoContainer;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast of rootView here and the one for instructorDetailInfoContainer apply to the same
      // object, so getRoot and that field return one view. Arguments are passed by position in the
      // constructor's order. Adding a view means adding its lookup above, a constructor parameter
      // and a field, all in matching positions.
      return new InstructorInfoBinding((LinearLayout) rootView, academyInstructorListContainer,
          academyInstructorListRecyclerView, academyInstructorListTitleTextView,
          addInstructorVideoButton, addressContainer, addressDetailTextView, addressDivider,
          addressTextView, addressTitleTextView, careerDivider, careerTextView,
          careerTitleContainer, careerTitleTextView, copyAddressTextView,
          copySecondAddressTextView, curriculumTextView, editInstructorAddressButton,
          editInstructorCareerButton, editInstructorCurriculumButton,
          editInstructorNoVideoListButton, editInstructorPriceButton, editInstructorTagButton,
          editInstructorTimeButton, editInstructorVideoListButton, instructorCurriculumDivider,
          instructorCurriculumTitleContainer, instructorCurriculumTitleTextView,
          instructorDetailInfoContainer, binding_instructorDetailTrafficLayout,
          instructorFeeIncludeTextView, instructorPaymentTextView, instructorPriceDivider,
          instructorPriceTitleTextView, instructorPriceWebView, instructorVideoListRecyclerView,
          instructorVideoListTitleTextView, lessonProTagDivider, lessonProTagFlowLayout,
          lessonProTagTitleContainer, lessonProTagTitleTextView, lessonProTimeDivider,
          lessonProTimeTextView, lessonProTimeTitleTextView, machineCountContainer,
          machineCountTextView, machineCountTitleTextView, mapButton, mapContainer, mapImageView,
          mapMarkerImageView, mapTitleTextView, memoContainer, nearInstructorRecyclerView,
          nearInstructorTitleTextView, noCareerTextView, noCurriculumTextView,
          noInstructorVideoImageView, noInstructorVideoTextView, noVideoContainer,
          optionContainer, optionRecyclerView, optionTextView, salesContainer, salesTitleTextView,
          secondAddressContainer, secondAddressTextView, videoContainer);
    }
    // Reached only through a break, with id holding the failing view's id. getResourceName turns
    // that id into a name of the package:type/entry form, so the message shows a readable resource
    // name instead of a bare integer. If the id has no resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so bind never yields a
    // binding with an absent view. Callers that must handle a layout lacking some of these ids
    // have to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the thirty-four child views of an inflated layout with a
 * ConstraintLayout root. These span plain Android widgets, AndroidX containers such as
 * NestedScrollView, SwipeRefreshLayout and RecyclerView, a LottieAnimationView and an imported
 * CalendarView. inflate creates the root detached, adds it to a parent only on request, and passes
 * it to bind. bind looks up the IDs one after another, stops at the first absent one and throws
 * with its resource name; only when all thirty-four are present does it call the private
 * constructor. Fields, constructor parameters and lookups all follow the same alphabetical order
 * of names.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.kizitonwose.calendarview.CalendarView;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for R.layout.activity_score_list. */
public final class ScoreListBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once construction succeeds, because bind
   * refuses to build the object while any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout addNewScoreButton;

  @NonNull
  public final TextView avgScoreFirstTitleTextView;

  @NonNull
  public final TextView avgScoreTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomNewScoreButton;

  /**
   * Several views are held only as FrameLayout, LinearLayout or ConstraintLayout, so callers get
   * just those classes' methods and must cast themselves for anything narrower.
   */
  @NonNull
  public final FrameLayout calendarIndicator;

  @NonNull
  public final ConstraintLayout calendarTabContainer;

  @NonNull
  public final TextView calendarTextView;

  @NonNull
  public final LinearLayout controllerContainer;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final FrameLayout dateContainerDivider;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout dividerOnBottom;

  @NonNull
  public final FrameLayout listIndicator;

  @NonNull
  public final ConstraintLayout listTabContainer;

  @NonNull
  public final TextView listTextView;

  @NonNull
  public final TextView logInButton;

  @NonNull
  public final ConstraintLayout logOutContainer;

  /**
   * Typed as LottieAnimationView, so the view under this ID in the layout must be that class or a
   * subclass, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final LottieAnimationView logOutScoreIconLottieView;

  @NonNull
  public final TextView maxScoreTextView;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView noScoreImageView;

  @NonNull
  public final ImageView previousMonthButton;

  @NonNull
  public final ConstraintLayout scoreCalendarContainer;

  /**
   * This is the imported com.kizitonwose CalendarView, not android.widget.CalendarView; the
   * layout's view under this ID must be of the imported type.
   */
  @NonNull
  public final CalendarView scoreCalendarView;

  @NonNull
  public final RecyclerView scoreRecyclerView;

  @NonNull
  public final TextView scoreSubTextView;

  /**
   * Both this and nestedScrollView are looked up from the same root by ID, so how they are nested
   * in the layout does not affect binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView todayButton;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Takes thirty-five arguments positionally: the root followed by the fields in alphabetical
   * order. Neighbours often share a type, such as divider, dividerOnBottom and listIndicator (all
   * FrameLayout) or nextMonthButton, noScoreImageView and previousMonthButton (all ImageView). A
   * misplaced argument can therefore compile and still bind a field to the wrong view.
   */
  private ScoreListBinding(ConstraintLayout rootView,
      ConstraintLayout addNewScoreButton, TextView avgScoreFirstTitleTextView,
      TextView avgScoreTextView, ImageView backButton,
      ConstraintLayout bottomNewScoreButton, FrameLayout calendarIndicator,
      ConstraintLayout calendarTabContainer, TextView calendarTextView,
      LinearLayout controllerContainer, ConstraintLayout dateContainer,
      FrameLayout dateContainerDivider, TextView dateTextView,
      FrameLayout divider, FrameLayout dividerOnBottom,
      FrameLayout listIndicator, ConstraintLayout listTabContainer,
      TextView listTextView, TextView logInButton,
      ConstraintLayout logOutContainer,
      LottieAnimationView logOutScoreIconLottieView, TextView maxScoreTextView,
      TextView monthTextView, NestedScrollView nestedScrollView,
      ImageView nextMonthButton, ImageView noScoreImageView,
      ImageView previousMonthButton, ConstraintLayout scoreCalendarContainer,
      CalendarView scoreCalendarView, RecyclerView scoreRecyclerView,
      TextView scoreSubTextView, SwipeRefreshLayout swipeRefreshLayout,
      LinearLayout tabLayout, TextView todayButton,
      ConstraintLayout toolBar) {
    // The constructor only stores references; it does not change any view's state.
    this.rootView = rootView;
    this.addNewScoreButton = addNewScoreButton;
    this.avgScoreFirstTitleTextView = avgScoreFirstTitleTextView;
    this.avgScoreTextView = avgScoreTextView;
    this.backButton = backButton;
    this.bottomNewScoreButton = bottomNewScoreButton;
    this.calendarIndicator = calendarIndicator;
    this.calendarTabContainer = calendarTabContainer;
    this.calendarTextView = calendarTextView;
    this.controllerContainer = controllerContainer;
    this.dateContainer = dateContainer;
    this.dateContainerDivider = dateContainerDivider;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.dividerOnBottom = dividerOnBottom;
    this.listIndicator = listIndicator;
    this.listTabContainer = listTabContainer;
    this.listTextView = listTextView;
    this.logInButton = logInButton;
    this.logOutContainer = logOutContainer;
    this.logOutScoreIconLottieView = logOutScoreIconLottieView;
    this.maxScoreTextView = maxScoreTextView;
    this.monthTextView = monthTextView;
    this.nestedScrollView = nestedScrollView;
    this.nextMonthButton = nextMonthButton;
    this.noScoreImageView = noScoreImageView;
    this.previousMonthButton = previousMonthButton;
    this.scoreCalendarContainer = scoreCalendarContainer;
    this.scoreCalendarView = scoreCalendarView;
    this.scoreRecyclerView = scoreRecyclerView;
    this.scoreSubTextView = scoreSubTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.todayButton = todayButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received: the top of the inflated tree, whether or not it was attached
    // to a parent.
    return rootView;
  }

  @NonNull
  public static ScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the result is always
    // this layout's root and never the parent; addView then attaches it. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_score_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout, not only ones created by inflate, as long as
   * the root is a ConstraintLayout and all thirty-four IDs exist beneath it.
   */
  @NonNull
  public static ScoreListBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it holds the ID that was not found.
    int id;
    // A labeled block gives all thirty-four failure checks one exit: a break skips the constructor
    // call and falls through to the exception code.
    missingId: {
      id = R.id.addNewScoreButton;
      ConstraintLayout addNewScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewScoreButton == null) {
        break missingId;
      }

      id = R.id.avgScoreFirstTitleTextView;
      TextView avgScoreFirstTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgScoreFirstTitleTextView == null) {
        break missingId;
      }

      id = R.id.avgScoreTextView;
      TextView avgScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgScoreTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomNewScoreButton;
      ConstraintLayout bottomNewScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomNewScoreButton == null) {
        break missingId;
      }

      id = R.id.calendarIndicator;
      FrameLayout calendarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (calendarIndicator == null) {
        break missingId;
      }

      id = R.id.calendarTabContainer;
      ConstraintLayout calendarTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarTabContainer == null) {
        break missingId;
      }

      id = R.id.calendarTextView;
      TextView calendarTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTextView == null) {
        break missingId;
      }

      id = R.id.controllerContainer;
      LinearLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateContainerDivider;
      FrameLayout dateContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateContainerDivider == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerOnBottom;
      FrameLayout dividerOnBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerOnBottom == null) {
        break missingId;
      }

      id = R.id.listIndicator;
      FrameLayout listIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listIndicator == null) {
        break missingId;
      }

      id = R.id.listTabContainer;
      ConstraintLayout listTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (listTabContainer == null) {
        break missingId;
      }

      id = R.id.listTextView;
      TextView listTextView = ViewBindings.findChildViewById(rootView, id);
      if (listTextView == null) {
        break missingId;
      }

      id = R.id.logInButton;
      TextView logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.logOutContainer;
      ConstraintLayout logOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logOutContainer == null) {
        break missingId;
      }

      // Lookups run strictly in order. If this view and toolBar were both missing, bind would stop
      // here and report only this one; toolBar would surface on a later attempt once this one is
      // restored.
      id = R.id.logOutScoreIconLottieView;
      LottieAnimationView logOutScoreIconLottieView = ViewBindings.findChildViewById(rootView, id);
      if (logOutScoreIconLottieView == null) {
        break missingId;
      }

      id = R.id.maxScoreTextView;
      TextView maxScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxScoreTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      ImageView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.noScoreImageView;
      ImageView noScoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (noScoreImageView == null) {
        break missingId;
      }

      id = R.id.previousMonthButton;
      ImageView previousMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (previousMonthButton == null) {
        break missingId;
      }

      id = R.id.scoreCalendarContainer;
      ConstraintLayout scoreCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreCalendarContainer == null) {
        break missingId;
      }

      // findChildViewById infers its return type from the variable, so a view with this ID but of
      // a different class throws ClassCastException on assignment instead of breaking to the
      // missing-ID path.
      id = R.id.scoreCalendarView;
      CalendarView scoreCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (scoreCalendarView == null) {
        break missingId;
      }

      id = R.id.scoreRecyclerView;
      RecyclerView scoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoreSubTextView;
      TextView scoreSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreSubTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.todayButton;
      TextView todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      // Last check; passing it means all lookups succeeded, and the only remaining failure is the
      // root cast below.
      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast happens only now, after every lookup, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException and never as a missing ID.
      return new ScoreListBinding((ConstraintLayout) rootView, addNewScoreButton,
          avgScoreFirstTitleTextView, avgScoreTextView, backButton, bottomNewScoreButton,
          calendarIndicator, calendarTabContainer, calendarTextView, controllerContainer,
          dateContainer, dateContainerDivider, dateTextView, divider, dividerOnBottom,
          listIndicator, listTabContainer, listTextView, logInButton, logOutContainer,
          logOutScoreIconLottieView, maxScoreTextView, monthTextView, nestedScrollView,
          nextMonthButton, noScoreImageView, previousMonthButton, scoreCalendarContainer,
          scoreCalendarView, scoreRecyclerView, scoreSubTextView, swipeRefreshLayout, tabLayout,
          todayButton, toolBar);
    }
    // getResourceName turns the numeric ID into its full name, so a missing todayButton gives a
    // message ending in id/todayButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException; neither bind nor inflate catches it, so it
    // reaches whoever called them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

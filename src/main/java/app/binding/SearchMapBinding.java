/*
 * Binds the activity_search_map layout: a toolbar with a back button, three tab groups (driving
 * range, instructor, keyword) each made of a container and an underline, a keyword row, and an
 * included keyword-search sub-layout. bind looks up each required view in a fixed order and wraps
 * the included layout in LayoutMapSearchKeywordBinding. It throws a NullPointerException naming
 * the first missing id. The inflate overloads build the layout and delegate to bind, and the
 * returned instance holds only final references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SearchMapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout drivingRangeTabContainer;

  @NonNull
  public final TextView drivingRangeTextView;

  @NonNull
  public final FrameLayout drivingRangeUnderLine;

  @NonNull
  public final LinearLayout instructorTabContainer;

  @NonNull
  public final TextView instructorTextView;

  @NonNull
  public final FrameLayout instructorUnderLine;

  /**
   * Unlike the other two tab groups, the keyWord tab has no text view held in this binding, only
   * its container and underline.
   */
  @NonNull
  public final LinearLayout keyWordTabContainer;

  @NonNull
  public final FrameLayout keyWordUnderLine;

  /**
   * Spelled keyword, separate from the keyWord tab fields above. The two spellings are distinct
   * ids and must not be swapped when editing.
   */
  @NonNull
  public final LinearLayout keywordContainer;

  @NonNull
  public final TextView keywordTextView;

  /**
   * Nested binding for the included layout, so its children are reached through
   * mapSearchKeyWordLayout rather than as fields here.
   */
  @NonNull
  public final LayoutMapSearchKeywordBinding mapSearchKeyWordLayout;

  @NonNull
  public final ConstraintLayout toolBar;

  private SearchMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout drivingRangeTabContainer, @NonNull TextView drivingRangeTextView,
      @NonNull FrameLayout drivingRangeUnderLine, @NonNull LinearLayout instructorTabContainer,
      @NonNull TextView instructorTextView, @NonNull FrameLayout instructorUnderLine,
      @NonNull LinearLayout keyWordTabContainer, @NonNull FrameLayout keyWordUnderLine,
      @NonNull LinearLayout keywordContainer, @NonNull TextView keywordTextView,
      @NonNull LayoutMapSearchKeywordBinding mapSearchKeyWordLayout,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.drivingRangeTabContainer = drivingRangeTabContainer;
    this.drivingRangeTextView = drivingRangeTextView;
    this.drivingRangeUnderLine = drivingRangeUnderLine;
    this.instructorTabContainer = instructorTabContainer;
    this.instructorTextView = instructorTextView;
    this.instructorUnderLine = instructorUnderLine;
    this.keyWordTabContainer = keyWordTabContainer;
    this.keyWordUnderLine = keyWordUnderLine;
    this.keywordContainer = keywordContainer;
    this.keywordTextView = keywordTextView;
    this.mapSearchKeyWordLayout = mapSearchKeyWordLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMapBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by addView when asked. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMapBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so that after a break it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.drivingRangeTabContainer;
      LinearLayout drivingRangeTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTabContainer == null) {
        break missingId;
      }

      id = R.id.drivingRangeTextView;
      TextView drivingRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeTextView == null) {
        break missingId;
      }

      id = R.id.drivingRangeUnderLine;
      FrameLayout drivingRangeUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeUnderLine == null) {
        break missingId;
      }

      id = R.id.instructorTabContainer;
      LinearLayout instructorTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorTabContainer == null) {
        break missingId;
      }

      id = R.id.instructorTextView;
      TextView instructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorTextView == null) {
        break missingId;
      }

      id = R.id.instructorUnderLine;
      FrameLayout instructorUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (instructorUnderLine == null) {
        break missingId;
      }

      id = R.id.keyWordTabContainer;
      LinearLayout keyWordTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyWordTabContainer == null) {
        break missingId;
      }

      id = R.id.keyWordUnderLine;
      FrameLayout keyWordUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (keyWordUnderLine == null) {
        break missingId;
      }

      id = R.id.keywordContainer;
      LinearLayout keywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (keywordContainer == null) {
        break missingId;
      }

      id = R.id.keywordTextView;
      TextView keywordTextView = ViewBindings.findChildViewById(rootView, id);
      if (keywordTextView == null) {
        break missingId;
      }

      id = R.id.mapSearchKeyWordLayout;
      // Looked up as a plain View; its inner views are resolved by
      // LayoutMapSearchKeywordBinding.bind.
      View mapSearchKeyWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapSearchKeyWordLayout == null) {
        break missingId;
      }
      // Runs before the toolBar lookup, so an exception from the nested bind leaves this method
      // before toolBar is checked. A missing toolBar is reported only once the included layout has
      // bound.
      LayoutMapSearchKeywordBinding binding_mapSearchKeyWordLayout = LayoutMapSearchKeywordBinding.bind(mapSearchKeyWordLayout);

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SearchMapBinding((ConstraintLayout) rootView, backButton, drivingRangeTabContainer,
          drivingRangeTextView, drivingRangeUnderLine, instructorTabContainer, instructorTextView,
          instructorUnderLine, keyWordTabContainer, keyWordUnderLine, keywordContainer,
          keywordTextView, binding_mapSearchKeyWordLayout, toolBar);
    }
    // For example, a missing keyWordUnderLine breaks with id still R.id.keyWordUnderLine, so the
    // message names that entry even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

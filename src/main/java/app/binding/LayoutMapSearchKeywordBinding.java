/*
 * Binds the keyword search layout of a map screen: a search EditText with a clear icon, a
 * recent-history list with a delete-all button, area and suggestion lists, containers, and a
 * bottom banner view. inflate builds the layout and hands its root to bind. bind looks up ten
 * children by id, takes the keyword container from the root itself, and builds the holder only if
 * every lookup succeeds. Otherwise it throws with the resource name of the first missing child, so
 * code holding an instance can use any field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMapSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView areaRecyclerView;

  /**
   * Typed as PlutoView, so the lookup result is cast to that class when assigned; a view of
   * another class under this id fails with ClassCastException.
   */
  @NonNull
  public final PlutoView bottomBannerView;

  @NonNull
  public final TextView deleteAllHistoryButtonOnSearch;

  @NonNull
  public final ImageView deleteSearchTextOnSearch;

  @NonNull
  public final ConstraintLayout editAreaContainer;

  @NonNull
  public final EditText editTextOnMapSearch;

  @NonNull
  public final ConstraintLayout historyContainer;

  @NonNull
  public final RecyclerView historyRecyclerViewOnSearch;

  /**
   * Same object as root, since bind assigns it from the cast root view rather than by id.
   */
  @NonNull
  public final ConstraintLayout keyWordContainer;

  @NonNull
  public final TextView recentKeyWordTextViewOnSearch;

  @NonNull
  public final RecyclerView suggestRecyclerView;

  private LayoutMapSearchKeywordBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView areaRecyclerView, @NonNull PlutoView bottomBannerView,
      @NonNull TextView deleteAllHistoryButtonOnSearch,
      @NonNull ImageView deleteSearchTextOnSearch,
      @NonNull ConstraintLayout editAreaContainer, @NonNull EditText editTextOnMapSearch,
      @NonNull ConstraintLayout historyContainer,
      @NonNull RecyclerView historyRecyclerViewOnSearch,
      @NonNull ConstraintLayout keyWordContainer,
      @NonNull TextView recentKeyWordTextViewOnSearch,
      @NonNull RecyclerView suggestRecyclerView) {
    this.root = root;
    this.areaRecyclerView = areaRecyclerView;
    this.bottomBannerView = bottomBannerView;
    this.deleteAllHistoryButtonOnSearch = deleteAllHistoryButtonOnSearch;
    this.deleteSearchTextOnSearch = deleteSearchTextOnSearch;
    this.editAreaContainer = editAreaContainer;
    this.editTextOnMapSearch = editTextOnMapSearch;
    this.historyContainer = historyContainer;
    this.historyRecyclerViewOnSearch = historyRecyclerViewOnSearch;
    this.keyWordContainer = keyWordContainer;
    this.recentKeyWordTextViewOnSearch = recentKeyWordTextViewOnSearch;
    this.suggestRecyclerView = suggestRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMapSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root carries no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing attach false makes the inflater build fitting layout params
    // but leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_map_search_keyword, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapSearchKeywordBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // id is assigned before each search and is still set after a break, which is how the code
    // below knows which view was missing; only the first missing one is reported.
    missingId: {
      id = R.id.areaRecyclerView;
      RecyclerView areaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (areaRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomBannerView;
      // The generic lookup returns whatever view has this id, cast to PlutoView at this
      // assignment.
      PlutoView bottomBannerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerView == null) {
        break missingId;
      }

      id = R.id.deleteAllHistoryButtonOnSearch;
      TextView deleteAllHistoryButtonOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllHistoryButtonOnSearch == null) {
        break missingId;
      }

      id = R.id.deleteSearchTextOnSearch;
      ImageView deleteSearchTextOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchTextOnSearch == null) {
        break missingId;
      }

      id = R.id.editAreaContainer;
      ConstraintLayout editAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (editAreaContainer == null) {
        break missingId;
      }

      id = R.id.editTextOnMapSearch;
      EditText editTextOnMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextOnMapSearch == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      ConstraintLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyRecyclerViewOnSearch;
      RecyclerView historyRecyclerViewOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerViewOnSearch == null) {
        break missingId;
      }

      // The root itself serves as the keyword container, so no id lookup is made; a root of
      // another type throws ClassCastException, but only if the eight lookups before it succeeded.
      ConstraintLayout keyWordContainer = (ConstraintLayout) rootView;

      id = R.id.recentKeyWordTextViewOnSearch;
      TextView recentKeyWordTextViewOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (recentKeyWordTextViewOnSearch == null) {
        break missingId;
      }

      id = R.id.suggestRecyclerView;
      RecyclerView suggestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestRecyclerView == null) {
        break missingId;
      }

      // All ten children were found; the root is cast a second time for the private root field,
      // making root and keyWordContainer identical.
      return new LayoutMapSearchKeywordBinding((ConstraintLayout) rootView, areaRecyclerView,
          bottomBannerView, deleteAllHistoryButtonOnSearch, deleteSearchTextOnSearch,
          editAreaContainer, editTextOnMapSearch, historyContainer, historyRecyclerViewOnSearch,
          keyWordContainer, recentKeyWordTextViewOnSearch, suggestRecyclerView);
    }
    // getResourceName yields the package-qualified name of the failing id, which is appended to
    // the message so the absent view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a search bar layout with a ConstraintLayout root. The root holds an input field, clear,
 * divider and search-icon images, a LinearLayout edit box and a search text view. inflate creates
 * the view tree and hands it to bind. bind resolves each child by id and returns a binding with
 * every field set, or throws naming the first id it cannot find. The root is exposed twice,
 * through getRoot and through the searchBar field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etInputText;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final AppCompatImageView ivSearchIcon;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final LinearLayout searchEditBox;

  @NonNull
  public final AppCompatTextView tvSearch;

  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etInputText,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivDivider,
      @NonNull AppCompatImageView ivSearchIcon, @NonNull ConstraintLayout searchBar,
      @NonNull LinearLayout searchEditBox, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.etInputText = etInputText;
    this.ivClear = ivClear;
    this.ivDivider = ivDivider;
    this.ivSearchIcon = ivSearchIcon;
    this.searchBar = searchBar;
    this.searchEditBox = searchEditBox;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. addView attaches
    // the view when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id. The search stops at
    // the first absence: if etInputText and tvSearch are both missing, only etInputText is named.
    missingId: {
      id = app.res.ViewIds.etInputText;
      AppCompatEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivDivider;
      AppCompatImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = app.res.ViewIds.ivSearchIcon;
      AppCompatImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // searchBar is the root itself, so it has no lookup and leaves id unchanged. A root that is
      // not a ConstraintLayout throws ClassCastException here, partway through the lookups.
      ConstraintLayout searchBar = (ConstraintLayout) rootView;

      id = app.res.ViewIds.searchEditBox;
      LinearLayout searchEditBox = ViewBindings.findChildViewById(rootView, id);
      if (searchEditBox == null) {
        break missingId;
      }

      id = app.res.ViewIds.tvSearch;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, etInputText, ivClear, ivDivider,
          ivSearchIcon, searchBar, searchEditBox, tvSearch);
    }
    // Converts the stored int id to its resource name so the error text is readable.
    // NullPointerException is thrown rather than returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

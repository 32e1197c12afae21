/*
 * Binds the layout_detail_time_select_on_map_hidden layout, exposing two recycler views, two title
 * text views and the root itself under its own field name. bind looks up the four children by id
 * in order and throws a NullPointerException naming the first one missing. It takes the root
 * directly instead of searching for it, so the root is stored twice, as rootView and as
 * detailTimeSelectOnMapLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutDetailTimeSelectOnMapHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dayRecyclerView;

  @NonNull
  public final TextView detailDaySelectTitleTextView;

  @NonNull
  public final RecyclerView detailTimeRecyclerView;

  /**
   * Same object as rootView; bind sets it from the root, not through a child lookup.
   */
  @NonNull
  public final ConstraintLayout detailTimeSelectOnMapLayout;

  @NonNull
  public final TextView detailTimeSelectTitleTextView;

  private LayoutDetailTimeSelectOnMapHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dayRecyclerView, @NonNull TextView detailDaySelectTitleTextView,
      @NonNull RecyclerView detailTimeRecyclerView,
      @NonNull ConstraintLayout detailTimeSelectOnMapLayout,
      @NonNull TextView detailTimeSelectTitleTextView) {
    this.rootView = rootView;
    this.dayRecyclerView = dayRecyclerView;
    this.detailDaySelectTitleTextView = detailDaySelectTitleTextView;
    this.detailTimeRecyclerView = detailTimeRecyclerView;
    this.detailTimeSelectOnMapLayout = detailTimeSelectOnMapLayout;
    this.detailTimeSelectTitleTextView = detailTimeSelectTitleTextView;
  }


  @NonNull 
  public static LayoutDetailTimeSelectOnMapHiddenBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent and no attach: the root is created detached, and its layout params are not
    // generated from a container.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static LayoutDetailTimeSelectOnMapHiddenBinding inflate(
      @NonNull final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachParent) {
    // attachToRoot false keeps root as this layout's own view; when attachParent is true the code
    // adds it itself, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_detail_time_select_on_map_hidden, parent, false);
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  @NonNull
  public static LayoutDetailTimeSelectOnMapHiddenBinding bind(@NonNull final View rootView) {
    int id;

    id = R.id.dayRecyclerView;
    // findChildViewById searches only below rootView and returns null on no match; the cast fixes
    // the RecyclerView type.
    final RecyclerView dayRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (dayRecyclerView == null)
      throw missingId(rootView, id);

    id = R.id.detailDaySelectTitleTextView;
    final TextView detailDaySelectTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (detailDaySelectTitleTextView == null)
      throw missingId(rootView, id);

    id = R.id.detailTimeRecyclerView;
    final RecyclerView detailTimeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (detailTimeRecyclerView == null)
      throw missingId(rootView, id);

    // The root view itself carries this layout's id.
    final ConstraintLayout detailTimeSelectOnMapLayout = (ConstraintLayout) rootView;

    // The root cast sits between lookups. A root of the wrong class therefore throws
    // ClassCastException after the first three children are found, but before this title is
    // checked.
    id = R.id.detailTimeSelectTitleTextView;
    final TextView detailTimeSelectTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (detailTimeSelectTitleTextView == null)
      throw missingId(rootView, id);

    // Reached only when all four children were found, so every @NonNull field holds a view.
    return new LayoutDetailTimeSelectOnMapHiddenBinding(detailTimeSelectOnMapLayout, dayRecyclerView,
      detailDaySelectTitleTextView, detailTimeRecyclerView, detailTimeSelectOnMapLayout,
      detailTimeSelectTitleTextView);
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  private static NullPointerException missingId(@NonNull final View rootView, final int id) {
    final String idName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

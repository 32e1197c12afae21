/*
 * Gives typed access to the views of the layout_detail_time_select_field_on_map_hidden layout,
 * whose ConstraintLayout root holds two RecyclerViews and two TextViews. Both inflate overloads
 * build that tree and hand its root to bind. bind finds each child by id and only then calls the
 * private constructor, so a holder exists only when every child was found, and its final fields
 * never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class DetailTimeSelectFieldOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking it up, so no id
   * lookup is made for this field.
   */
  @NonNull
  public final ConstraintLayout detailTimeSelectFieldOnMapLayout;

  @NonNull
  public final RecyclerView golfClubDayRecyclerView;

  @NonNull
  public final TextView golfClubDetailDaySelectTitleTextView;

  @NonNull
  public final RecyclerView golfClubDetailTimeRecyclerView;

  @NonNull
  public final TextView golfClubDetailTimeSelectTitleTextView;

  private DetailTimeSelectFieldOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailTimeSelectFieldOnMapLayout,
      @NonNull RecyclerView golfClubDayRecyclerView,
      @NonNull TextView golfClubDetailDaySelectTitleTextView,
      @NonNull RecyclerView golfClubDetailTimeRecyclerView,
      @NonNull TextView golfClubDetailTimeSelectTitleTextView) {
    this.rootView = rootView;
    this.detailTimeSelectFieldOnMapLayout = detailTimeSelectFieldOnMapLayout;
    this.golfClubDayRecyclerView = golfClubDayRecyclerView;
    this.golfClubDetailDaySelectTitleTextView = golfClubDetailDaySelectTitleTextView;
    this.golfClubDetailTimeRecyclerView = golfClubDetailTimeRecyclerView;
    this.golfClubDetailTimeSelectTitleTextView = golfClubDetailTimeSelectTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailTimeSelectFieldOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-derived layout params, so only the
    // layout's own attributes apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailTimeSelectFieldOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view, and the add happens below only on request. A true attachToParent therefore
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_detail_time_select_field_on_map_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailTimeSelectFieldOnMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so only the
    // first missing one is reported, and the return inside is reached only when all four are
    // present.
    missingId: {
      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      ConstraintLayout detailTimeSelectFieldOnMapLayout = (ConstraintLayout) rootView;

      id = R.id.golfClubDayRecyclerView;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when no view carries the id.
      RecyclerView golfClubDayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubDayRecyclerView == null) {
        break missingId;
      }

      id = R.id.golfClubDetailDaySelectTitleTextView;
      TextView golfClubDetailDaySelectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubDetailDaySelectTitleTextView == null) {
        break missingId;
      }

      id = R.id.golfClubDetailTimeRecyclerView;
      RecyclerView golfClubDetailTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubDetailTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.golfClubDetailTimeSelectTitleTextView;
      TextView golfClubDetailTimeSelectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubDetailTimeSelectTitleTextView == null) {
        break missingId;
      }

      return new DetailTimeSelectFieldOnMapBinding((ConstraintLayout) rootView,
          detailTimeSelectFieldOnMapLayout, golfClubDayRecyclerView,
          golfClubDetailDaySelectTitleTextView, golfClubDetailTimeRecyclerView,
          golfClubDetailTimeSelectTitleTextView);
    }
    // getResourceName gives the full package:type/entry name. For example, a layout lacking only
    // the time title view yields a message ending in id/golfClubDetailTimeSelectTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_golf_club_date layout: a ConstraintLayout root holding date and weekday TextViews
 * and a CircleImageView named selectedBackground. bind casts the root first, then finds the three
 * children one by one. The first child that is absent stops the search, and its resource name goes
 * into a NullPointerException message. The inflate overloads only create the view and delegate to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GolfClubDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dayOfWeekTextView;

  /**
   * findChildViewById returns whatever view carries this id, so a view that is not a
   * CircleImageView fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final CircleImageView selectedBackground;

  @NonNull
  public static GolfClubDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubDateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent shapes only the layout parameters here; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_club_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private GolfClubDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull TextView dayOfWeekTextView, @NonNull CircleImageView selectedBackground) {
    this.rootView = rootView;
    this.container = container;
    this.dateTextView = dateTextView;
    this.dayOfWeekTextView = dayOfWeekTextView;
    this.selectedBackground = selectedBackground;
  }

  @NonNull
  public static GolfClubDateItemBinding bind(@NonNull View rootView) {
    // Unlike the per-child lookups, this cast runs before the labelled block, so a wrong root type
    // fails before any child is checked; container and rootView then refer to the same object.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // On a missing child view, id holds its id for the error below.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dayOfWeekTextView;
      TextView dayOfWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekTextView == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      CircleImageView selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      return new GolfClubDateItemBinding((ConstraintLayout) rootView, container, dateTextView,
          dayOfWeekTextView, selectedBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

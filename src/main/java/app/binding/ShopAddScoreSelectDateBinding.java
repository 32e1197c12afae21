/*
 * Binds the layout_shop_add_score_select_date layout: a ConstraintLayout root holding a
 * MaterialCalendarView from the prolificinteractive calendar library, an ImageView and a TextView.
 * Callers use inflate to build a new tree, or bind for a tree already inflated. Both end in bind,
 * which resolves the three children by id and returns a holder only when all of them are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melterio.quaberex.R;

public final class ShopAddScoreSelectDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup's generic result is assigned to this type, so a view of another class under
   * R.id.calendarView fails with ClassCastException at that assignment.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView titleTextView;

  private ShopAddScoreSelectDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ImageView exitButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.exitButton = exitButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAddScoreSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAddScoreSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view joins it solely through the addView
    // below.
    View root = inflater.inflate(R.layout.layout_shop_add_score_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAddScoreSelectDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run calendarView, exitButton, titleTextView, and a break leaves id at the first one
    // found missing.
    missingId: {
      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ShopAddScoreSelectDateBinding((ConstraintLayout) rootView, calendarView, exitButton,
          titleTextView);
    }
    // Turns the failing id into its full resource name, such as package:id/exitButton, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

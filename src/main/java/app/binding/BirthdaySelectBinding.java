/*
 * Holds typed references to a date picker and two text views inside the birthday-select layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout through an inflate overload,
 * which ends in bind, or call bind on a view they already have. bind looks up each child by ID and
 * throws a NullPointerException naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class BirthdaySelectBinding implements ViewBinding {
  @NonNull
  public final DatePicker birthDayPicker;

  @NonNull
  public final TextView birthDaySaveTextView;

  @NonNull
  public final TextView birthDayTextView;

  /**
   * Root of the layout; getRoot returns it so callers can place the whole layout, while the public
   * fields reach into it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private BirthdaySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker birthDayPicker, @NonNull TextView birthDaySaveTextView,
      @NonNull TextView birthDayTextView) {
    this.rootView = rootView;
    this.birthDayPicker = birthDayPicker;
    this.birthDaySaveTextView = birthDaySaveTextView;
    this.birthDayTextView = birthDayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; the if
    // below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_birthday_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdaySelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID of the view just found
    // missing, and the message after the block names that view.
    missingId: {
      id = R.id.birthDayPicker;
      DatePicker birthDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (birthDayPicker == null) {
        break missingId;
      }

      id = R.id.birthDaySaveTextView;
      TextView birthDaySaveTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDaySaveTextView == null) {
        break missingId;
      }

      id = R.id.birthDayTextView;
      TextView birthDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDayTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here instead.
      return new BirthdaySelectBinding((ConstraintLayout) rootView, birthDayPicker,
          birthDaySaveTextView, birthDayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

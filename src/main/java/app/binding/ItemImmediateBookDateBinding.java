/*
 * Binds a date item made of a date text, a weekday text and a CircleImageView, with the root
 * ConstraintLayout exposed again as container. inflate builds the layout and hands the root to
 * bind. bind resolves the three children in order and either returns the binding or throws naming
 * the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemImmediateBookDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final CircleImageView selectedBackgroundImageView;

  @NonNull
  public final TextView weekDayTextView;

  private ItemImmediateBookDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull CircleImageView selectedBackgroundImageView,
      @NonNull TextView weekDayTextView) {
    this.rootView = rootView;
    this.container = container;
    this.dateTextView = dateTextView;
    this.selectedBackgroundImageView = selectedBackgroundImageView;
    this.weekDayTextView = weekDayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImmediateBookDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImmediateBookDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching with false gives the root layout parameters from that
    // container; attaching happens in addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_immediate_book_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImmediateBookDateBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException first. container and getRoot() refer to one view.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With dateTextView present but selectedBackgroundImageView and weekDayTextView both absent,
    // id becomes R.id.selectedBackgroundImageView and weekDayTextView is not looked up.
    missingId: {
      TextView dateTextView = ViewBindings.findChildViewById(rootView, R.id.dateTextView);
      if (dateTextView == null) {
        id = R.id.dateTextView;
        break missingId;
      }

      CircleImageView selectedBackgroundImageView = ViewBindings.findChildViewById(rootView, R.id.selectedBackgroundImageView);
      if (selectedBackgroundImageView == null) {
        id = R.id.selectedBackgroundImageView;
        break missingId;
      }

      TextView weekDayTextView = ViewBindings.findChildViewById(rootView, R.id.weekDayTextView);
      if (weekDayTextView == null) {
        id = R.id.weekDayTextView;
        break missingId;
      }

      return new ItemImmediateBookDateBinding((ConstraintLayout) rootView, container, dateTextView,
          selectedBackgroundImageView, weekDayTextView);
    }
    // Only one ID is reported per call, so a layout lacking several views shows them one at a time
    // as each is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

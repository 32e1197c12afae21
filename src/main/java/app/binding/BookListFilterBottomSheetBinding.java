/*
 * Binds the fifteen required child views of the book list filter bottom sheet layout to final
 * fields, so callers reach each view without doing their own lookups. Both inflate overloads
 * inflate that layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind finds every view by id before it builds the object, so an instance exists only
 * when all fifteen were found. Otherwise it throws, naming the first missing id. The instance
 * holds no other state, and its fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;
import com.melterio.quaberex.R;

public final class BookListFilterBottomSheetBinding implements ViewBinding {
  /**
   * The inflated root is private and is read through getRoot. None of the public fields refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ConstraintLayout monthListContainer;

  /**
   * monthPicker and yearPicker are the NumberPicker from the imported third-party picker library,
   * not the platform widget, so that library defines their API.
   */
  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TextView selectedMonthTextView;

  @NonNull
  public final ConstraintLayout showRegisteredByShopBookContainer;

  @NonNull
  public final ImageView showRegisteredByShopBookImageView;

  @NonNull
  public final TextView showRegisteredByShopBookTextView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView typeRecyclerView;

  @NonNull
  public final TextView typeTitleTextView;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null. It only stores references.
   */
  private BookListFilterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateContainer, @NonNull RecyclerView dateRecyclerView,
      @NonNull FrameLayout divider, @NonNull ConstraintLayout monthListContainer,
      @NonNull NumberPicker monthPicker, @NonNull TextView saveTextView,
      @NonNull TextView selectedMonthTextView,
      @NonNull ConstraintLayout showRegisteredByShopBookContainer,
      @NonNull ImageView showRegisteredByShopBookImageView,
      @NonNull TextView showRegisteredByShopBookTextView, @NonNull TextView timeTitleTextView,
      @NonNull TextView titleTextView, @NonNull RecyclerView typeRecyclerView,
      @NonNull TextView typeTitleTextView, @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateRecyclerView = dateRecyclerView;
    this.divider = divider;
    this.monthListContainer = monthListContainer;
    this.monthPicker = monthPicker;
    this.saveTextView = saveTextView;
    this.selectedMonthTextView = selectedMonthTextView;
    this.showRegisteredByShopBookContainer = showRegisteredByShopBookContainer;
    this.showRegisteredByShopBookImageView = showRegisteredByShopBookImageView;
    this.showRegisteredByShopBookTextView = showRegisteredByShopBookTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.titleTextView = titleTextView;
    this.typeRecyclerView = typeRecyclerView;
    this.typeTitleTextView = typeTitleTextView;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that was passed to bind, so changes made through it affect the live view
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static BookListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout params declared on the root tag are therefore not resolved
    // against a parent, and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater still uses parent to build the root's
    // layout params but returns the inflated root itself rather than parent. That root is what
    // bind needs.
    View root = inflater.inflate(R.layout.layout_book_list_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static BookListFilterBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every failed lookup shares one exit. A break skips the constructor call and falls through to
    // the error after the block, while success returns from inside the block.
    missingId: {
      // id is assigned before each lookup, so on a break it still holds the view that was not
      // found. Lookups run in field order, so when several views are missing, only the first in
      // that order is reported.
      id = R.id.dateContainer;
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.monthListContainer;
      ConstraintLayout monthListContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthListContainer == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.selectedMonthTextView;
      TextView selectedMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMonthTextView == null) {
        break missingId;
      }

      id = R.id.showRegisteredByShopBookContainer;
      ConstraintLayout showRegisteredByShopBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (showRegisteredByShopBookContainer == null) {
        break missingId;
      }

      id = R.id.showRegisteredByShopBookImageView;
      ImageView showRegisteredByShopBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (showRegisteredByShopBookImageView == null) {
        break missingId;
      }

      id = R.id.showRegisteredByShopBookTextView;
      TextView showRegisteredByShopBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (showRegisteredByShopBookTextView == null) {
        break missingId;
      }

      id = R.id.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.typeRecyclerView;
      RecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      id = R.id.typeTitleTextView;
      TextView typeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTitleTextView == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. If the layout's root is not a
      // ConstraintLayout, the cast throws ClassCastException here instead of the missing-view
      // error.
      return new BookListFilterBottomSheetBinding((ConstraintLayout) rootView, dateContainer,
          dateRecyclerView, divider, monthListContainer, monthPicker, saveTextView,
          selectedMonthTextView, showRegisteredByShopBookContainer, showRegisteredByShopBookImageView,
          showRegisteredByShopBookTextView, timeTitleTextView, titleTextView, typeRecyclerView,
          typeTitleTextView, yearPicker);
    }
    // Example: if monthPicker is absent, id still holds R.id.monthPicker at the break.
    // getResourceName turns it into a name in package:type/entry form that ends in id/monthPicker,
    // so the message carries a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

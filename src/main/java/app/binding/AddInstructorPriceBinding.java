/*
 * Inflates or wraps the activity_add_instructor_price layout and resolves 21 of its descendant
 * views by id into public final fields, keeping the ConstraintLayout root private and returning it
 * from getRoot. Both inflate overloads end in bind. bind looks up the views in a fixed order,
 * stops at the first absent one and throws an exception naming its resource id, so a returned
 * instance has every field non-null. Callers either inflate through this class or pass an already
 * inflated root to bind, because the private constructor leaves no other way to build an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances hold view references and nothing else, so text typed into the four EditText fields
 * stays in the views themselves and is not read or changed here.
 */
public final class AddInstructorPriceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to that type; getRoot is the
   * sole reader of this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ConstraintLayout editPeriodContainer;

  @NonNull
  public final ImageView exitButton;

  /**
   * CircleImageView comes from the third-party CircleImageView library; because findChildViewById
   * infers its return type from the assignment, a view with this id of any other class fails with
   * ClassCastException in bind rather than coming back null.
   */
  @NonNull
  public final CircleImageView firstDotImageView;

  /**
   * One of four EditText fields, with lessonTimeEditText, originalPriceEditText and
   * salePriceEditText; the remaining 17 children are TextView, ImageView, CircleImageView,
   * ConstraintLayout or LinearLayout.
   */
  @NonNull
  public final EditText lessonCountEditText;

  @NonNull
  public final TextView lessonCountTextView;

  @NonNull
  public final TextView lessonCountTitleTextView;

  @NonNull
  public final EditText lessonTimeEditText;

  @NonNull
  public final TextView lessonTimeTitleTextView;

  @NonNull
  public final EditText originalPriceEditText;

  @NonNull
  public final TextView originalPriceTitleTextView;

  @NonNull
  public final ImageView periodDropDownImageView;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final TextView periodTitleTextView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final EditText salePriceEditText;

  @NonNull
  public final TextView salePriceTitleTextView;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final CircleImageView secondDotImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes views that bind has already found and type-checked and performs no checks of its own;
   * keeping it private means every instance comes from bind.
   */
  private AddInstructorPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton, @NonNull ConstraintLayout editPeriodContainer,
      @NonNull ImageView exitButton, @NonNull CircleImageView firstDotImageView,
      @NonNull EditText lessonCountEditText, @NonNull TextView lessonCountTextView,
      @NonNull TextView lessonCountTitleTextView, @NonNull EditText lessonTimeEditText,
      @NonNull TextView lessonTimeTitleTextView, @NonNull EditText originalPriceEditText,
      @NonNull TextView originalPriceTitleTextView, @NonNull ImageView periodDropDownImageView,
      @NonNull TextView periodTextView, @NonNull TextView periodTitleTextView,
      @NonNull LinearLayout priceContainer, @NonNull EditText salePriceEditText,
      @NonNull TextView salePriceTitleTextView, @NonNull ConstraintLayout saveContainer,
      @NonNull TextView saveTextView, @NonNull CircleImageView secondDotImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editPeriodContainer = editPeriodContainer;
    this.exitButton = exitButton;
    this.firstDotImageView = firstDotImageView;
    this.lessonCountEditText = lessonCountEditText;
    this.lessonCountTextView = lessonCountTextView;
    this.lessonCountTitleTextView = lessonCountTitleTextView;
    this.lessonTimeEditText = lessonTimeEditText;
    this.lessonTimeTitleTextView = lessonTimeTitleTextView;
    this.originalPriceEditText = originalPriceEditText;
    this.originalPriceTitleTextView = originalPriceTitleTextView;
    this.periodDropDownImageView = periodDropDownImageView;
    this.periodTextView = periodTextView;
    this.periodTitleTextView = periodTitleTextView;
    this.priceContainer = priceContainer;
    this.salePriceEditText = salePriceEditText;
    this.salePriceTitleTextView = salePriceTitleTextView;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.secondDotImageView = secondDotImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root passed to bind, narrowed to ConstraintLayout, which Java allows as a
   * covariant override of the ViewBinding method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static AddInstructorPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInstructorPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is refused here, so LayoutInflater can build the
    // root's layout params from the parent's type; attaching separately below keeps the inflated
    // root, not the parent, as what bind receives.
    View root = inflater.inflate(R.layout.activity_add_instructor_price, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; the view is added before bind runs, so a failing bind leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInstructorPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: the return inside is reached just when all 21 lookups succeed, and any break
    // jumps past it to the throw below with id still set to the view that was absent.
    missingId: {
      id = R.id.deleteButton;
      // findChildViewById returns null when no view under rootView has this id; a view of the
      // wrong class instead throws ClassCastException at this assignment, before the null check.
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editPeriodContainer;
      ConstraintLayout editPeriodContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPeriodContainer == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.firstDotImageView;
      CircleImageView firstDotImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstDotImageView == null) {
        break missingId;
      }

      id = R.id.lessonCountEditText;
      EditText lessonCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (lessonCountEditText == null) {
        break missingId;
      }

      id = R.id.lessonCountTextView;
      TextView lessonCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonCountTextView == null) {
        break missingId;
      }

      id = R.id.lessonCountTitleTextView;
      TextView lessonCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.lessonTimeEditText;
      EditText lessonTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (lessonTimeEditText == null) {
        break missingId;
      }

      id = R.id.lessonTimeTitleTextView;
      TextView lessonTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.originalPriceEditText;
      EditText originalPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceEditText == null) {
        break missingId;
      }

      id = R.id.originalPriceTitleTextView;
      TextView originalPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.periodDropDownImageView;
      ImageView periodDropDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (periodDropDownImageView == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.periodTitleTextView;
      TextView periodTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTitleTextView == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.salePriceEditText;
      EditText salePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (salePriceEditText == null) {
        break missingId;
      }

      id = R.id.salePriceTitleTextView;
      TextView salePriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (salePriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.secondDotImageView;
      CircleImageView secondDotImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondDotImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout. Arguments must
      // follow the constructor's parameter order; ten of them share the TextView type, so swapping
      // two would still compile while wiring fields to the wrong views.
      return new AddInstructorPriceBinding((ConstraintLayout) rootView, deleteButton,
          editPeriodContainer, exitButton, firstDotImageView, lessonCountEditText,
          lessonCountTextView, lessonCountTitleTextView, lessonTimeEditText, lessonTimeTitleTextView,
          originalPriceEditText, originalPriceTitleTextView, periodDropDownImageView, periodTextView,
          periodTitleTextView, priceContainer, salePriceEditText, salePriceTitleTextView,
          saveContainer, saveTextView, secondDotImageView, titleTextView);
    }
    // id still holds the last lookup tried. If deleteButton is found but editPeriodContainer is
    // not, id holds R.id.editPeriodContainer and the message names that entry in the
    // package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported as NullPointerException, so callers handling layout mismatches must
    // catch that type; views after the missing one are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

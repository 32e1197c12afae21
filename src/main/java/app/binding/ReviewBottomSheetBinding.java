/*
 * Exposes the views of the review bottom-sheet layout as typed final fields, among them a rating
 * bar, a flexbox container and an EditText. inflate creates the layout and hands its root to bind,
 * and bind may also take a root inflated elsewhere. bind looks up all eleven children by ID in a
 * fixed order and returns only when every one exists. Otherwise it throws a NullPointerException
 * naming the first ID not found.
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

import com.google.android.flexbox.FlexboxLayout;
import com.melterio.quaberex.R;

import per.wsj.library.AndRatingBar;

public final class ReviewBottomSheetBinding implements ViewBinding {
  /**
   * The sheet's root, returned by getRoot; it is not itself one of the looked-up fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final ImageView btnHide;

  @NonNull
  public final TextView btnPostNegativeReview;

  @NonNull
  public final TextView btnPostPositiveReview;

  @NonNull
  public final FlexboxLayout cgRatings;

  @NonNull
  public final EditText edRatingTxt;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final LinearLayout linear;

  /**
   * Typed as the library's AndRatingBar; a view with this ID but of another class fails with
   * ClassCastException when the lookup result is assigned, rather than yielding null.
   */
  @NonNull
  public final AndRatingBar rating;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView topTextView;

  private ReviewBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTextView, @NonNull ImageView btnHide,
      @NonNull TextView btnPostNegativeReview, @NonNull TextView btnPostPositiveReview,
      @NonNull FlexboxLayout cgRatings, @NonNull EditText edRatingTxt,
      @NonNull ImageView imgPerson, @NonNull LinearLayout linear, @NonNull AndRatingBar rating,
      @NonNull TextView textView2, @NonNull TextView topTextView) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.btnHide = btnHide;
    this.btnPostNegativeReview = btnPostNegativeReview;
    this.btnPostPositiveReview = btnPostPositiveReview;
    this.cgRatings = cgRatings;
    this.edRatingTxt = edRatingTxt;
    this.imgPerson = imgPerson;
    this.linear = linear;
    this.rating = rating;
    this.textView2 = textView2;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params at inflation; attaching happens on the
    // following lines and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.layout_btmsheet_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBottomSheetBinding bind(@NonNull View rootView) {
    // Reassigned ahead of every lookup so the code after the block knows which ID was missing.
    int id;
    // Breaking out skips the return and falls to the throw, so no partial binding is ever built.
    missingId: {
      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.btnHide;
      ImageView btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnPostNegativeReview;
      TextView btnPostNegativeReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPostNegativeReview == null) {
        break missingId;
      }

      id = R.id.btnPostPositiveReview;
      TextView btnPostPositiveReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPostPositiveReview == null) {
        break missingId;
      }

      id = R.id.cgRatings;
      FlexboxLayout cgRatings = ViewBindings.findChildViewById(rootView, id);
      if (cgRatings == null) {
        break missingId;
      }

      id = R.id.edRatingTxt;
      EditText edRatingTxt = ViewBindings.findChildViewById(rootView, id);
      if (edRatingTxt == null) {
        break missingId;
      }

      // The ID here is img_person, so if this view is absent the message ends in id/img_person
      // rather than the field name imgPerson.
      id = R.id.img_person;
      ImageView imgPerson = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.rating;
      AndRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.topTextView;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all eleven lookups, so a
      // missing view is reported before a wrong root type.
      return new ReviewBottomSheetBinding((ConstraintLayout) rootView, bottomTextView, btnHide,
          btnPostNegativeReview, btnPostPositiveReview, cgRatings, edRatingTxt, imgPerson, linear,
          rating, textView2, topTextView);
    }
    // getResourceName converts the int ID to package:type/entry form; for example, the message
    // ends in id/edRatingTxt when the text input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

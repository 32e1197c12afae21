/*
 * Binds the item_inquiry_form_question layout, a ConstraintLayout root, to nineteen typed child
 * fields. These are seven title/value TextView pairs (age, contact type, etc, name, score, time,
 * weekday), plus timeStampTextView, formUnReadTextView, formIconImageView and two
 * ConstraintLayouts. inflate creates the tree and hands it to bind, which resolves every child in
 * a fixed order and calls the private constructor only after all succeed. The first child that
 * cannot be found stops the search, and the exception carries that view's resource name.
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

import com.melterio.quaberex.R;
import app.res.ViewIds;

public final class InquiryFormQuestionBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final TextView ageTitleTextView;

  /**
   * This field holds a ConstraintLayout, and bind looks it up as one, so code that treats it as a
   * TextView will not compile.
   */
  @NonNull
  public final ConstraintLayout commentTextView;

  @NonNull
  public final TextView contactTypeTextView;

  @NonNull
  public final TextView contactTypeTitleTextView;

  @NonNull
  public final TextView etcTextView;

  @NonNull
  public final TextView etcTitleTextView;

  @NonNull
  public final ImageView formIconImageView;

  @NonNull
  public final TextView formUnReadTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView scoreTitleTextView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView weekdayTextView;

  @NonNull
  public final TextView weekdayTitleTextView;

  private InquiryFormQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTextView, @NonNull TextView ageTitleTextView,
      @NonNull ConstraintLayout commentTextView, @NonNull TextView contactTypeTextView,
      @NonNull TextView contactTypeTitleTextView, @NonNull TextView etcTextView,
      @NonNull TextView etcTitleTextView, @NonNull ImageView formIconImageView,
      @NonNull TextView formUnReadTextView, @NonNull TextView nameTextView,
      @NonNull TextView nameTitleTextView, @NonNull TextView scoreTextView,
      @NonNull TextView scoreTitleTextView, @NonNull TextView timeStampTextView,
      @NonNull TextView timeTextView, @NonNull TextView timeTitleTextView,
      @NonNull ConstraintLayout topContainer, @NonNull TextView weekdayTextView,
      @NonNull TextView weekdayTitleTextView) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.ageTitleTextView = ageTitleTextView;
    this.commentTextView = commentTextView;
    this.contactTypeTextView = contactTypeTextView;
    this.contactTypeTitleTextView = contactTypeTitleTextView;
    this.etcTextView = etcTextView;
    this.etcTitleTextView = etcTitleTextView;
    this.formIconImageView = formIconImageView;
    this.formUnReadTextView = formUnReadTextView;
    this.nameTextView = nameTextView;
    this.nameTitleTextView = nameTitleTextView;
    this.scoreTextView = scoreTextView;
    this.scoreTitleTextView = scoreTitleTextView;
    this.timeStampTextView = timeStampTextView;
    this.timeTextView = timeTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.topContainer = topContainer;
    this.weekdayTextView = weekdayTextView;
    this.weekdayTitleTextView = weekdayTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryFormQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryFormQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater size the root's layout params for that parent
    // without adding it. Attaching is left to the explicit addView below, so the root is never
    // added twice.
    View root = inflater.inflate(R.layout.item_inquiry_form_question, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryFormQuestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in the order listed, and each sets id first, so a break leaves id on the first
    // absent view. For example, if the eight lookups through formIconImageView succeed and
    // formUnReadTextView is absent, the message names formUnReadTextView even if later views are
    // also absent.
    missingId: {
      id = ViewIds.ageTextView;
      // findChildViewById returns a generic type, so the assignment casts implicitly. A view with
      // this id but of another class throws ClassCastException here instead of breaking to the
      // missing-view message.
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = ViewIds.ageTitleTextView;
      TextView ageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTitleTextView == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout to match the field's type; the name alone would suggest a
      // TextView.
      id = ViewIds.commentTextView;
      ConstraintLayout commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = ViewIds.contactTypeTextView;
      TextView contactTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeTextView == null) {
        break missingId;
      }

      id = ViewIds.contactTypeTitleTextView;
      TextView contactTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.etcTextView;
      TextView etcTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTextView == null) {
        break missingId;
      }

      id = ViewIds.etcTitleTextView;
      TextView etcTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.formIconImageView;
      ImageView formIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (formIconImageView == null) {
        break missingId;
      }

      id = ViewIds.formUnReadTextView;
      TextView formUnReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (formUnReadTextView == null) {
        break missingId;
      }

      id = ViewIds.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ViewIds.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = ViewIds.scoreTitleTextView;
      TextView scoreTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStampTextView == null) {
        break missingId;
      }

      id = ViewIds.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = ViewIds.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = ViewIds.weekdayTextView;
      TextView weekdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayTextView == null) {
        break missingId;
      }

      id = ViewIds.weekdayTitleTextView;
      TextView weekdayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayTitleTextView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. Swapping two
      // TextView arguments would still compile but would bind each field to the wrong view.
      return new InquiryFormQuestionBinding((ConstraintLayout) rootView, ageTextView,
          ageTitleTextView, commentTextView, contactTypeTextView, contactTypeTitleTextView,
          etcTextView, etcTitleTextView, formIconImageView, formUnReadTextView, nameTextView,
          nameTitleTextView, scoreTextView, scoreTitleTextView, timeStampTextView, timeTextView,
          timeTitleTextView, topContainer, weekdayTextView, weekdayTitleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

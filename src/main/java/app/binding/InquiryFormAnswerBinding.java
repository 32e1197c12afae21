/*
 * Binds the item_inquiry_form_answer layout to typed fields: twenty child views plus the
 * ConstraintLayout root, which also appears as answerContainer. inflate builds the layout and
 * hands its root to bind. bind looks up each child by id in field order and stops at the first one
 * that is missing, and the private constructor then stores everything. Most fields come in pairs
 * such as ageTextView and ageTitleTextView, each found on its own under its own id, and the
 * instance keeps no state beyond these final references.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class InquiryFormAnswerBinding implements ViewBinding {
  /**
   * Same object as answerContainer, exposed under the ViewBinding contract through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is bound once by bind and stays non-null for the life of the
   * binding.
   */
  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final TextView ageTitleTextView;

  /**
   * Not looked up by id. bind fills this with the root itself, so it always refers to the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout answerContainer;

  @NonNull
  public final TextView answerFormNameTextView;

  /**
   * Typed as the CircleImageView library view. Because findChildViewById is generic, assigning its
   * result here inserts a cast, so a view of another type under this id throws ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final CircleImageView answerFormProfileImageView;

  @NonNull
  public final TextView answerTimeStampTextView;

  /**
   * Despite its name this is a ConstraintLayout, and the layout must declare that id on a
   * ConstraintLayout for the lookup's cast to hold.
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

  /**
   * A plain ImageView, unlike answerFormProfileImageView, so any ImageView subclass under this id
   * is accepted.
   */
  @NonNull
  public final ImageView formIconImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView scoreTitleTextView;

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

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment.
   */
  @NonNull
  public static InquiryFormAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the view itself, so the returned root is always the layout's own
   * root. A non-null parent is needed only when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static InquiryFormAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inquiry_form_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id before looking it up, so the throw after the block can name whichever
   * view broke the chain.
   */
  @NonNull
  public static InquiryFormAnswerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ageTextView;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.ageTitleTextView;
      TextView ageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTitleTextView == null) {
        break missingId;
      }

      // Cast here, after only the two age views have been found, so a root that is not a
      // ConstraintLayout fails with a ClassCastException before the remaining lookups run.
      ConstraintLayout answerContainer = (ConstraintLayout) rootView;

      id = R.id.answerFormNameTextView;
      TextView answerFormNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerFormNameTextView == null) {
        break missingId;
      }

      id = R.id.answerFormProfileImageView;
      CircleImageView answerFormProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerFormProfileImageView == null) {
        break missingId;
      }

      id = R.id.answerTimeStampTextView;
      TextView answerTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTimeStampTextView == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      ConstraintLayout commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.contactTypeTextView;
      TextView contactTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeTextView == null) {
        break missingId;
      }

      id = R.id.contactTypeTitleTextView;
      TextView contactTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.etcTextView;
      TextView etcTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTextView == null) {
        break missingId;
      }

      id = R.id.etcTitleTextView;
      TextView etcTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTitleTextView == null) {
        break missingId;
      }

      id = R.id.formIconImageView;
      ImageView formIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (formIconImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreTitleTextView;
      TextView scoreTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeTitleTextView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      // A nested ConstraintLayout, distinct from the root held in answerContainer, since this one
      // must be a child found under its own id.
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.weekdayTextView;
      TextView weekdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayTextView == null) {
        break missingId;
      }

      id = R.id.weekdayTitleTextView;
      TextView weekdayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root is passed twice, once as rootView
      // and once as answerContainer.
      return new InquiryFormAnswerBinding((ConstraintLayout) rootView, ageTextView, ageTitleTextView,
          answerContainer, answerFormNameTextView, answerFormProfileImageView,
          answerTimeStampTextView, commentTextView, contactTypeTextView, contactTypeTitleTextView,
          etcTextView, etcTitleTextView, formIconImageView, nameTextView, nameTitleTextView,
          scoreTextView, scoreTitleTextView, timeTextView, timeTitleTextView, topContainer,
          weekdayTextView, weekdayTitleTextView);
    }
    // The id left from the failed step becomes a package:id/entry name. If scoreTextView is
    // missing, for example, the message names scoreTextView and the seven lookups after it are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only bind calls this, so every argument has already passed its null check. The arguments are
   * stored exactly in the order bind supplies them.
   */
  private InquiryFormAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ageTextView,
      @NonNull TextView ageTitleTextView, @NonNull ConstraintLayout answerContainer,
      @NonNull TextView answerFormNameTextView,
      @NonNull CircleImageView answerFormProfileImageView,
      @NonNull TextView answerTimeStampTextView, @NonNull ConstraintLayout commentTextView,
      @NonNull TextView contactTypeTextView, @NonNull TextView contactTypeTitleTextView,
      @NonNull TextView etcTextView, @NonNull TextView etcTitleTextView,
      @NonNull ImageView formIconImageView, @NonNull TextView nameTextView,
      @NonNull TextView nameTitleTextView, @NonNull TextView scoreTextView,
      @NonNull TextView scoreTitleTextView, @NonNull TextView timeTextView,
      @NonNull TextView timeTitleTextView, @NonNull ConstraintLayout topContainer,
      @NonNull TextView weekdayTextView, @NonNull TextView weekdayTitleTextView) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.ageTitleTextView = ageTitleTextView;
    this.answerContainer = answerContainer;
    this.answerFormNameTextView = answerFormNameTextView;
    this.answerFormProfileImageView = answerFormProfileImageView;
    this.answerTimeStampTextView = answerTimeStampTextView;
    this.commentTextView = commentTextView;
    this.contactTypeTextView = contactTypeTextView;
    this.contactTypeTitleTextView = contactTypeTitleTextView;
    this.etcTextView = etcTextView;
    this.etcTitleTextView = etcTitleTextView;
    this.formIconImageView = formIconImageView;
    this.nameTextView = nameTextView;
    this.nameTitleTextView = nameTitleTextView;
    this.scoreTextView = scoreTextView;
    this.scoreTitleTextView = scoreTitleTextView;
    this.timeTextView = timeTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.topContainer = topContainer;
    this.weekdayTextView = weekdayTextView;
    this.weekdayTitleTextView = weekdayTitleTextView;
  }
}

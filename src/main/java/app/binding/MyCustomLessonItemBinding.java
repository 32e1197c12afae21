/*
 * Holds typed references to every view of the custom-lesson list item, whose root is a CardView.
 * inflate builds the item tree and passes it to bind, which looks up eighteen children by ID in a
 * fixed order. bind then calls the private constructor only if all of them are present. The root
 * is exposed both through getRoot and as the public myCustomLessonContainer field, and a missing
 * child makes bind throw a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * item_my_custom_lesson 뷰바인딩
 * @property root CardView
 * @property clickableFrameLayout FrameLayout
 * @property contentTextView TextView
 * @property customLessonTitleTextView TextView
 * @property dateTextView TextView
 * @property divider FrameLayout
 * @property instructorListContainer ConstraintLayout
 * @property instructorRecyclerView RecyclerView
 * @property instructorTitleTextView TextView
 * @property locationTextView TextView
 * @property moreButton ImageView
 * @property myCustomLessonContainer CardView
 * @property newCustomLessonContainer LinearLayout
 * @property proposalCountTextView TextView
 * @property stateContainer ConstraintLayout
 * @property stateTextView TextView
 * @property tagRecyclerView RecyclerView
 * @property thumbnailImageView ImageView
 * @property videoStartImageView ImageView
 */
public final class MyCustomLessonItemBinding implements ViewBinding {
  /**
   * Kept private for the ViewBinding contract; getRoot narrows the return type to CardView.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final FrameLayout clickableFrameLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView customLessonTitleTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ConstraintLayout instructorListContainer;

  /**
   * bind only locates this list; it sets no adapter or layout manager, so callers must do that
   * before the list shows anything.
   */
  @NonNull
  public final RecyclerView instructorRecyclerView;

  @NonNull
  public final TextView instructorTitleTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ImageView moreButton;

  /**
   * Not looked up by ID: bind assigns the root itself here, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final CardView myCustomLessonContainer;

  @NonNull
  public final LinearLayout newCustomLessonContainer;

  @NonNull
  public final TextView proposalCountTextView;

  @NonNull
  public final ConstraintLayout stateContainer;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final ImageView videoStartImageView;

  /**
   * Private so instances come only from bind after every lookup succeeded; fields are set once and
   * never reassigned.
   */
  private MyCustomLessonItemBinding(@NonNull CardView root,
      @NonNull FrameLayout clickableFrameLayout, @NonNull TextView contentTextView,
      @NonNull TextView customLessonTitleTextView, @NonNull TextView dateTextView,
      @NonNull FrameLayout divider, @NonNull ConstraintLayout instructorListContainer,
      @NonNull RecyclerView instructorRecyclerView, @NonNull TextView instructorTitleTextView,
      @NonNull TextView locationTextView, @NonNull ImageView moreButton,
      @NonNull CardView myCustomLessonContainer, @NonNull LinearLayout newCustomLessonContainer,
      @NonNull TextView proposalCountTextView, @NonNull ConstraintLayout stateContainer,
      @NonNull TextView stateTextView, @NonNull RecyclerView tagRecyclerView,
      @NonNull ImageView thumbnailImageView, @NonNull ImageView videoStartImageView) {
    this.root = root;
    this.clickableFrameLayout = clickableFrameLayout;
    this.contentTextView = contentTextView;
    this.customLessonTitleTextView = customLessonTitleTextView;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.instructorListContainer = instructorListContainer;
    this.instructorRecyclerView = instructorRecyclerView;
    this.instructorTitleTextView = instructorTitleTextView;
    this.locationTextView = locationTextView;
    this.moreButton = moreButton;
    this.myCustomLessonContainer = myCustomLessonContainer;
    this.newCustomLessonContainer = newCustomLessonContainer;
    this.proposalCountTextView = proposalCountTextView;
    this.stateContainer = stateContainer;
    this.stateTextView = stateTextView;
    this.tagRecyclerView = tagRecyclerView;
    this.thumbnailImageView = thumbnailImageView;
    this.videoStartImageView = videoStartImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * No parent is passed, so the item root is not attached and its layout attributes are not turned
   * into layout params.
   */
  @NonNull
  public static MyCustomLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCustomLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the addView below is the only attachment; a non-null parent still
    // supplies layout params, which matters when the item is created for a list container.
    View root = inflater.inflate(R.layout.item_my_custom_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomLessonItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so an early break leaves the ID of the missing view here for the
    // error message.
    int id;
    // Labeled block used as an early exit: a failed lookup breaks to the throw, success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.clickableFrameLayout;
      // The result is cast to the declared type on assignment, so a view with this ID but of
      // another class fails with ClassCastException instead of being treated as missing.
      FrameLayout clickableFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableFrameLayout == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.customLessonTitleTextView;
      TextView customLessonTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.instructorListContainer;
      ConstraintLayout instructorListContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorListContainer == null) {
        break missingId;
      }

      id = R.id.instructorRecyclerView;
      RecyclerView instructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.instructorTitleTextView;
      TextView instructorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitleTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups, so a root that is not a CardView fails
      // only after the first ten children were found; no null check is needed because rootView is
      // the argument itself.
      CardView myCustomLessonContainer = (CardView) rootView;

      id = R.id.newCustomLessonContainer;
      LinearLayout newCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (newCustomLessonContainer == null) {
        break missingId;
      }

      id = R.id.proposalCountTextView;
      TextView proposalCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (proposalCountTextView == null) {
        break missingId;
      }

      id = R.id.stateContainer;
      ConstraintLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.videoStartImageView;
      ImageView videoStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoStartImageView == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as myCustomLessonContainer, so both refer to one
      // CardView.
      return new MyCustomLessonItemBinding((CardView) rootView, clickableFrameLayout, contentTextView,
          customLessonTitleTextView, dateTextView, divider, instructorListContainer,
          instructorRecyclerView, instructorTitleTextView, locationTextView, moreButton,
          myCustomLessonContainer, newCustomLessonContainer, proposalCountTextView, stateContainer,
          stateTextView, tagRecyclerView, thumbnailImageView, videoStartImageView);
    }
    // Example: if the tag list is absent, id still equals R.id.tagRecyclerView, and the message
    // ends with its resource name of the form package:id/tagRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a lesson item layout whose root is a CardView, created by inflating that
 * layout or by binding an existing tree. bind resolves ten children by id in a fixed order and
 * returns an instance only when all are present; otherwise it throws with the name of the first
 * missing id. The container field is the root itself rather than a looked-up child, so container
 * and getRoot refer to one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemCustomLessonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout clickableFrameLayout;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView customLessonStateTextView;

  @NonNull
  public final TextView customLessonTitleTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout newCustomLessonContainer;

  @NonNull
  public final TextView proposalCountTextView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final ImageView thumbnailImageView;

  /**
   * Private, so callers reach it only through bind, after every lookup has passed its null check.
   */
  private ItemCustomLessonBinding(@NonNull CardView rootView,
      @NonNull FrameLayout clickableFrameLayout, @NonNull CardView container,
      @NonNull TextView customLessonStateTextView, @NonNull TextView customLessonTitleTextView,
      @NonNull TextView dateTextView, @NonNull FrameLayout divider,
      @NonNull TextView locationTextView, @NonNull LinearLayout newCustomLessonContainer,
      @NonNull TextView proposalCountTextView, @NonNull RecyclerView tagRecyclerView,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.clickableFrameLayout = clickableFrameLayout;
    this.container = container;
    this.customLessonStateTextView = customLessonStateTextView;
    this.customLessonTitleTextView = customLessonTitleTextView;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.locationTextView = locationTextView;
    this.newCustomLessonContainer = newCustomLessonContainer;
    this.proposalCountTextView = proposalCountTextView;
    this.tagRecyclerView = tagRecyclerView;
    this.thumbnailImageView = thumbnailImageView;
  }

  /**
   * Returns the CardView root, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it would then return the parent and bind would run on
    // the wrong root. An attaching caller must pass a non-null parent, which receives the view
    // through addView below.
    View root = inflater.inflate(R.layout.item_custom_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomLessonBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    // id tracks the lookup in progress, so a break from the labeled block carries the id of the
    // missing view out to the error path. Example: with clickableFrameLayout and the two lesson
    // text views found but dateTextView absent, the message names dateTextView.
    missingId: {
      id = R.id.clickableFrameLayout;
      // findChildViewById returns null when no view under rootView has this id. That null is the
      // only thing that triggers a break.
      FrameLayout clickableFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableFrameLayout == null) {
        break missingId;
      }

      // Needs no lookup. The cast throws ClassCastException if the root is not a CardView.
      CardView container = (CardView) rootView;

      id = R.id.customLessonStateTextView;
      TextView customLessonStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonStateTextView == null) {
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
      // Typed as FrameLayout, so a view of another class under this id fails at this assignment
      // with ClassCastException.
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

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

      // Reached only after all ten lookups succeeded. The root is passed twice, once as rootView
      // and once as container.
      return new ItemCustomLessonBinding((CardView) rootView, clickableFrameLayout, container,
          customLessonStateTextView, customLessonTitleTextView, dateTextView, divider,
          locationTextView, newCustomLessonContainer, proposalCountTextView, tagRecyclerView,
          thumbnailImageView);
    }
    // Turns the numeric id into its package:type/entry name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

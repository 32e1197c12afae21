/*
 * Holds typed references to the views of the instructor list item layout, so callers can fill in
 * name, sex, location, points and profile image without repeated id lookups. Either inflate method
 * builds the view tree and passes its root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind resolves each required child by id and only then constructs the holder. Any
 * missing child makes bind throw instead of returning a partly filled holder, so every public
 * field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemViewInstructorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout viewBottomContainer;

  /**
   * Holds the same object as root, because bind fills it by casting the root view rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout viewInstructorContainer;

  @NonNull
  public final TextView viewInstructorNameTextView;

  @NonNull
  public final CircleImageView viewInstructorProfileImageView;

  @NonNull
  public final TextView viewInstructorSexTextView;

  @NonNull
  public final TextView viewLocationTextView;

  @NonNull
  public final FrameLayout viewPointDivider;

  @NonNull
  public final TextView viewPointTextView;

  @NonNull
  public final ImageView viewStarImageView;

  private ItemViewInstructorBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout viewBottomContainer,
      @NonNull ConstraintLayout viewInstructorContainer,
      @NonNull TextView viewInstructorNameTextView,
      @NonNull CircleImageView viewInstructorProfileImageView,
      @NonNull TextView viewInstructorSexTextView, @NonNull TextView viewLocationTextView,
      @NonNull FrameLayout viewPointDivider, @NonNull TextView viewPointTextView,
      @NonNull ImageView viewStarImageView) {
    this.root = root;
    this.viewBottomContainer = viewBottomContainer;
    this.viewInstructorContainer = viewInstructorContainer;
    this.viewInstructorNameTextView = viewInstructorNameTextView;
    this.viewInstructorProfileImageView = viewInstructorProfileImageView;
    this.viewInstructorSexTextView = viewInstructorSexTextView;
    this.viewLocationTextView = viewLocationTextView;
    this.viewPointDivider = viewPointDivider;
    this.viewPointTextView = viewPointTextView;
    this.viewStarImageView = viewStarImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is attached nowhere and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to
    // that parent without adding the root to it; attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_view_instructor, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewInstructorBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // Each lookup writes its resource id into id before searching, so a break out of this block
    // leaves id naming the first view that was not found; views after it are not checked.
    missingId: {
      id = R.id.viewBottomContainer;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no child has the id.
      LinearLayout viewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomContainer == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by a cast instead of a lookup; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewInstructorContainer = (ConstraintLayout) rootView;

      id = R.id.viewInstructorNameTextView;
      TextView viewInstructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewInstructorNameTextView == null) {
        break missingId;
      }

      id = R.id.viewInstructorProfileImageView;
      CircleImageView viewInstructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewInstructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.viewInstructorSexTextView;
      TextView viewInstructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewInstructorSexTextView == null) {
        break missingId;
      }

      id = R.id.viewLocationTextView;
      TextView viewLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationTextView == null) {
        break missingId;
      }

      id = R.id.viewPointDivider;
      FrameLayout viewPointDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPointDivider == null) {
        break missingId;
      }

      id = R.id.viewPointTextView;
      TextView viewPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewPointTextView == null) {
        break missingId;
      }

      id = R.id.viewStarImageView;
      ImageView viewStarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewStarImageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast again for the private root
      // field, so root and viewInstructorContainer are one object.
      return new ItemViewInstructorBinding((ConstraintLayout) rootView, viewBottomContainer,
          viewInstructorContainer, viewInstructorNameTextView, viewInstructorProfileImageView,
          viewInstructorSexTextView, viewLocationTextView, viewPointDivider, viewPointTextView,
          viewStarImageView);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so a
    // missing divider is reported as its id/viewPointDivider entry rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

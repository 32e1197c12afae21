/*
 * Binds the layout_instructor_video_list_main layout: a ConstraintLayout root also exposed as
 * instructorVideoListContainer, a title TextView and an OrientationAwareRecyclerView from the
 * gravitysnaphelper library. inflate creates the hierarchy and hands the root to bind. bind casts
 * the root, then looks up the two children, throwing with the resource name of the first one not
 * found.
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

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.melterio.quaberex.R;

public final class LayoutInstructorVideoListMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout instructorVideoListContainer;

  @NonNull
  public final OrientationAwareRecyclerView instructorVideoListRecyclerView;

  @NonNull
  public final TextView instructorVideoListTitleTextView;

  /**
   * rootView and instructorVideoListContainer receive the same object from bind.
   */
  private LayoutInstructorVideoListMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout instructorVideoListContainer,
      @NonNull OrientationAwareRecyclerView instructorVideoListRecyclerView,
      @NonNull TextView instructorVideoListTitleTextView) {
    this.rootView = rootView;
    this.instructorVideoListContainer = instructorVideoListContainer;
    this.instructorVideoListRecyclerView = instructorVideoListRecyclerView;
    this.instructorVideoListTitleTextView = instructorVideoListTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstructorVideoListMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstructorVideoListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides LayoutParams while attachToRoot false keeps the returned view as the layout
    // root. attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_instructor_video_list_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstructorVideoListMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the children are checked.
      ConstraintLayout instructorVideoListContainer = (ConstraintLayout) rootView;

      id = R.id.instructorVideoListRecyclerView;
      // Assignment casts the generic lookup to OrientationAwareRecyclerView. A view with this id
      // of a different class gives ClassCastException rather than the missing-view
      // NullPointerException.
      OrientationAwareRecyclerView instructorVideoListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoListRecyclerView == null) {
        break missingId;
      }

      // If the recycler view is present but the title is not, id holds
      // R.id.instructorVideoListTitleTextView at the break and the message names the title.
      id = R.id.instructorVideoListTitleTextView;
      TextView instructorVideoListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoListTitleTextView == null) {
        break missingId;
      }

      return new LayoutInstructorVideoListMainBinding((ConstraintLayout) rootView,
          instructorVideoListContainer, instructorVideoListRecyclerView,
          instructorVideoListTitleTextView);
    }
    // getResourceName makes the exception text show the name of the absent view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

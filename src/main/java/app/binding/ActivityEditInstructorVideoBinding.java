/*
 * Binds the instructor video editing layout: a root ConstraintLayout plus seven child views, among
 * them a RecyclerView and two ConstraintLayout containers. The inflate overloads create the view
 * tree and then call bind. Bind resolves each child id in order and constructs the binding only
 * when all seven resolve. Otherwise it throws a NullPointerException naming the first id that was
 * not found. The root must be a ConstraintLayout for the final cast to succeed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityEditInstructorVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Called only from bind after every lookup returned a view, so each public field stays non-null
   * for the life of the instance.
   */
  private ActivityEditInstructorVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout loadingContainer,
      @NonNull ConstraintLayout saveContainer, @NonNull TextView saveTextView,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.loadingContainer = loadingContainer;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; placing getRoot() into a hierarchy is left to the
   * caller.
   */
  @NonNull
  public static ActivityEditInstructorVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInstructorVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent, so bind
    // always receives the tree it expects; attaching happens explicitly below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_edit_instructor_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInstructorVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id that was looked up.
    int id;
    // Each step overwrites id before its lookup, so at a break id names the view that failed; for
    // instance, a missing saveTextView leaves id at R.id.saveTextView after the three earlier
    // views were found.
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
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

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a ConstraintLayout, even though
      // all seven children exist.
      return new ActivityEditInstructorVideoBinding((ConstraintLayout) rootView, exitButton,
          loadingContainer, saveContainer, saveTextView, subTitleTextView, titleTextView,
          videoRecyclerView);
    }
    // Reached only through a break; the successful return inside the block skips this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

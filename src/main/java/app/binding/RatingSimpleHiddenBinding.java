/*
 * Binds layout_rating_simple_hidden. Its root ConstraintLayout is stored twice: as the private
 * rootView and as the public ratingSimpleLayout. One recycler view is looked up among the root's
 * children. inflate passes the new root to bind, which throws if the recycler view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingSimpleHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ratingSimpleLayout;

  @NonNull
  public final RecyclerView simpleRatingRecyclerView;

  private RatingSimpleHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ratingSimpleLayout,
      @NonNull RecyclerView simpleRatingRecyclerView) {
    this.rootView = rootView;
    this.ratingSimpleLayout = ratingSimpleLayout;
    this.simpleRatingRecyclerView = simpleRatingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingSimpleHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingSimpleHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent, if given, only shapes layout params. addView runs
    // only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rating_simple_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingSimpleHiddenBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    missingId: {
      // The root itself serves as ratingSimpleLayout, so there is no lookup or null check. The
      // field and getRoot() return the same object, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout ratingSimpleLayout = (ConstraintLayout) rootView;

      id = R.id.simpleRatingRecyclerView;
      // This is the only lookup. A null breaks out with id holding R.id.simpleRatingRecyclerView,
      // whose resource name goes into the exception message.
      RecyclerView simpleRatingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (simpleRatingRecyclerView == null) {
        break missingId;
      }

      return new RatingSimpleHiddenBinding((ConstraintLayout) rootView, ratingSimpleLayout,
          simpleRatingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

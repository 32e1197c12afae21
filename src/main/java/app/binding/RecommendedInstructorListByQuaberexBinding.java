/*
 * Binds the layout_recommended_instructor_list_by_quaberex layout, a ConstraintLayout root holding
 * a RecyclerView and a title TextView. The root doubles as the container field, so bind looks up
 * only the two children. It throws a NullPointerException naming the first of them it cannot find.
 * The inflate overloads create the tree, attach it to a parent if asked, and delegate to bind, so
 * both ways of obtaining a binding perform the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for layout_recommended_instructor_list_by_quaberex. The container field and getRoot()
 * are the same view.
 */
public final class RecommendedInstructorListByQuaberexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. It is exposed publicly under this name, while rootView
   * is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout recommendedInstructorListByQuaberexContainer;

  /**
   * The list view inside this layout. Its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView recommendedInstructorListByQuaberexRecyclerView;

  @NonNull
  public final TextView recommendedInstructorListByQuaberexTitleTextView;

  private RecommendedInstructorListByQuaberexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recommendedInstructorListByQuaberexContainer,
      @NonNull RecyclerView recommendedInstructorListByQuaberexRecyclerView,
      @NonNull TextView recommendedInstructorListByQuaberexTitleTextView) {
    this.rootView = rootView;
    this.recommendedInstructorListByQuaberexContainer = recommendedInstructorListByQuaberexContainer;
    this.recommendedInstructorListByQuaberexRecyclerView = recommendedInstructorListByQuaberexRecyclerView;
    this.recommendedInstructorListByQuaberexTitleTextView = recommendedInstructorListByQuaberexTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedInstructorListByQuaberexBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedInstructorListByQuaberexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // root is inflated detached and added to parent by hand so that bind always receives the
    // layout's own root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recommended_instructor_list_by_quaberex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedInstructorListByQuaberexBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    // The container comes from the cast, so the block cannot break before id is first assigned
    // below. That is why every path to the error finds id set.
    missingId: {
      // The root view itself is the list container.
      ConstraintLayout recommendedInstructorListByQuaberexContainer = (ConstraintLayout) rootView;

      // Looked up before the title, so if both are absent the error names the RecyclerView's ID.
      id = R.id.recommendedInstructorListByQuaberexRecyclerView;
      RecyclerView recommendedInstructorListByQuaberexRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedInstructorListByQuaberexRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendedInstructorListByQuaberexTitleTextView;
      TextView recommendedInstructorListByQuaberexTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedInstructorListByQuaberexTitleTextView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through the earlier cast, as the container, so
      // the two fields share one view.
      return new RecommendedInstructorListByQuaberexBinding((ConstraintLayout) rootView,
          recommendedInstructorListByQuaberexContainer,
          recommendedInstructorListByQuaberexRecyclerView,
          recommendedInstructorListByQuaberexTitleTextView);
    }
    // id holds the ID of the lookup that failed, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a shop detail layout whose ConstraintLayout root holds a RecyclerView and a TextView.
 * inflate passes the inflated root to bind, which finds those two views by id and throws, naming
 * the first one missing. The root is also exposed as instructorListContainer.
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

public final class InstructorOnShopDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout instructorListContainer;

  @NonNull
  public final RecyclerView lessonProRecyclerView;

  @NonNull
  public final TextView lessonProTextView;

  private InstructorOnShopDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout instructorListContainer,
      @NonNull RecyclerView lessonProRecyclerView, @NonNull TextView lessonProTextView) {
    this.rootView = rootView;
    this.instructorListContainer = instructorListContainer;
    this.lessonProRecyclerView = lessonProRecyclerView;
    this.lessonProTextView = lessonProTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorOnShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorOnShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false. When attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_instructor_on_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorOnShopDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // instructorListContainer is the root itself, cast rather than looked up, so it cannot
      // trigger the missing-view error. A root of another type fails here with ClassCastException.
      ConstraintLayout instructorListContainer = (ConstraintLayout) rootView;

      // If both views are absent, the message names lessonProRecyclerView, because it is checked
      // first.
      id = R.id.lessonProRecyclerView;
      RecyclerView lessonProRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProRecyclerView == null) {
        break missingId;
      }

      id = R.id.lessonProTextView;
      TextView lessonProTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProTextView == null) {
        break missingId;
      }

      // The root is passed both as the private root and as instructorListContainer.
      return new InstructorOnShopDetailBinding((ConstraintLayout) rootView,
          instructorListContainer, lessonProRecyclerView, lessonProTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

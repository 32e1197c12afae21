/*
 * Gives typed access to layout_quaberex_pass_list: a recycler view plus a title and a sub text
 * view, held inside a ConstraintLayout that is the layout's root. inflate builds the tree and
 * calls bind. bind looks up the three children by id and uses the root itself as the container. A
 * missing child or a root of another type makes bind throw instead of returning a binding.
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
 * Binding for layout_quaberex_pass_list. quaberexPassContainer is the root itself, so it and
 * getRoot() are the same object.
 */
public final class QuaberexPassListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView drivingRangeRecyclerView;

  @NonNull
  public final ConstraintLayout quaberexPassContainer;

  @NonNull
  public final TextView quaberexPassSubTextView;

  @NonNull
  public final TextView quaberexPassTitleTextView;

  /**
   * Private, so only bind creates instances. rootView and quaberexPassContainer receive the same
   * object.
   */
  private QuaberexPassListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView drivingRangeRecyclerView,
      @NonNull ConstraintLayout quaberexPassContainer,
      @NonNull TextView quaberexPassSubTextView, @NonNull TextView quaberexPassTitleTextView) {
    this.rootView = rootView;
    this.drivingRangeRecyclerView = drivingRangeRecyclerView;
    this.quaberexPassContainer = quaberexPassContainer;
    this.quaberexPassSubTextView = quaberexPassSubTextView;
    this.quaberexPassTitleTextView = quaberexPassTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuaberexPassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuaberexPassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach flag false, so the returned view is this layout's root even when a
    // parent is given. Attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_quaberex_pass_list, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuaberexPassListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A break leaves id set to the lookup that failed. For example, if the sub text view is
    // absent, id is R.id.quaberexPassSubTextView when the message is built.
    missingId: {
      id = R.id.drivingRangeRecyclerView;
      RecyclerView drivingRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drivingRangeRecyclerView == null) {
        break missingId;
      }

      // Not looked up by id, because the child search only covers views under the root's children
      // and would never match the root itself. id is left unchanged here, and a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout quaberexPassContainer = (ConstraintLayout) rootView;

      id = R.id.quaberexPassSubTextView;
      TextView quaberexPassSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassSubTextView == null) {
        break missingId;
      }

      id = R.id.quaberexPassTitleTextView;
      TextView quaberexPassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassTitleTextView == null) {
        break missingId;
      }

      // The root is cast a second time here. Both references point to the same view.
      return new QuaberexPassListBinding((ConstraintLayout) rootView, drivingRangeRecyclerView,
          quaberexPassContainer, quaberexPassSubTextView, quaberexPassTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

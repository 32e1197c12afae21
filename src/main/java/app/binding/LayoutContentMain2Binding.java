/*
 * Gives typed access to a content section whose ConstraintLayout root is also exposed as
 * main2ContentContainer. The root holds a RecyclerView, a title TextView and a TextView field
 * named contentListButton. Either inflate overload hands the new tree to bind, which looks up the
 * three children, casts the root, and throws naming the first child it cannot find.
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

public final class LayoutContentMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Held as a TextView, so the layout must declare it as a TextView or a subclass of it.
   */
  @NonNull
  public final TextView contentListButton;

  @NonNull
  public final ConstraintLayout main2ContentContainer;

  @NonNull
  public final RecyclerView main2ContentRecyclerView;

  @NonNull
  public final TextView main2ContentTitleTextView;

  private LayoutContentMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentListButton, @NonNull ConstraintLayout main2ContentContainer,
      @NonNull RecyclerView main2ContentRecyclerView, @NonNull TextView main2ContentTitleTextView) {
    this.root = rootView;
    this.contentListButton = contentListButton;
    this.main2ContentContainer = main2ContentContainer;
    this.main2ContentRecyclerView = main2ContentRecyclerView;
    this.main2ContentTitleTextView = main2ContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutContentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters, and the addView below attaches. A null parent
    // works only with attachToParent false.
    View root = inflater.inflate(R.layout.layout_content_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentMain2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentListButton;
      TextView contentListButton = ViewBindings.findChildViewById(rootView, id);
      if (contentListButton == null) {
        break missingId;
      }

      // Taken by cast from the root after the first lookup. A root of another type throws
      // ClassCastException only once contentListButton was found.
      ConstraintLayout main2ContentContainer = (ConstraintLayout) rootView;

      id = R.id.main2ContentRecyclerView;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView main2ContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (main2ContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.main2ContentTitleTextView;
      TextView main2ContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (main2ContentTitleTextView == null) {
        break missingId;
      }

      return new LayoutContentMain2Binding((ConstraintLayout) rootView, contentListButton,
          main2ContentContainer, main2ContentRecyclerView, main2ContentTitleTextView);
    }
    // For example, with contentListButton and main2ContentRecyclerView present but the title
    // missing, id was last set to main2ContentTitleTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

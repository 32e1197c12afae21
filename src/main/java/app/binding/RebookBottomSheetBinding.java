/*
 * Wraps the layout_rebook_bottom_sheet layout: an ImageView, three TextViews and a RecyclerView,
 * plus the ConstraintLayout root. inflate builds the tree and calls bind, which looks up the five
 * views by id in a fixed order. If all exist it builds the object; otherwise it throws an
 * exception naming the first missing id. The object keeps no state beyond these references.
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

/** Binding for {@code R.layout.layout_rebook_bottom_sheet}. */
public final class RebookBottomSheetBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView newBookButton;

  @NonNull
  public final TextView rebookButton;

  /**
   * Only the view is bound here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rebookTimeRecyclerView;

  @NonNull
  public final TextView rebookTitleTextView;

  /**
   * Passes a null parent, so the layout_* attributes on the root element are ignored and the
   * caller has to attach the root itself.
   */
  @NonNull
  public static RebookBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebookBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done on the next lines, which need a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rebook_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebookBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exitButton;
      final ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.newBookButton;
      final TextView newBookButton = ViewBindings.findChildViewById(rootView, id);
      if (newBookButton == null) {
        break missingId;
      }

      id = R.id.rebookButton;
      final TextView rebookButton = ViewBindings.findChildViewById(rootView, id);
      if (rebookButton == null) {
        break missingId;
      }

      id = R.id.rebookTimeRecyclerView;
      // The assignment casts the found view to RecyclerView. A view of another type under this id
      // therefore fails with ClassCastException rather than taking the missing-id path.
      final RecyclerView rebookTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rebookTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.rebookTitleTextView;
      final TextView rebookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rebookTitleTextView == null) {
        break missingId;
      }

      return new RebookBottomSheetBinding((ConstraintLayout) rootView, exitButton, newBookButton,
          rebookButton, rebookTimeRecyclerView, rebookTitleTextView);
    }
    // Example: if newBookButton is missing, exitButton passes and id stays R.id.newBookButton. The
    // message ends with that id's resource name, and the later ids are not checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so going through bind's null checks is the only way to get an instance.
   */
  private RebookBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull TextView newBookButton,
      @NonNull TextView rebookButton, @NonNull RecyclerView rebookTimeRecyclerView,
      @NonNull TextView rebookTitleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.newBookButton = newBookButton;
    this.rebookButton = rebookButton;
    this.rebookTimeRecyclerView = rebookTimeRecyclerView;
    this.rebookTitleTextView = rebookTitleTextView;
  }
}

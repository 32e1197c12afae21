/*
 * Wraps the item_custom_lesson_tag layout, whose single required child is tagTextView. inflate
 * builds the layout, and bind checks for that child, throwing a NullPointerException that names
 * the resource id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemCustomLessonTagBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagTextView;

  private ItemCustomLessonTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomLessonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomLessonTagBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root stays the item's own view. Attaching, when asked, is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_lesson_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomLessonTagBinding bind(@NonNull View rootView) {
    int id = R.id.tagTextView;
    TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
    if (tagTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a ConstraintLayout, or it throws ClassCastException.
    return new ItemCustomLessonTagBinding((ConstraintLayout) rootView, tagTextView);
  }
}

/*
 * Binds the instructor-tag item layout: a root ConstraintLayout, exposed again as background, and
 * one tag text view. bind checks only for the text view and throws if it is absent.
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

import com.melterio.quaberex.R;

public final class ItemEditInstructorTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView tagTextView;

  private ItemEditInstructorTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.background = background;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditInstructorTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditInstructorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because addView below attaches the root; a true
    // attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.item_edit_instructor_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditInstructorTagBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException before
    // the missing-view check. background and getRoot() end up as the same object.
    ConstraintLayout background = (ConstraintLayout) rootView;

    TextView tagTextView = ViewBindings.findChildViewById(rootView, R.id.tagTextView);
    if (tagTextView == null) {
      // The message carries the full resource name, ending in ":id/tagTextView".
      String missingId = rootView.getResources().getResourceName(R.id.tagTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemEditInstructorTagBinding((ConstraintLayout) rootView, background, tagTextView);
  }
}

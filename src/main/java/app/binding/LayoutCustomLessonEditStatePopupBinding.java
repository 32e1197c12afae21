/*
 * Binds the layout_custom_lesson_edit_state_popup layout, whose root ConstraintLayout holds two
 * TextViews, closeTextView and openTextView. inflate builds the layout, and bind finds both views
 * or throws a NullPointerException naming the one that is missing.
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

public final class LayoutCustomLessonEditStatePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final TextView openTextView;

  private LayoutCustomLessonEditStatePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeTextView, @NonNull TextView openTextView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.openTextView = openTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomLessonEditStatePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null. With true, parent must be non-null, since
   * addView is called on it after inflation.
   */
  @NonNull
  public static LayoutCustomLessonEditStatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_lesson_edit_state_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomLessonEditStatePopupBinding bind(@NonNull View rootView) {
    int id;
    // closeTextView is searched first. If both views are missing, only closeTextView's id appears
    // in the message.
    missingId: {
      id = R.id.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.openTextView;
      TextView openTextView = ViewBindings.findChildViewById(rootView, id);
      if (openTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other class makes this cast throw
      // ClassCastException even though both lookups succeeded.
      return new LayoutCustomLessonEditStatePopupBinding((ConstraintLayout) rootView, closeTextView,
          openTextView);
    }
    // id still holds the failed lookup, and getResourceName turns it into its full package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_custom_lesson_introduce layout, whose root is a LinearLayout, to seven typed view
 * fields. inflate builds the hierarchy and hands it to bind, and bind can also be called on a view
 * inflated elsewhere. bind checks the views in declaration order and throws a NullPointerException
 * with the resource name of the first id that has no match, so no instance is created with a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemCustomLessonIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customLessonContentTextView;

  @NonNull
  public final TextView customLessonTitleTextView;

  @NonNull
  public final ConstraintLayout instructorItemContainer;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout onlyOpenCustomLessonContainer;

  @NonNull
  public final ImageView onlyOpenCustomLessonImageView;

  @NonNull
  public final TextView selectedLocationTextView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemCustomLessonIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customLessonContentTextView, @NonNull TextView customLessonTitleTextView,
      @NonNull ConstraintLayout instructorItemContainer, @NonNull LinearLayout locationContainer,
      @NonNull LinearLayout onlyOpenCustomLessonContainer,
      @NonNull ImageView onlyOpenCustomLessonImageView,
      @NonNull TextView selectedLocationTextView) {
    this.rootView = rootView;
    this.customLessonContentTextView = customLessonContentTextView;
    this.customLessonTitleTextView = customLessonTitleTextView;
    this.instructorItemContainer = instructorItemContainer;
    this.locationContainer = locationContainer;
    this.onlyOpenCustomLessonContainer = onlyOpenCustomLessonContainer;
    this.onlyOpenCustomLessonImageView = onlyOpenCustomLessonImageView;
    this.selectedLocationTextView = selectedLocationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomLessonIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomLessonIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here: the parent, when present, only shapes the layout
    // parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_custom_lesson_introduce, parent, false);
    // A true flag with a null parent fails at addView, so callers that pass true must also give a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomLessonIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the code after this block; only a full pass reaches the return.
    missingId: {
      // Writing id before the lookup lets the error path report exactly which view failed.
      id = R.id.customLessonContentTextView;
      TextView customLessonContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonContentTextView == null) {
        break missingId;
      }

      id = R.id.customLessonTitleTextView;
      TextView customLessonTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customLessonTitleTextView == null) {
        break missingId;
      }

      id = R.id.instructorItemContainer;
      ConstraintLayout instructorItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorItemContainer == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.onlyOpenCustomLessonContainer;
      LinearLayout onlyOpenCustomLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (onlyOpenCustomLessonContainer == null) {
        break missingId;
      }

      id = R.id.onlyOpenCustomLessonImageView;
      ImageView onlyOpenCustomLessonImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlyOpenCustomLessonImageView == null) {
        break missingId;
      }

      id = R.id.selectedLocationTextView;
      TextView selectedLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // missing-view error.
      return new ItemCustomLessonIntroduceBinding((LinearLayout) rootView,
          customLessonContentTextView, customLessonTitleTextView, instructorItemContainer,
          locationContainer, onlyOpenCustomLessonContainer, onlyOpenCustomLessonImageView,
          selectedLocationTextView);
    }
    // Example: if the layout lacks locationContainer, the first three lookups succeed and the
    // fourth breaks with id set to R.id.locationContainer. The message then ends with that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

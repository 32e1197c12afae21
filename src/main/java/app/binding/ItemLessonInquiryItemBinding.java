/*
 * Wraps a single-item layout whose root is a FrameLayout holding one TextView. inflate builds the
 * tree, and bind either finds that TextView and returns the holder or throws with the view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemLessonInquiryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView inquiryItemTextView;

  private ItemLessonInquiryItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView inquiryItemTextView) {
    this.root = rootView;
    this.inquiryItemTextView = inquiryItemTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLessonInquiryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonInquiryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters, and the addView below does the
    // attaching. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_lesson_inquiry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonInquiryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inquiryItemTextView;
      TextView inquiryItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (inquiryItemTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike the ConstraintLayout roots of the other layouts
      // here, or this cast throws.
      return new ItemLessonInquiryItemBinding((FrameLayout) rootView, inquiryItemTextView);
    }
    // Reached only when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose ConstraintLayout root holds one SquareImageView. Both inflate overloads end
 * in bind, which finds that view by id and either builds the holder or throws, naming the missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import com.melterio.quaberex.view.SquareImageView;

/**
 * Holds the views of item_add_instructor_image, the add-image cell of the instructor image list.
 */
public final class AddInstructorImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView imageView;

  private AddInstructorImageBinding(@NonNull ConstraintLayout rootView, @NonNull SquareImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInstructorImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInstructorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand returns the layout's own root for
    // bind. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_add_instructor_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInstructorImageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break keeps id at the lookup that failed, for the message below.
    missingId: {
      id = R.id.imageView;
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new AddInstructorImageBinding((ConstraintLayout) rootView, imageView);
    }
    // Java keeps labels and variables in separate namespaces, so this local and the label can
    // share the name missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

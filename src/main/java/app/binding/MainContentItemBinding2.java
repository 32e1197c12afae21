/*
 * Gives a content card row typed access to its root container, image, title and date views. Both
 * inflate overloads create the tree from the layout resource and delegate to bind. bind finds the
 * three children by ID in order and only then calls the private constructor. A tree inflated
 * elsewhere can also go straight to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class MainContentItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, not a separate child; after bind it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView contentTitleTextView;

  @NonNull
  public final TextView dateTextView;

  private MainContentItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView contentImageView,
      @NonNull TextView contentTitleTextView, @NonNull TextView dateTextView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentImageView = contentImageView;
    this.contentTitleTextView = contentTitleTextView;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches and attaching is done by hand, so attachToParent true with a null
    // parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // This step needs no lookup, so it cannot break out; a root that is not a ConstraintLayout
      // fails with ClassCastException before any child search.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      // The image is checked first, so a layout missing both the image and the date reports only
      // the image's ID.
      id = R.id.contentImageView;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.contentTitleTextView;
      TextView contentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      return new MainContentItemBinding2((ConstraintLayout) rootView, contentContainer,
          contentImageView, contentTitleTextView, dateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

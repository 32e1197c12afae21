/*
 * Binds a list item layout that has an add icon and an area label inside a ConstraintLayout root.
 * inflate builds the tree and hands it to bind, which looks up the two children by id and stores
 * them. The root also serves as the container field. A missing child makes bind throw rather than
 * return a partial holder.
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

public final class ItemMapSearchAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final TextView areaTextView;

  /**
   * Not looked up: bind sets it to the root itself, so it and getRoot() are one object.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemMapSearchAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull TextView areaTextView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.areaTextView = areaTextView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapSearchAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapSearchAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_map_search_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapSearchAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the throw below can name the first missing view;
      // addImageView is checked before areaTextView.
      id = R.id.addImageView;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.areaTextView;
      TextView areaTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTextView == null) {
        break missingId;
      }

      // A plain cast cannot take the missing-view path; a root of another class fails here with
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemMapSearchAreaBinding((ConstraintLayout) rootView, addImageView, areaTextView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

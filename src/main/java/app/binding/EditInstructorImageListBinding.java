/*
 * Inflates the activity_edit_instructor_image_list layout and holds typed references to ten of its
 * views, so callers use fields instead of repeated id lookups. Both inflate overloads end in bind.
 * bind resolves every view in a fixed order and builds an instance only when all ten are present;
 * otherwise it throws, naming the first missing id. The references are final, and getRoot returns
 * the same ConstraintLayout that bind received.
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

public final class EditInstructorImageListBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how the ViewBinding interface exposes
   * the layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView imageListTitleTextView;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final RecyclerView mainImageRecyclerView;

  @NonNull
  public final TextView mainImageTitleTextView;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalImageCountTextView;

  /**
   * Private, so instances come only from bind, after every lookup there has succeeded.
   */
  private EditInstructorImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull TextView imageListTitleTextView,
      @NonNull RecyclerView imageRecyclerView, @NonNull ConstraintLayout loadingContainer,
      @NonNull RecyclerView mainImageRecyclerView, @NonNull TextView mainImageTitleTextView,
      @NonNull ConstraintLayout saveContainer, @NonNull TextView saveTextView,
      @NonNull TextView titleTextView, @NonNull TextView totalImageCountTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.imageListTitleTextView = imageListTitleTextView;
    this.imageRecyclerView = imageRecyclerView;
    this.loadingContainer = loadingContainer;
    this.mainImageRecyclerView = mainImageRecyclerView;
    this.mainImageTitleTextView = mainImageTitleTextView;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.titleTextView = titleTextView;
    this.totalImageCountTextView = totalImageCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is involved, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static EditInstructorImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInstructorImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, which is the view bind needs to cast to ConstraintLayout. A non-null parent still
    // supplies layout params. Attaching, when requested, happens by hand on the next line.
    View root = inflater.inflate(R.layout.activity_edit_instructor_image_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditInstructorImageListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the failing id. For example,
    // if titleTextView is absent, the first eight lookups pass, id becomes R.id.titleTextView, and
    // the break skips the totalImageCountTextView lookup. The error then names titleTextView.
    int id;
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.imageListTitleTextView;
      TextView imageListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageListTitleTextView == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.mainImageRecyclerView;
      RecyclerView mainImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainImageTitleTextView;
      TextView mainImageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageTitleTextView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.totalImageCountTextView;
      TextView totalImageCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalImageCountTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EditInstructorImageListBinding((ConstraintLayout) rootView, exitButton,
          imageListTitleTextView, imageRecyclerView, loadingContainer, mainImageRecyclerView,
          mainImageTitleTextView, saveContainer, saveTextView, titleTextView, totalImageCountTextView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the root and six child views of the item_instructor_video_on_main layout behind final
 * typed fields. Inflation through either inflate overload ends in bind, and bind can also wrap a
 * root inflated elsewhere. It checks each child in field order and constructs the object only once
 * every view is present, throwing with the first missing id's resource name otherwise.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInstructorVideoOnMainBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructorNameTextView;

  /**
   * A LinearLayout, unlike the root; the cast in bind makes the layout's view class for this id
   * part of the contract.
   */
  @NonNull
  public final LinearLayout instructorProfileContainer;

  @NonNull
  public final CircleImageView instructorProfileImageView;

  @NonNull
  public final ImageView instructorVideoThumbnailImageView;

  @NonNull
  public final TextView videoTitleTextView;

  /**
   * Filled from R.id.viewCountTexView; bind looks up the id, so renaming this field alone does not
   * change which view it receives.
   */
  @NonNull
  public final TextView viewCountTexView;

  private ItemInstructorVideoOnMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView instructorNameTextView,
      @NonNull LinearLayout instructorProfileContainer,
      @NonNull CircleImageView instructorProfileImageView,
      @NonNull ImageView instructorVideoThumbnailImageView, @NonNull TextView videoTitleTextView,
      @NonNull TextView viewCountTexView) {
    this.rootView = rootView;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorProfileContainer = instructorProfileContainer;
    this.instructorProfileImageView = instructorProfileImageView;
    this.instructorVideoThumbnailImageView = instructorVideoThumbnailImageView;
    this.videoTitleTextView = videoTitleTextView;
    this.viewCountTexView = viewCountTexView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructorVideoOnMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructorVideoOnMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent; parent
    // is passed only so the root receives layout params matching it.
    View root = inflater.inflate(R.layout.item_instructor_video_on_main, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructorVideoOnMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorProfileContainer;
      LinearLayout instructorProfileContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileContainer == null) {
        break missingId;
      }

      id = R.id.instructorProfileImageView;
      // Cast to the CircleImageView library type; a plain ImageView under this id would throw
      // ClassCastException rather than take the break.
      CircleImageView instructorProfileImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.instructorVideoThumbnailImageView;
      ImageView instructorVideoThumbnailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (instructorVideoThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.videoTitleTextView;
      TextView videoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      id = R.id.viewCountTexView;
      TextView viewCountTexView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewCountTexView == null) {
        break missingId;
      }

      // Reached only with all six views found; the root must be a ConstraintLayout for this cast.
      return new ItemInstructorVideoOnMainBinding((ConstraintLayout) rootView,
          instructorNameTextView, instructorProfileContainer, instructorProfileImageView,
          instructorVideoThumbnailImageView, videoTitleTextView, viewCountTexView);
    }
    // Example: if instructorProfileImageView is absent, the two earlier lookups succeed, id holds
    // its value, and the three later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

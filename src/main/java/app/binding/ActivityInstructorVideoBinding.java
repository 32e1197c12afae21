/*
 * Binds the activity_instructor_video layout, whose root is a ConstraintLayout, to seven typed
 * fields, one of which is a VideoPager. Inflating through either inflate method ends in bind,
 * which is also the entry point for an already inflated root. bind finds each child by id in
 * declaration order and either returns a fully filled binding or throws a NullPointerException
 * naming the first missing id.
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
import com.melterio.quaberex.common.VideoPager;

public final class ActivityInstructorVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final VideoPager viewPager;

  @NonNull
  public final ConstraintLayout walkthroughContainer;

  @NonNull
  public final ImageView walkthroughDownImageView;

  @NonNull
  public final TextView walkthroughTextView;

  @NonNull
  public final ImageView walkthroughUpImageView;

  /**
   * Only bind calls this. The fields are final, so the views are fixed for the life of the
   * binding.
   */
  private ActivityInstructorVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView titleTextView,
      @NonNull VideoPager viewPager, @NonNull ConstraintLayout walkthroughContainer,
      @NonNull ImageView walkthroughDownImageView, @NonNull TextView walkthroughTextView,
      @NonNull ImageView walkthroughUpImageView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
    this.walkthroughContainer = walkthroughContainer;
    this.walkthroughDownImageView = walkthroughDownImageView;
    this.walkthroughTextView = walkthroughTextView;
    this.walkthroughUpImageView = walkthroughUpImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument, not a copy or wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityInstructorVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root rather than parent,
   * then adds it manually when asked. Passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityInstructorVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_instructor_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order backButton, titleTextView, viewPager, then the four walkthrough
   * views. If backButton and titleTextView exist but viewPager does not, id holds R.id.viewPager
   * at the break.
   */
  @NonNull
  public static ActivityInstructorVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic lookup result is cast to VideoPager on assignment, so a view of another type
      // with this id throws ClassCastException rather than taking the missing-view path.
      VideoPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.walkthroughContainer;
      ConstraintLayout walkthroughContainer = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughContainer == null) {
        break missingId;
      }

      id = R.id.walkthroughDownImageView;
      ImageView walkthroughDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughDownImageView == null) {
        break missingId;
      }

      id = R.id.walkthroughTextView;
      TextView walkthroughTextView = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughTextView == null) {
        break missingId;
      }

      id = R.id.walkthroughUpImageView;
      ImageView walkthroughUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughUpImageView == null) {
        break missingId;
      }

      // Runs only after all seven views are found. The root cast is unchecked up to here.
      return new ActivityInstructorVideoBinding((ConstraintLayout) rootView, backButton, titleTextView,
          viewPager, walkthroughContainer, walkthroughDownImageView, walkthroughTextView,
          walkthroughUpImageView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

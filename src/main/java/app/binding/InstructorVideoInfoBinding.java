/*
 * Binds a layout whose ConstraintLayout root holds mostly TextViews, two LinearLayout groups, a
 * FrameLayout and a circular profile image. inflate loads the layout and passes its root to bind.
 * bind looks up eleven required children in field order and throws on the first absent one. The
 * root also fills instructorInfoContainer without a lookup, so that field and getRoot return the
 * same view. Callers receive an object of final references to fill in or attach listeners to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class InstructorVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a FrameLayout, not a Button, so click handling must be set on this container view.
   */
  @NonNull
  public final FrameLayout instructorDetailButton;

  @NonNull
  public final ConstraintLayout instructorInfoContainer;

  @NonNull
  public final TextView instructorNameTextView;

  @NonNull
  public final LinearLayout instructorScoreInfoContainer;

  @NonNull
  public final TextView instructorSexTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView payableTextView;

  /**
   * CircleImageView comes from an external image library. The layout must declare this class or a
   * subclass under this ID, or the typed assignment in bind fails.
   */
  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView reviewCountTextView;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView videoTitleTextView;

  /**
   * Stores the references as they are; every argument has already been checked non-null by bind.
   */
  private InstructorVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout instructorDetailButton,
      @NonNull ConstraintLayout instructorInfoContainer,
      @NonNull TextView instructorNameTextView,
      @NonNull LinearLayout instructorScoreInfoContainer,
      @NonNull TextView instructorSexTextView,
      @NonNull TextView locationTextView,
      @NonNull TextView payableTextView,
      @NonNull CircleImageView profileImageView,
      @NonNull TextView reviewCountTextView,
      @NonNull LinearLayout scoreContainer,
      @NonNull TextView scoreTextView,
      @NonNull TextView videoTitleTextView) {
    this.rootView = rootView;
    this.instructorDetailButton = instructorDetailButton;
    this.instructorInfoContainer = instructorInfoContainer;
    this.instructorNameTextView = instructorNameTextView;
    this.instructorScoreInfoContainer = instructorScoreInfoContainer;
    this.instructorSexTextView = instructorSexTextView;
    this.locationTextView = locationTextView;
    this.payableTextView = payableTextView;
    this.profileImageView = profileImageView;
    this.reviewCountTextView = reviewCountTextView;
    this.scoreContainer = scoreContainer;
    this.scoreTextView = scoreTextView;
    this.videoTitleTextView = videoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for the addView call. The layout is inflated
   * with attach off so the layout's own root, not the parent, is bound.
   */
  @NonNull
  public static InstructorVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_instructor_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorVideoInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // The first null result breaks out with id still set to that lookup's ID. Later views are not
    // looked up at all.
    missingId: {
      id = R.id.instructorDetailButton;
      FrameLayout instructorDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorDetailButton == null) {
        break missingId;
      }

      // The root view is this container, so it needs no lookup and cannot be missing.
      // findChildViewById would not find it, since it searches only descendants.
      ConstraintLayout instructorInfoContainer = (ConstraintLayout) rootView;

      id = R.id.instructorNameTextView;
      TextView instructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameTextView == null) {
        break missingId;
      }

      id = R.id.instructorScoreInfoContainer;
      LinearLayout instructorScoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructorScoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.instructorSexTextView;
      TextView instructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorSexTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.payableTextView;
      TextView payableTextView = ViewBindings.findChildViewById(rootView, id);
      if (payableTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      // findChildViewById returns its result unchecked. A view of another class under this ID
      // raises a ClassCastException at this assignment rather than the missing-ID error.
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.videoTitleTextView;
      TextView videoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      // Twelve references plus the root go to the constructor. instructorInfoContainer and
      // rootView are the same object.
      return new InstructorVideoInfoBinding((ConstraintLayout) rootView, instructorDetailButton,
          instructorInfoContainer, instructorNameTextView, instructorScoreInfoContainer,
          instructorSexTextView, locationTextView, payableTextView, profileImageView,
          reviewCountTextView, scoreContainer, scoreTextView, videoTitleTextView);
    }
    // Turns the failed numeric ID into its resource name, for example one ending in
    // id/scoreTextView if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

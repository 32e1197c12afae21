package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InstructorBlindReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blindBottomDivider;

  /**
   * This field is typed as the library's CircleImageView, so the view at this id must be of that
   * class. A plain ImageView there would fail at assignment in bind.
   */
  @NonNull
  public final CircleImageView blindProfileImageView;

  @NonNull
  public final TextView blindUserNameTextView;

  @NonNull
  public final TextView reviewTextView;

  private InstructorBlindReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blindBottomDivider, @NonNull CircleImageView blindProfileImageView,
      @NonNull TextView blindUserNameTextView, @NonNull TextView reviewTextView) {
    this.rootView = rootView;
    this.blindBottomDivider = blindBottomDivider;
    this.blindProfileImageView = blindProfileImageView;
    this.blindUserNameTextView = blindUserNameTextView;
    this.reviewTextView = reviewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBlindReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBlindReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true. In
    // that case the parent must not be null.
    View root = inflater.inflate(R.layout.item_instructor_blind_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBlindReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks is divider, profile image, user name, review. When several are missing,
      // the one reported is the earliest; for example, a layout lacking both image and review
      // reports blindProfileImageView.
      FrameLayout blindBottomDivider = ViewBindings.findChildViewById(rootView, R.id.blindBottomDivider);
      if (blindBottomDivider == null) {
        id = R.id.blindBottomDivider;
        break missingId;
      }

      CircleImageView blindProfileImageView = ViewBindings.findChildViewById(rootView, R.id.blindProfileImageView);
      if (blindProfileImageView == null) {
        id = R.id.blindProfileImageView;
        break missingId;
      }

      TextView blindUserNameTextView = ViewBindings.findChildViewById(rootView, R.id.blindUserNameTextView);
      if (blindUserNameTextView == null) {
        id = R.id.blindUserNameTextView;
        break missingId;
      }

      TextView reviewTextView = ViewBindings.findChildViewById(rootView, R.id.reviewTextView);
      if (reviewTextView == null) {
        id = R.id.reviewTextView;
        break missingId;
      }

      return new InstructorBlindReviewBinding((ConstraintLayout) rootView, blindBottomDivider,
          blindProfileImageView, blindUserNameTextView, reviewTextView);
    }
    // Reached only through a break, which sets id to the lookup that failed; that id is resolved
    // to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

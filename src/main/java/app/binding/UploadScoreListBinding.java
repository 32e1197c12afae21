/*
 * Binds the upload score list screen layout to ten typed views, one of which, main, is the root
 * itself rather than a looked-up child. inflate builds the tree and calls bind. bind resolves nine
 * child ids in order, throws on the first missing one, and otherwise passes everything to the
 * private constructor. The finished binding exposes the views as public final fields and the root
 * through getRoot.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

@SuppressWarnings("all")
public final class UploadScoreListBinding implements ViewBinding {
  /**
   * Same object as main; both refer to the root ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final LottieAnimationView loadingImageView;

  /**
   * Not found by id: bind fills it with the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ConstraintLayout shareButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView uploadButton;

  private UploadScoreListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exitButton,
      @NonNull LottieAnimationView loadingImageView, @NonNull ConstraintLayout main,
      @NonNull TextView noticeTextView, @NonNull TextView percentTextView,
      @NonNull ConstraintLayout progressContainer, @NonNull ConstraintLayout shareButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar,
      @NonNull TextView uploadButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.loadingImageView = loadingImageView;
    this.main = main;
    this.noticeTextView = noticeTextView;
    this.percentTextView = percentTextView;
    this.progressContainer = progressContainer;
    this.shareButton = shareButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, the root is added to parent by
    // hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_upload_score_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadScoreListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      LottieAnimationView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root of another type therefore throws
      // ClassCastException even if later ids would also be missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ConstraintLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Last lookup: if only uploadButton is missing, the eight earlier lookups succeed and id
      // holds R.id.uploadButton at the break.
      id = R.id.uploadButton;
      TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      return new UploadScoreListBinding((ConstraintLayout) rootView, exitButton, loadingImageView,
          main, noticeTextView, percentTextView, progressContainer, shareButton, titleTextView,
          toolBar, uploadButton);
    }
    // Turns the stored id into its package:type/entry resource name, for example the uploadButton
    // entry, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * A view binding class for the layout file R.layout.activity_edit_custom_lesson.
 */
public final class EditCustomLessonBinding implements ViewBinding {
  /**
   * The root view that you get when you call the getRoot() method.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView addAreaTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView addVideoButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView ageRangeRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView areaRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView areaTitleTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final LinearLayout background;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final EditText contentEditText;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout createContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView currentVideoImageView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView dayOfWeekRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView deleteVideoButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView editCustomLessonButton;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView myVideoTitleTxetView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final EditText nameEditText;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final EditText purposeEditText;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView purposeTitleTxetView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final LinearLayout saveContainer;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ImageView saveImageView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView scoreRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final RecyclerView timeRecyclerView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * A view that is managed by this binding.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only bind() calls this, and only after every lookup returned non-null, so each public field
   * stays non-null for the life of the binding. The fields hold the views of the inflated
   * hierarchy, which keeps owning them.
   */
  private EditCustomLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAreaTextView, @NonNull ImageView addVideoButton,
      @NonNull RecyclerView ageRangeRecyclerView, @NonNull RecyclerView areaRecyclerView,
      @NonNull TextView areaTitleTextView, @NonNull ImageView backButton,
      @NonNull LinearLayout background, @NonNull EditText contentEditText,
      @NonNull ConstraintLayout createContainer, @NonNull ImageView currentVideoImageView,
      @NonNull RecyclerView dayOfWeekRecyclerView, @NonNull ImageView deleteVideoButton,
      @NonNull TextView editCustomLessonButton, @NonNull TextView myVideoTitleTxetView,
      @NonNull EditText nameEditText, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull EditText purposeEditText,
      @NonNull TextView purposeTitleTxetView, @NonNull LinearLayout saveContainer,
      @NonNull ImageView saveImageView, @NonNull RecyclerView scoreRecyclerView,
      @NonNull RecyclerView timeRecyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.root = rootView;
    this.addAreaTextView = addAreaTextView;
    this.addVideoButton = addVideoButton;
    this.ageRangeRecyclerView = ageRangeRecyclerView;
    this.areaRecyclerView = areaRecyclerView;
    this.areaTitleTextView = areaTitleTextView;
    this.backButton = backButton;
    this.background = background;
    this.contentEditText = contentEditText;
    this.createContainer = createContainer;
    this.currentVideoImageView = currentVideoImageView;
    this.dayOfWeekRecyclerView = dayOfWeekRecyclerView;
    this.deleteVideoButton = deleteVideoButton;
    this.editCustomLessonButton = editCustomLessonButton;
    this.myVideoTitleTxetView = myVideoTitleTxetView;
    this.nameEditText = nameEditText;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.purposeEditText = purposeEditText;
    this.purposeTitleTxetView = purposeTitleTxetView;
    this.saveContainer = saveContainer;
    this.saveImageView = saveImageView;
    this.scoreRecyclerView = scoreRecyclerView;
    this.timeRecyclerView = timeRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same ConstraintLayout that bind() received. This is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from a container. Use the three-argument form
   * when the parent is known.
   */
  @NonNull
  public static EditCustomLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, even when the caller asks to attach. Parent still supplies
    // layout params, and attaching happens once, below. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_custom_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a view is missing, the exception comes after the root has
    // already joined parent.
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in field order and stops at the first one not
   * found. rootView must be the ConstraintLayout root of activity_edit_custom_lesson. Any other
   * root type fails the cast below with ClassCastException, even when every id is found.
   */
  @NonNull
  public static EditCustomLessonBinding bind(@NonNull View rootView) {
    // After each assignment, id holds the id of the lookup in progress. After a break, it names
    // the view that was missing.
    int id;
    // Each failed lookup jumps out of this labeled block to the single error path. The block is
    // left without a break only through the return.
    missingId: {
      id = R.id.addAreaTextView;
      TextView addAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (addAreaTextView == null) {
        break missingId;
      }

      id = R.id.addVideoButton;
      ImageView addVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.ageRangeRecyclerView;
      RecyclerView ageRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.areaRecyclerView;
      RecyclerView areaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (areaRecyclerView == null) {
        break missingId;
      }

      id = R.id.areaTitleTextView;
      TextView areaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.createContainer;
      ConstraintLayout createContainer = ViewBindings.findChildViewById(rootView, id);
      if (createContainer == null) {
        break missingId;
      }

      id = R.id.currentVideoImageView;
      ImageView currentVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentVideoImageView == null) {
        break missingId;
      }

      id = R.id.dayOfWeekRecyclerView;
      RecyclerView dayOfWeekRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteVideoButton;
      ImageView deleteVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideoButton == null) {
        break missingId;
      }

      id = R.id.editCustomLessonButton;
      TextView editCustomLessonButton = ViewBindings.findChildViewById(rootView, id);
      if (editCustomLessonButton == null) {
        break missingId;
      }

      id = R.id.myVideoTitleTxetView;
      TextView myVideoTitleTxetView = ViewBindings.findChildViewById(rootView, id);
      if (myVideoTitleTxetView == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.purposeEditText;
      EditText purposeEditText = ViewBindings.findChildViewById(rootView, id);
      if (purposeEditText == null) {
        break missingId;
      }

      id = R.id.purposeTitleTxetView;
      TextView purposeTitleTxetView = ViewBindings.findChildViewById(rootView, id);
      if (purposeTitleTxetView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      LinearLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveImageView;
      ImageView saveImageView = ViewBindings.findChildViewById(rootView, id);
      if (saveImageView == null) {
        break missingId;
      }

      id = R.id.scoreRecyclerView;
      RecyclerView scoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeRecyclerView;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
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

      // This cast is reached only after all 25 lookups succeed.
      return new EditCustomLessonBinding((ConstraintLayout) rootView, addAreaTextView, addVideoButton,
          ageRangeRecyclerView, areaRecyclerView, areaTitleTextView, backButton, background,
          contentEditText, createContainer, currentVideoImageView, dayOfWeekRecyclerView,
          deleteVideoButton, editCustomLessonButton, myVideoTitleTxetView, nameEditText, progressBar,
          progressContainer, purposeEditText, purposeTitleTxetView, saveContainer, saveImageView,
          scoreRecyclerView, timeRecyclerView, titleTextView, toolBar);
    }
    // Only the first missing id is reported, even when several are absent. The name comes from
    // rootView's resources, which need not be the resources that inflated the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom lesson creation screen, inflated from activity_create_custom_lesson, to
 * twenty-six typed child references plus its ConstraintLayout root. The inflate overloads inflate
 * that layout and always end in bind. bind resolves each id in declaration order and abandons the
 * whole binding at the first lookup that returns null. The private constructor is reached only
 * after all lookups succeed, so every public field is non-null. The binding only holds widget
 * references; adapters, listeners and text are left to the caller.
 */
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

public final class CreateCustomLessonBinding implements ViewBinding {
  /**
   * Exposed through getRoot only; the ConstraintLayout children declared below are separate views
   * with their own ids.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addAreaContainer;

  @NonNull
  public final ImageView addVideoButton;

  /**
   * Five RecyclerViews are bound bare: no layout manager or adapter is set here, so each must be
   * configured before it shows items.
   */
  @NonNull
  public final RecyclerView ageRangeRecyclerView;

  @NonNull
  public final RecyclerView areaRecyclerView;

  @NonNull
  public final LinearLayout areaSettingContainer;

  @NonNull
  public final TextView areaTitleTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout background;

  /**
   * Holds the widget, not its text, so reading contentEditText later returns whatever the user has
   * typed by then.
   */
  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ConstraintLayout createContainer;

  @NonNull
  public final TextView createCustomLessonButton;

  @NonNull
  public final ImageView currentVideoImageView;

  @NonNull
  public final RecyclerView dayOfWeekRecyclerView;

  @NonNull
  public final ImageView deleteVideoButton;

  @NonNull
  public final TextView myVideoTitleTxetView;

  @NonNull
  public final EditText nameEditText;

  /**
   * Typed as LottieAnimationView from the Lottie library rather than a platform ProgressBar, so
   * callers drive it through that class's animation API.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final EditText purposeEditText;

  @NonNull
  public final TextView purposeTitleTxetView;

  @NonNull
  public final LinearLayout saveContainer;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final RecyclerView scoreRecyclerView;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Twenty-seven positional parameters; several share a type, so swapping two RecyclerView or
   * EditText arguments still compiles but binds the wrong views. The order must match the call in
   * bind.
   */
  private CreateCustomLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addAreaContainer, @NonNull ImageView addVideoButton,
      @NonNull RecyclerView ageRangeRecyclerView, @NonNull RecyclerView areaRecyclerView,
      @NonNull LinearLayout areaSettingContainer, @NonNull TextView areaTitleTextView,
      @NonNull ImageView backButton, @NonNull LinearLayout background,
      @NonNull EditText contentEditText, @NonNull ConstraintLayout createContainer,
      @NonNull TextView createCustomLessonButton, @NonNull ImageView currentVideoImageView,
      @NonNull RecyclerView dayOfWeekRecyclerView, @NonNull ImageView deleteVideoButton,
      @NonNull TextView myVideoTitleTxetView, @NonNull EditText nameEditText,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull EditText purposeEditText, @NonNull TextView purposeTitleTxetView,
      @NonNull LinearLayout saveContainer, @NonNull ImageView saveImageView,
      @NonNull RecyclerView scoreRecyclerView, @NonNull RecyclerView timeRecyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addAreaContainer = addAreaContainer;
    this.addVideoButton = addVideoButton;
    this.ageRangeRecyclerView = ageRangeRecyclerView;
    this.areaRecyclerView = areaRecyclerView;
    this.areaSettingContainer = areaSettingContainer;
    this.areaTitleTextView = areaTitleTextView;
    this.backButton = backButton;
    this.background = background;
    this.contentEditText = contentEditText;
    this.createContainer = createContainer;
    this.createCustomLessonButton = createCustomLessonButton;
    this.currentVideoImageView = currentVideoImageView;
    this.dayOfWeekRecyclerView = dayOfWeekRecyclerView;
    this.deleteVideoButton = deleteVideoButton;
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
   * Returns the same view that bind received, cast once to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCustomLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCustomLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so a true value with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_create_custom_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCustomLessonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Leaving this block by break is the only way to reach the error path; a normal end returns
    // the binding.
    missingId: {
      id = R.id.addAreaContainer;
      ConstraintLayout addAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (addAreaContainer == null) {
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

      id = R.id.areaSettingContainer;
      LinearLayout areaSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaSettingContainer == null) {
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

      // An ordinary child lookup; this field belongs to the binding object, not to any View, so it
      // does not clash with view background properties.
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

      id = R.id.createCustomLessonButton;
      TextView createCustomLessonButton = ViewBindings.findChildViewById(rootView, id);
      if (createCustomLessonButton == null) {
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

      // The generic result type is fixed by the assignment, so a view of another class under this
      // id throws ClassCastException here instead of being reported as missing.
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

      // Last lookup; nothing is constructed until it passes, so a failure at any step leaves no
      // partial binding.
      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new CreateCustomLessonBinding((ConstraintLayout) rootView, addAreaContainer,
          addVideoButton, ageRangeRecyclerView, areaRecyclerView, areaSettingContainer,
          areaTitleTextView, backButton, background, contentEditText, createContainer,
          createCustomLessonButton, currentVideoImageView, dayOfWeekRecyclerView,
          deleteVideoButton, myVideoTitleTxetView, nameEditText, progressBar, progressContainer,
          purposeEditText, purposeTitleTxetView, saveContainer, saveImageView, scoreRecyclerView,
          timeRecyclerView, titleTextView, toolBar);
    }
    // id still holds the last value assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException; a missing toolBar gives "Missing required view with ID:
    // <package>:id/toolBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

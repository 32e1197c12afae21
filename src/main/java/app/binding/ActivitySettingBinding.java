/*
 * Holds typed references to the views of the activity_setting layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each of the 32 child views by id beneath that root and, only when
 * every one is present, hands them with the root to the private constructor. Every field is final
 * and set once, so an instance never changes after bind returns. The layout's top view must be a
 * ConstraintLayout, because bind casts the root to that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.amar.library.ui.StickyScrollView;
import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing ViewBinding lets generic code get the root view without knowing this layout's
 * fields; instances come only from inflate or bind, since the constructor is private.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which narrows the interface's View return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaTextView;

  @NonNull
  public final TextView areaTitleTextView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as TextView despite its name, so EditText-specific methods are not reachable through
   * this field without a cast.
   */
  @NonNull
  public final TextView birthDayEditText;

  @NonNull
  public final TextView birthDayNoticeTextView;

  @NonNull
  public final CircleImageView editButton;

  @NonNull
  public final TextView introduceNoticeTextView;

  @NonNull
  public final ConstraintLayout joinAreaContainer;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameTitleTextView;

  /**
   * A TextView rather than a Button; click handling is attached to it like any other view.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final EditText nickNameEditText;

  @NonNull
  public final TextView nickNameTitleTextView;

  @NonNull
  public final TextView phoneNumberNoticeTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView profileImageNoticeTextView;

  @NonNull
  public final SwitchCompat profilePublicSwitch;

  @NonNull
  public final TextView profilePublicTitleTextView;

  @NonNull
  public final SwitchCompat profileScorePublicSwitch;

  @NonNull
  public final TextView profileScorePublicTitleTextView;

  /**
   * A LottieAnimationView rather than a ProgressBar, so ProgressBar methods are not available on
   * it.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * A FrameLayout, not a button widget; the refresh icon and refresh text are bound as separate
   * fields below.
   */
  @NonNull
  public final FrameLayout refreshButton;

  @NonNull
  public final ImageView refreshIconImageView;

  @NonNull
  public final TextView refreshTextView;

  @NonNull
  public final ConstraintLayout resignContainer;

  @NonNull
  public final TextView scoreNoticeTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final EditText statementEditText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final CircleImageView userProfileImageView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. The parameter
   * order must match the argument order in bind's return statement exactly: many neighbouring
   * parameters share the TextView type, so a swap would still compile and silently wire the wrong
   * view to a field.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView areaTextView,
      @NonNull TextView areaTitleTextView, @NonNull ImageView backButton,
      @NonNull TextView birthDayEditText, @NonNull TextView birthDayNoticeTextView,
      @NonNull CircleImageView editButton, @NonNull TextView introduceNoticeTextView,
      @NonNull ConstraintLayout joinAreaContainer, @NonNull EditText nameEditText,
      @NonNull TextView nameTitleTextView, @NonNull TextView nextButton,
      @NonNull EditText nickNameEditText, @NonNull TextView nickNameTitleTextView,
      @NonNull TextView phoneNumberNoticeTextView, @NonNull TextView phoneTextView,
      @NonNull TextView profileImageNoticeTextView, @NonNull SwitchCompat profilePublicSwitch,
      @NonNull TextView profilePublicTitleTextView,
      @NonNull SwitchCompat profileScorePublicSwitch,
      @NonNull TextView profileScorePublicTitleTextView,
      @NonNull LottieAnimationView progressBar, @NonNull FrameLayout refreshButton,
      @NonNull ImageView refreshIconImageView, @NonNull TextView refreshTextView,
      @NonNull ConstraintLayout resignContainer, @NonNull TextView scoreNoticeTextView,
      @NonNull TextView scoreTextView, @NonNull StickyScrollView scrollView,
      @NonNull EditText statementEditText, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull CircleImageView userProfileImageView) {
    this.rootView = rootView;
    this.areaTextView = areaTextView;
    this.areaTitleTextView = areaTitleTextView;
    this.backButton = backButton;
    this.birthDayEditText = birthDayEditText;
    this.birthDayNoticeTextView = birthDayNoticeTextView;
    this.editButton = editButton;
    this.introduceNoticeTextView = introduceNoticeTextView;
    this.joinAreaContainer = joinAreaContainer;
    this.nameEditText = nameEditText;
    this.nameTitleTextView = nameTitleTextView;
    this.nextButton = nextButton;
    this.nickNameEditText = nickNameEditText;
    this.nickNameTitleTextView = nickNameTitleTextView;
    this.phoneNumberNoticeTextView = phoneNumberNoticeTextView;
    this.phoneTextView = phoneTextView;
    this.profileImageNoticeTextView = profileImageNoticeTextView;
    this.profilePublicSwitch = profilePublicSwitch;
    this.profilePublicTitleTextView = profilePublicTitleTextView;
    this.profileScorePublicSwitch = profileScorePublicSwitch;
    this.profileScorePublicTitleTextView = profileScorePublicTitleTextView;
    this.progressBar = progressBar;
    this.refreshButton = refreshButton;
    this.refreshIconImageView = refreshIconImageView;
    this.refreshTextView = refreshTextView;
    this.resignContainer = resignContainer;
    this.scoreNoticeTextView = scoreNoticeTextView;
    this.scoreTextView = scoreTextView;
    this.scrollView = scrollView;
    this.statementEditText = statementEditText;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.userProfileImageView = userProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind, so callers can add it to a window or
    // container themselves.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true: the inflater then uses parent only to
    // build the root's layout params and returns the layout's own top view, which bind needs,
    // whereas attaching here would return parent instead.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's top view rather than at
      // parent.
      parent.addView(root);
    }
    // Inflated and externally supplied views go through the same checks, so both paths fail the
    // same way on a missing id.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. Lookups run in field order and stop at the
   * first miss, so at most one missing id is reported even when several views are absent.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block is the only way to reach the exception below; a full
    // match returns from inside it.
    missingId: {
      id = R.id.areaTextView;
      // The generic lookup's result type is inferred from the local variable, so a view of another
      // class under this id fails with ClassCastException on this line instead of returning null.
      TextView areaTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTextView == null) {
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

      id = R.id.birthDayEditText;
      TextView birthDayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDayEditText == null) {
        break missingId;
      }

      id = R.id.birthDayNoticeTextView;
      TextView birthDayNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDayNoticeTextView == null) {
        break missingId;
      }

      id = R.id.editButton;
      CircleImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.introduceNoticeTextView;
      TextView introduceNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (introduceNoticeTextView == null) {
        break missingId;
      }

      id = R.id.joinAreaContainer;
      ConstraintLayout joinAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAreaContainer == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nickNameEditText;
      EditText nickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEditText == null) {
        break missingId;
      }

      id = R.id.nickNameTitleTextView;
      TextView nickNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumberNoticeTextView;
      TextView phoneNumberNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberNoticeTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.profileImageNoticeTextView;
      TextView profileImageNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageNoticeTextView == null) {
        break missingId;
      }

      id = R.id.profilePublicSwitch;
      SwitchCompat profilePublicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePublicSwitch == null) {
        break missingId;
      }

      id = R.id.profilePublicTitleTextView;
      TextView profilePublicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profilePublicTitleTextView == null) {
        break missingId;
      }

      id = R.id.profileScorePublicSwitch;
      SwitchCompat profileScorePublicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileScorePublicSwitch == null) {
        break missingId;
      }

      id = R.id.profileScorePublicTitleTextView;
      TextView profileScorePublicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileScorePublicTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      FrameLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refreshIconImageView;
      ImageView refreshIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshIconImageView == null) {
        break missingId;
      }

      id = R.id.refreshTextView;
      TextView refreshTextView = ViewBindings.findChildViewById(rootView, id);
      if (refreshTextView == null) {
        break missingId;
      }

      id = R.id.resignContainer;
      ConstraintLayout resignContainer = ViewBindings.findChildViewById(rootView, id);
      if (resignContainer == null) {
        break missingId;
      }

      id = R.id.scoreNoticeTextView;
      TextView scoreNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoticeTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      StickyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statementEditText;
      EditText statementEditText = ViewBindings.findChildViewById(rootView, id);
      if (statementEditText == null) {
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

      id = R.id.userProfileImageView;
      CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActivitySettingBinding((ConstraintLayout) rootView, areaTextView, areaTitleTextView,
          backButton, birthDayEditText, birthDayNoticeTextView, editButton, introduceNoticeTextView,
          joinAreaContainer, nameEditText, nameTitleTextView, nextButton, nickNameEditText,
          nickNameTitleTextView, phoneNumberNoticeTextView, phoneTextView,
          profileImageNoticeTextView, profilePublicSwitch, profilePublicTitleTextView,
          profileScorePublicSwitch, profileScorePublicTitleTextView, progressBar, refreshButton,
          refreshIconImageView, refreshTextView, resignContainer, scoreNoticeTextView,
          scoreTextView, scrollView, statementEditText, titleTextView, toolBar,
          userProfileImageView);
    }
    // id still holds the value assigned just before the failed lookup. For example, if every view
    // up to nickNameEditText is found but nickNameTitleTextView is absent, this resolves the name
    // of R.id.nickNameTitleTextView in the resources' package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this one exception type for any missing view, and the message carries the
    // resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

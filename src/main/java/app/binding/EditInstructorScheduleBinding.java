/*
 * Turns the activity_edit_instructor_schedule layout into one object with twenty-five typed view
 * fields. By their names, these fields cover three day groups, Sat, Sun and WeekDay. Each group
 * has start and end EditTexts, a start and end pair of disable TextViews and a use ImageView, and
 * the layout also has exit, save, title and container views. inflate builds the view tree and
 * passes it to bind, which must find every one of those ids under the root before the private
 * constructor runs. Otherwise bind throws a NullPointerException naming the first id it could not
 * find, in the order the lookups are written. getRoot returns the root ConstraintLayout.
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

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so all twenty-five fields are non-null views taken from the same
 * inflated tree. Being final, they stay tied to that tree for the life of the binding.
 */
public final class EditInstructorScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six disable fields are TextViews, not layouts, even though their names end in Layout. They
   * pair with the start and end EditTexts of each day group by name.
   */
  @NonNull
  public final TextView disableSatDayEndLayout;

  @NonNull
  public final TextView disableSatDayStartLayout;

  @NonNull
  public final TextView disableSunDayEndLayout;

  @NonNull
  public final TextView disableSunDayStartLayout;

  @NonNull
  public final TextView disableWeekDayEndLayout;

  @NonNull
  public final TextView disableWeekDayStartLayout;

  /**
   * exitButton is an ImageView, so the exit action is attached to an image rather than to a
   * Button.
   */
  @NonNull
  public final ImageView exitButton;

  /**
   * The Saturday container is named satDayContainer, while the Sunday and weekday ones carry a use
   * prefix. Callers must use each name exactly as it stands.
   */
  @NonNull
  public final LinearLayout satDayContainer;

  /**
   * Each day group has two EditTexts, one for start and one for end. Their values are read and
   * written by code outside this binding, which stores only the views.
   */
  @NonNull
  public final EditText satDayEndEditText;

  @NonNull
  public final EditText satDayStartEditText;

  /**
   * The save control is a ConstraintLayout container plus a separate saveTextView, so a click
   * listener and the label live on different views.
   */
  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final EditText sunDayEndEditText;

  @NonNull
  public final EditText sunDayStartEditText;

  @NonNull
  public final ConstraintLayout sunDayTitleContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout tuesDayTitleContainer;

  /**
   * The use ImageViews, one per day group, are plain images, so any on or off state they show is
   * set by the caller.
   */
  @NonNull
  public final ImageView useSatDayImageView;

  @NonNull
  public final LinearLayout useSunDayContainer;

  @NonNull
  public final ImageView useSunDayImageView;

  @NonNull
  public final LinearLayout useWeekDayContainer;

  @NonNull
  public final ImageView useWeekDayImageView;

  @NonNull
  public final EditText weekDayEndEditText;

  @NonNull
  public final EditText weekDayStartEditText;

  @NonNull
  public final ConstraintLayout weekDayTitleContainer;

  /**
   * Many parameters share the types TextView, EditText and ConstraintLayout, so the argument order
   * in bind must follow this list exactly. A swap between two arguments of the same type would
   * compile but bind the wrong view.
   */
  private EditInstructorScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disableSatDayEndLayout, @NonNull TextView disableSatDayStartLayout,
      @NonNull TextView disableSunDayEndLayout, @NonNull TextView disableSunDayStartLayout,
      @NonNull TextView disableWeekDayEndLayout, @NonNull TextView disableWeekDayStartLayout,
      @NonNull ImageView exitButton, @NonNull LinearLayout satDayContainer,
      @NonNull EditText satDayEndEditText, @NonNull EditText satDayStartEditText,
      @NonNull ConstraintLayout saveContainer, @NonNull TextView saveTextView,
      @NonNull EditText sunDayEndEditText, @NonNull EditText sunDayStartEditText,
      @NonNull ConstraintLayout sunDayTitleContainer, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout tuesDayTitleContainer, @NonNull ImageView useSatDayImageView,
      @NonNull LinearLayout useSunDayContainer, @NonNull ImageView useSunDayImageView,
      @NonNull LinearLayout useWeekDayContainer, @NonNull ImageView useWeekDayImageView,
      @NonNull EditText weekDayEndEditText, @NonNull EditText weekDayStartEditText,
      @NonNull ConstraintLayout weekDayTitleContainer) {
    this.rootView = rootView;
    this.disableSatDayEndLayout = disableSatDayEndLayout;
    this.disableSatDayStartLayout = disableSatDayStartLayout;
    this.disableSunDayEndLayout = disableSunDayEndLayout;
    this.disableSunDayStartLayout = disableSunDayStartLayout;
    this.disableWeekDayEndLayout = disableWeekDayEndLayout;
    this.disableWeekDayStartLayout = disableWeekDayStartLayout;
    this.exitButton = exitButton;
    this.satDayContainer = satDayContainer;
    this.satDayEndEditText = satDayEndEditText;
    this.satDayStartEditText = satDayStartEditText;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
    this.sunDayEndEditText = sunDayEndEditText;
    this.sunDayStartEditText = sunDayStartEditText;
    this.sunDayTitleContainer = sunDayTitleContainer;
    this.titleTextView = titleTextView;
    this.tuesDayTitleContainer = tuesDayTitleContainer;
    this.useSatDayImageView = useSatDayImageView;
    this.useSunDayContainer = useSunDayContainer;
    this.useSunDayImageView = useSunDayImageView;
    this.useWeekDayContainer = useWeekDayContainer;
    this.useWeekDayImageView = useWeekDayImageView;
    this.weekDayEndEditText = weekDayEndEditText;
    this.weekDayStartEditText = weekDayStartEditText;
    this.weekDayTitleContainer = weekDayTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, typed as its ConstraintLayout root.
    return rootView;
  }

  @NonNull
  public static EditInstructorScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInstructorScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToParent set to false lets the parent provide layout
    // parameters and still returns the layout's own root. When attachToParent is true, parent must
    // be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_edit_instructor_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditInstructorScheduleBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    int id;
    missingId: {
      // Every lookup sets id first and leaves the block on the first null. For example, if both
      // disableSat views exist but disableSunDayEndLayout does not, id is
      // R.id.disableSunDayEndLayout when the block breaks, and no later ids are checked.
      id = R.id.disableSatDayEndLayout;
      TextView disableSatDayEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSatDayEndLayout == null) {
        break missingId;
      }

      id = R.id.disableSatDayStartLayout;
      TextView disableSatDayStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSatDayStartLayout == null) {
        break missingId;
      }

      id = R.id.disableSunDayEndLayout;
      TextView disableSunDayEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSunDayEndLayout == null) {
        break missingId;
      }

      id = R.id.disableSunDayStartLayout;
      TextView disableSunDayStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSunDayStartLayout == null) {
        break missingId;
      }

      id = R.id.disableWeekDayEndLayout;
      TextView disableWeekDayEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableWeekDayEndLayout == null) {
        break missingId;
      }

      id = R.id.disableWeekDayStartLayout;
      TextView disableWeekDayStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableWeekDayStartLayout == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.satDayContainer;
      LinearLayout satDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (satDayContainer == null) {
        break missingId;
      }

      id = R.id.satDayEndEditText;
      EditText satDayEndEditText = ViewBindings.findChildViewById(rootView, id);
      if (satDayEndEditText == null) {
        break missingId;
      }

      id = R.id.satDayStartEditText;
      EditText satDayStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (satDayStartEditText == null) {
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

      id = R.id.sunDayEndEditText;
      EditText sunDayEndEditText = ViewBindings.findChildViewById(rootView, id);
      if (sunDayEndEditText == null) {
        break missingId;
      }

      id = R.id.sunDayStartEditText;
      EditText sunDayStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (sunDayStartEditText == null) {
        break missingId;
      }

      id = R.id.sunDayTitleContainer;
      ConstraintLayout sunDayTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sunDayTitleContainer == null) {
        break missingId;
      }

      // The id name titleTextView also appears in other bindings. The lookup searches only under
      // this rootView, so a same-named view elsewhere is not picked up.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tuesDayTitleContainer;
      ConstraintLayout tuesDayTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tuesDayTitleContainer == null) {
        break missingId;
      }

      id = R.id.useSatDayImageView;
      ImageView useSatDayImageView = ViewBindings.findChildViewById(rootView, id);
      if (useSatDayImageView == null) {
        break missingId;
      }

      id = R.id.useSunDayContainer;
      LinearLayout useSunDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (useSunDayContainer == null) {
        break missingId;
      }

      id = R.id.useSunDayImageView;
      ImageView useSunDayImageView = ViewBindings.findChildViewById(rootView, id);
      if (useSunDayImageView == null) {
        break missingId;
      }

      id = R.id.useWeekDayContainer;
      LinearLayout useWeekDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (useWeekDayContainer == null) {
        break missingId;
      }

      id = R.id.useWeekDayImageView;
      ImageView useWeekDayImageView = ViewBindings.findChildViewById(rootView, id);
      if (useWeekDayImageView == null) {
        break missingId;
      }

      id = R.id.weekDayEndEditText;
      EditText weekDayEndEditText = ViewBindings.findChildViewById(rootView, id);
      if (weekDayEndEditText == null) {
        break missingId;
      }

      id = R.id.weekDayStartEditText;
      EditText weekDayStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (weekDayStartEditText == null) {
        break missingId;
      }

      id = R.id.weekDayTitleContainer;
      ConstraintLayout weekDayTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekDayTitleContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type would throw
      // a ClassCastException here after every lookup had succeeded.
      return new EditInstructorScheduleBinding((ConstraintLayout) rootView,
          disableSatDayEndLayout, disableSatDayStartLayout, disableSunDayEndLayout,
          disableSunDayStartLayout, disableWeekDayEndLayout, disableWeekDayStartLayout, exitButton,
          satDayContainer, satDayEndEditText, satDayStartEditText, saveContainer, saveTextView,
          sunDayEndEditText, sunDayStartEditText, sunDayTitleContainer, titleTextView,
          tuesDayTitleContainer, useSatDayImageView, useSunDayContainer, useSunDayImageView,
          useWeekDayContainer, useWeekDayImageView, weekDayEndEditText, weekDayStartEditText,
          weekDayTitleContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form. The exception message
    // therefore ends with ":id/" and the missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_edit_join layout to twenty-two typed references plus its root
 * ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind looks each
 * ID up in a fixed order and stops at the first one not found, throwing a NullPointerException
 * that names it. One entry is stored as a nested binding built from the found view rather than as
 * the view itself. All fields are final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * View binding for the activity_edit_join layout.
 */
public final class EditJoinBinding implements ViewBinding {
  /**
   * The inflated root, the same object bind received. It is cast to ConstraintLayout only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaRecyclerView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final LinearLayout editAreaContainer;

  @NonNull
  public final TextView editNearJoinButton;

  @NonNull
  public final SwitchCompat joinOpenSwitch;

  @NonNull
  public final EditText joinRoomContentEditText;

  @NonNull
  public final EditText joinRoomTitleEditText;

  @NonNull
  public final JoinRoundDate joinRoundDateLayout;

  @NonNull
  public final FrameLayout locationDivider;

  @NonNull
  public final ConstraintLayout locationTitleContainer;

  @NonNull
  public final TextView locationTitleTextView;

  @NonNull
  public final LinearLayout profileSettingContainer;

  @NonNull
  public final FrameLayout profileSettingDivider;

  @NonNull
  public final RecyclerView profileSettingRecyclerView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final RecyclerView roundingMemberCountTextView;

  @NonNull
  public final TextView titleTextSizeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so the only instances come from bind, which supplies each argument from a lookup that
   * has already passed its null check.
   */
  private EditJoinBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView areaRecyclerView,
      @NonNull ImageView backButton, @NonNull LinearLayout background,
      @NonNull TextView detailTextView, @NonNull LinearLayout editAreaContainer,
      @NonNull TextView editNearJoinButton, @NonNull SwitchCompat joinOpenSwitch,
      @NonNull EditText joinRoomContentEditText, @NonNull EditText joinRoomTitleEditText,
      @NonNull JoinRoundDate joinRoundDateLayout, @NonNull FrameLayout locationDivider,
      @NonNull ConstraintLayout locationTitleContainer, @NonNull TextView locationTitleTextView,
      @NonNull LinearLayout profileSettingContainer, @NonNull FrameLayout profileSettingDivider,
      @NonNull RecyclerView profileSettingRecyclerView, @NonNull LottieAnimationView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull RecyclerView roundingMemberCountTextView,
      @NonNull TextView titleTextSizeTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.areaRecyclerView = areaRecyclerView;
    this.backButton = backButton;
    this.background = background;
    this.detailTextView = detailTextView;
    this.editAreaContainer = editAreaContainer;
    this.editNearJoinButton = editNearJoinButton;
    this.joinOpenSwitch = joinOpenSwitch;
    this.joinRoomContentEditText = joinRoomContentEditText;
    this.joinRoomTitleEditText = joinRoomTitleEditText;
    this.joinRoundDateLayout = joinRoundDateLayout;
    this.locationDivider = locationDivider;
    this.locationTitleContainer = locationTitleContainer;
    this.locationTitleTextView = locationTitleTextView;
    this.profileSettingContainer = profileSettingContainer;
    this.profileSettingDivider = profileSettingDivider;
    this.profileSettingRecyclerView = profileSettingRecyclerView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.roundingMemberCountTextView = roundingMemberCountTextView;
    this.titleTextSizeTextView = titleTextSizeTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  /**
   * Returns the narrower ConstraintLayout type, which the ViewBinding contract allows because
   * getRoot there returns a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root keeps no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself, which bind
    // needs. When a parent is given it still supplies layout params.
    View root = inflater.inflate(R.layout.activity_edit_join, parent, false);
    // Attaching by hand calls addView on parent, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditJoinBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the ID whose
    // lookup failed.
    int id;
    // Each lookup below follows the same pattern: set id, find the view, and break out if it is
    // null. The order decides which ID is reported when several are missing. For example, if both
    // backButton and toolBar are absent, only backButton is named.
    missingId: {
      id = R.id.areaRecyclerView;
      RecyclerView areaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (areaRecyclerView == null) {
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

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.editAreaContainer;
      LinearLayout editAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (editAreaContainer == null) {
        break missingId;
      }

      id = R.id.editNearJoinButton;
      TextView editNearJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (editNearJoinButton == null) {
        break missingId;
      }

      id = R.id.joinOpenSwitch;
      SwitchCompat joinOpenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (joinOpenSwitch == null) {
        break missingId;
      }

      id = R.id.joinRoomContentEditText;
      EditText joinRoomContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomContentEditText == null) {
        break missingId;
      }

      id = R.id.joinRoomTitleEditText;
      EditText joinRoomTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomTitleEditText == null) {
        break missingId;
      }

      id = R.id.joinRoundDateLayout;
      // Found as a plain View because it is only passed on to JoinRoundDate.bind. The null check
      // still runs first, so a missing joinRoundDateLayout is reported by ID like the others.
      View joinRoundDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinRoundDateLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so JoinRoundDate.bind is called even when a later ID
      // then turns out to be missing.
      JoinRoundDate binding_joinRoundDateLayout = JoinRoundDate.bind(joinRoundDateLayout);

      id = R.id.locationDivider;
      FrameLayout locationDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationDivider == null) {
        break missingId;
      }

      id = R.id.locationTitleContainer;
      ConstraintLayout locationTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleContainer == null) {
        break missingId;
      }

      id = R.id.locationTitleTextView;
      TextView locationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleTextView == null) {
        break missingId;
      }

      id = R.id.profileSettingContainer;
      LinearLayout profileSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingContainer == null) {
        break missingId;
      }

      id = R.id.profileSettingDivider;
      FrameLayout profileSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingDivider == null) {
        break missingId;
      }

      id = R.id.profileSettingRecyclerView;
      RecyclerView profileSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingRecyclerView == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to LottieAnimationView at this assignment.
      // A view with this ID but of another class would fail with ClassCastException here instead
      // of reaching the null check.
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

      id = R.id.roundingMemberCountTextView;
      RecyclerView roundingMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberCountTextView == null) {
        break missingId;
      }

      id = R.id.titleTextSizeTextView;
      TextView titleTextSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextSizeTextView == null) {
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

      // Every argument has passed its null check by now. The root cast happens only here, after
      // all lookups, so a missing child is reported before a root of the wrong type could fail the
      // cast.
      return new EditJoinBinding((ConstraintLayout) rootView, areaRecyclerView, backButton,
          background, detailTextView, editAreaContainer, editNearJoinButton, joinOpenSwitch,
          joinRoomContentEditText, joinRoomTitleEditText, binding_joinRoundDateLayout,
          locationDivider, locationTitleContainer, locationTitleTextView, profileSettingContainer,
          profileSettingDivider, profileSettingRecyclerView, progressBar, progressContainer,
          roundingMemberCountTextView, titleTextSizeTextView, titleTextView, toolBar);
    }
    // getResourceName converts the failing id into a name of the form package:id/areaRecyclerView,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

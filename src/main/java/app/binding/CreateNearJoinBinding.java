/*
 * Holds direct references to the views of the activity_create_near_join layout, so screen code can
 * reach them without repeated id lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or by calling bind on a root they
 * already have. bind resolves each required child by id and wraps the included date layout in its
 * own JoinRoundDate binding. It calls the private constructor only after every lookup has returned
 * non-null. If a required view is absent, bind throws a NullPointerException naming that view's
 * resource instead of returning a partial object.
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
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound from.
 */
public final class CreateNearJoinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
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
  public final TextView createNearJoinButton;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final LinearLayout editAreaContainer;

  @NonNull
  public final SwitchCompat joinOpenSwitch;

  @NonNull
  public final EditText joinRoomContentEditText;

  @NonNull
  public final EditText joinRoomTitleEditText;

  /**
   * This field is a nested binding, not a view like the others, so the included layout's own views
   * are reached through it.
   */
  @NonNull
  public final JoinRoundDate joinRoundDateLayout;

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

  /**
   * Holds a RecyclerView whatever the name suggests, so code that treats it as a text view will
   * not compile.
   */
  @NonNull
  public final RecyclerView roundingMemberCountTextView;

  @NonNull
  public final TextView titleTextSizeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private so that instances come only from bind, which has checked every argument before calling
   * it.
   */
  private CreateNearJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView areaRecyclerView, @NonNull ImageView backButton,
      @NonNull LinearLayout background, @NonNull TextView createNearJoinButton,
      @NonNull TextView detailTextView, @NonNull LinearLayout editAreaContainer,
      @NonNull SwitchCompat joinOpenSwitch, @NonNull EditText joinRoomContentEditText,
      @NonNull EditText joinRoomTitleEditText, @NonNull JoinRoundDate joinRoundDateLayout,
      @NonNull TextView locationTitleTextView, @NonNull LinearLayout profileSettingContainer,
      @NonNull FrameLayout profileSettingDivider, @NonNull RecyclerView profileSettingRecyclerView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull RecyclerView roundingMemberCountTextView, @NonNull TextView titleTextSizeTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.areaRecyclerView = areaRecyclerView;
    this.backButton = backButton;
    this.background = background;
    this.createNearJoinButton = createNearJoinButton;
    this.detailTextView = detailTextView;
    this.editAreaContainer = editAreaContainer;
    this.joinOpenSwitch = joinOpenSwitch;
    this.joinRoomContentEditText = joinRoomContentEditText;
    this.joinRoomTitleEditText = joinRoomTitleEditText;
    this.joinRoundDateLayout = joinRoundDateLayout;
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
   * Returns the root with its concrete ConstraintLayout type, narrower than the View return type
   * of the ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNearJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the tree is inflated detached, and the root's layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNearJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A given parent still supplies layout parameters for that root, and attaching is done
    // below by hand.
    View root = inflater.inflate(R.layout.activity_create_near_join, parent, false);
    // parent must be non-null when attachToParent is true, because a null parent would reach
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root makes the lookups below run against exactly the tree just inflated.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout. That root must be a ConstraintLayout, or
   * the cast in the final return throws ClassCastException, and the ids are searched for among its
   * descendants.
   */
  @NonNull
  public static CreateNearJoinBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // The block returns from inside when all lookups succeed, so reaching the code after it means
    // some view was not found. For example, if detailTextView and toolBar were both absent, the
    // break fires at detailTextView, the message names it, and toolBar is never checked.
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

      id = R.id.createNearJoinButton;
      TextView createNearJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (createNearJoinButton == null) {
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
      // The included layout is found as a plain View and then wrapped by
      // JoinRoundDate.bind. That bind checks its own required views and throws from
      // there, not through this label.
      View joinRoundDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinRoundDateLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a fault inside the included layout is reported
      // ahead of any missing view further down the list.
      JoinRoundDate binding_joinRoundDateLayout = JoinRoundDate.bind(joinRoundDateLayout);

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

      // Arguments follow the constructor's parameter order. Many neighbours share a type
      // (TextView, RecyclerView, LinearLayout, ConstraintLayout), so a swap would still compile
      // and silently wire fields to the wrong views.
      return new CreateNearJoinBinding((ConstraintLayout) rootView, areaRecyclerView, backButton,
          background, createNearJoinButton, detailTextView, editAreaContainer, joinOpenSwitch,
          joinRoomContentEditText, joinRoomTitleEditText, binding_joinRoundDateLayout,
          locationTitleTextView, profileSettingContainer, profileSettingDivider,
          profileSettingRecyclerView, progressBar, progressContainer, roundingMemberCountTextView,
          titleTextSizeTextView, titleTextView, toolBar);
    }
    // getResourceName turns the numeric id held in id into its readable package:type/name form, so
    // the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a binding with
    // unresolved views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

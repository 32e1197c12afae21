/*
 * Holds typed references to the views of the activity_add_score layout, so a screen can reach its
 * buttons, text fields, recycler views and progress animation without repeated id lookups. A
 * caller either inflates the layout through inflate, which always ends in bind, or hands an
 * already inflated tree to bind. bind resolves twenty-two descendant views by id in a fixed order
 * and builds an instance only when every one is found. Otherwise it throws, naming the first id it
 * could not find. An instance keeps no state beyond these final view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * Every field is final and is set once, in the private constructor.
 */
public final class AddScoreActivityBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of the inflated layout. It is kept private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same name. None of
   * them is ever null, because bind refuses to build an instance when any lookup fails.
   */
  @NonNull
  public final TextView addButton;

  @NonNull
  public final ConstraintLayout addNewPhotoButton;

  @NonNull
  public final ImageView addPhotoImageView;

  @NonNull
  public final ImageView addRoundingMemberButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ImageView dateButton;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ConstraintLayout photoAddContainer;

  /**
   * This is a LottieAnimationView rather than an Android ProgressBar, so code that shows or stops
   * it must use Lottie animation calls, not ProgressBar methods.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final FrameLayout roundingMemberContainer;

  /**
   * One of the two RecyclerViews in this binding. Neither shows any items until the caller gives
   * it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView roundingMemberRecyclerView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final ImageView shopNameButton;

  @NonNull
  public final ConstraintLayout shopNameContainer;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final RecyclerView uploadedPhotoRecyclerView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views. Many
   * parameters share a type, such as the six ConstraintLayouts and seven TextViews, so swapping
   * two arguments would still compile. The argument order in bind must therefore match this list
   * exactly.
   */
  private AddScoreActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addButton,
      @NonNull ConstraintLayout addNewPhotoButton, @NonNull ImageView addPhotoImageView,
      @NonNull ImageView addRoundingMemberButton, @NonNull ImageView backButton,
      @NonNull EditText contentEditText, @NonNull ImageView dateButton,
      @NonNull ConstraintLayout dateContainer, @NonNull TextView dateTextView,
      @NonNull TextView deleteButton, @NonNull ConstraintLayout photoAddContainer,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull FrameLayout roundingMemberContainer,
      @NonNull RecyclerView roundingMemberRecyclerView, @NonNull TextView scoreTextView,
      @NonNull ImageView shopNameButton, @NonNull ConstraintLayout shopNameContainer,
      @NonNull TextView shopNameTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar, @NonNull RecyclerView uploadedPhotoRecyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addNewPhotoButton = addNewPhotoButton;
    this.addPhotoImageView = addPhotoImageView;
    this.addRoundingMemberButton = addRoundingMemberButton;
    this.backButton = backButton;
    this.contentEditText = contentEditText;
    this.dateButton = dateButton;
    this.dateContainer = dateContainer;
    this.dateTextView = dateTextView;
    this.deleteButton = deleteButton;
    this.photoAddContainer = photoAddContainer;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.roundingMemberContainer = roundingMemberContainer;
    this.roundingMemberRecyclerView = roundingMemberRecyclerView;
    this.scoreTextView = scoreTextView;
    this.shopNameButton = shopNameButton;
    this.shopNameContainer = shopNameContainer;
    this.shopNameTextView = shopNameTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.uploadedPhotoRecyclerView = uploadedPhotoRecyclerView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container. That fits a root
   * that is handed straight to setContentView.
   */
  @NonNull
  public static AddScoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root that
    // suit the parent's type. The actual adding is left to the lines below. A null parent simply
    // gives no such params.
    View root = inflater.inflate(R.layout.activity_add_score, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs its lookups. If bind then throws, the view
    // stays attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout. rootView must be a ConstraintLayout, or the
   * cast made when the instance is built throws ClassCastException.
   */
  @NonNull
  public static AddScoreActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block, skips the return at its end and falls
    // through to the throw. So the method either returns a complete binding or throws. For
    // example, if addButton is found but addNewPhotoButton is not, id holds R.id.addNewPhotoButton
    // at the break, and that name goes into the message.
    missingId: {
      id = R.id.addButton;
      // findChildViewById yields null when no view with this id exists under rootView. Its generic
      // result is cast on assignment, so a view of a different class under this id throws
      // ClassCastException instead of taking the missing-view path.
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addNewPhotoButton;
      ConstraintLayout addNewPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewPhotoButton == null) {
        break missingId;
      }

      id = R.id.addPhotoImageView;
      ImageView addPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImageView == null) {
        break missingId;
      }

      id = R.id.addRoundingMemberButton;
      ImageView addRoundingMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addRoundingMemberButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.dateButton;
      ImageView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.photoAddContainer;
      ConstraintLayout photoAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoAddContainer == null) {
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

      id = R.id.roundingMemberContainer;
      FrameLayout roundingMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberContainer == null) {
        break missingId;
      }

      id = R.id.roundingMemberRecyclerView;
      RecyclerView roundingMemberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roundingMemberRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.shopNameButton;
      ImageView shopNameButton = ViewBindings.findChildViewById(rootView, id);
      if (shopNameButton == null) {
        break missingId;
      }

      id = R.id.shopNameContainer;
      ConstraintLayout shopNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopNameContainer == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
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

      id = R.id.uploadedPhotoRecyclerView;
      RecyclerView uploadedPhotoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedPhotoRecyclerView == null) {
        break missingId;
      }

      // The cast of rootView happens only after all twenty-two lookups succeed. A layout missing a
      // view therefore reports the missing id before any cast failure can occur.
      return new AddScoreActivityBinding((ConstraintLayout) rootView, addButton, addNewPhotoButton,
          addPhotoImageView, addRoundingMemberButton, backButton, contentEditText, dateButton,
          dateContainer, dateTextView, deleteButton, photoAddContainer, progressBar,
          progressContainer, roundingMemberContainer, roundingMemberRecyclerView, scoreTextView,
          shopNameButton, shopNameContainer, shopNameTextView, titleTextView, toolBar,
          uploadedPhotoRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which ends in id/
    // followed by the id name. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

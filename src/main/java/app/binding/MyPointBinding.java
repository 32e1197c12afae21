/*
 * Wraps the activity_my_point layout in one holder of twelve required child views, among them a
 * text input, a banner view, a RecyclerView and a Lottie animation view. Either inflate overload
 * builds the tree and sends it to bind. bind resolves each id in turn and throws naming the first
 * one absent. Otherwise it passes every view, in the same order, to the private constructor. The
 * class only holds these references and never reads or changes the views after binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

public final class MyPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPointTitleTextView;

  @NonNull
  public final ImageView backButton;

  /**
   * This field is typed as TextView, not Button, so the element under this id must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView createPointButton;

  @NonNull
  public final TextInputEditText createPointEditText;

  /**
   * The field uses the imported PlutoView type. A view of another class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PlutoView myPointBannerView;

  @NonNull
  public final RecyclerView myPointHistoryRecyclerView;

  @NonNull
  public final TextView pointAmountTextView;

  @NonNull
  public final ConstraintLayout pointContainer;

  @NonNull
  public final TextView pointTextView;

  /**
   * Despite its name, this field is a LottieAnimationView, not an Android ProgressBar. Code using
   * it gets Lottie's animation methods, not ProgressBar's.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * toolBar is a ConstraintLayout found by id, not a Toolbar widget.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * The constructor is private, so bind is the only way to get an instance, and each field holds a
   * view that was found.
   */
  private MyPointBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView addPointTitleTextView,
      @NonNull ImageView backButton,
      @NonNull TextView createPointButton,
      @NonNull TextInputEditText createPointEditText,
      @NonNull PlutoView myPointBannerView,
      @NonNull RecyclerView myPointHistoryRecyclerView,
      @NonNull TextView pointAmountTextView,
      @NonNull ConstraintLayout pointContainer,
      @NonNull TextView pointTextView,
      @NonNull LottieAnimationView progressBar,
      @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addPointTitleTextView = addPointTitleTextView;
    this.backButton = backButton;
    this.createPointButton = createPointButton;
    this.createPointEditText = createPointEditText;
    this.myPointBannerView = myPointBannerView;
    this.myPointHistoryRecyclerView = myPointHistoryRecyclerView;
    this.pointAmountTextView = pointAmountTextView;
    this.pointContainer = pointContainer;
    this.pointTextView = pointTextView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens below and fails with
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_my_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPointBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // As an example, if createPointEditText is missing, the three lookups before it succeed. id is
    // left at R.id.createPointEditText, the remaining eight are skipped, and the message names
    // that id.
    missingId: {
      id = R.id.addPointTitleTextView;
      TextView addPointTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPointTitleTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.createPointButton;
      TextView createPointButton = ViewBindings.findChildViewById(rootView, id);
      if (createPointButton == null) {
        break missingId;
      }

      id = R.id.createPointEditText;
      // The result is cast to the Material text input type. A plain EditText under this id would
      // throw ClassCastException.
      TextInputEditText createPointEditText = ViewBindings.findChildViewById(rootView, id);
      if (createPointEditText == null) {
        break missingId;
      }

      id = R.id.myPointBannerView;
      PlutoView myPointBannerView = ViewBindings.findChildViewById(rootView, id);
      if (myPointBannerView == null) {
        break missingId;
      }

      id = R.id.myPointHistoryRecyclerView;
      RecyclerView myPointHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myPointHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.pointAmountTextView;
      TextView pointAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointAmountTextView == null) {
        break missingId;
      }

      id = R.id.pointContainer;
      ConstraintLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The root cast happens only after all twelve lookups succeed.
      return new MyPointBinding((ConstraintLayout) rootView, addPointTitleTextView, backButton,
          createPointButton, createPointEditText, myPointBannerView, myPointHistoryRecyclerView,
          pointAmountTextView, pointContainer, pointTextView, progressBar, titleTextView, toolBar);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

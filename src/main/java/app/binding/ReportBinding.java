/*
 * Binds the report screen layout to thirteen typed child views. Among them are an EditText, a
 * LottieAnimationView, two ImageView check boxes with their ConstraintLayout containers, and
 * submitButton, declared as a TextView. Control flows from inflate through bind to the private
 * constructor. bind walks the ids in order, keeping the current one in id so that a missing view
 * is reported by name. Fields are public and final, so callers read views directly without further
 * lookup, and an instance exists only after every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

@SuppressWarnings("all")
public final class ReportBinding implements ViewBinding {
  /**
   * Root ConstraintLayout; unlike the other fields it is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnSignUp;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final EditText etcEditText;

  @NonNull
  public final TextView etcTitleTextView;

  @NonNull
  public final ImageView openingTimeCheckBox;

  @NonNull
  public final ConstraintLayout openingTimeContainer;

  @NonNull
  public final ImageView priceCheckBox;

  @NonNull
  public final ConstraintLayout priceContainer;

  /**
   * Typed as LottieAnimationView, not a platform ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView reportIconImageView;

  @NonNull
  public final TextView reportIntroTextView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final ConstraintLayout toolbarOnReport;

  /**
   * Parameter order matches both the order the fields are assigned and the order bind looks them
   * up.
   */
  private ReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButtonOnSignUp,
      @NonNull FrameLayout divider, @NonNull EditText etcEditText,
      @NonNull TextView etcTitleTextView, @NonNull ImageView openingTimeCheckBox,
      @NonNull ConstraintLayout openingTimeContainer, @NonNull ImageView priceCheckBox,
      @NonNull ConstraintLayout priceContainer, @NonNull LottieAnimationView progressBar,
      @NonNull ImageView reportIconImageView, @NonNull TextView reportIntroTextView,
      @NonNull TextView submitButton, @NonNull ConstraintLayout toolbarOnReport) {
    this.rootView = rootView;
    this.backButtonOnSignUp = backButtonOnSignUp;
    this.divider = divider;
    this.etcEditText = etcEditText;
    this.etcTitleTextView = etcTitleTextView;
    this.openingTimeCheckBox = openingTimeCheckBox;
    this.openingTimeContainer = openingTimeContainer;
    this.priceCheckBox = priceCheckBox;
    this.priceContainer = priceContainer;
    this.progressBar = progressBar;
    this.reportIconImageView = reportIconImageView;
    this.reportIntroTextView = reportIntroTextView;
    this.submitButton = submitButton;
    this.toolbarOnReport = toolbarOnReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a container until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. false makes inflate return the layout root
    // so bind can search it, and the addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each findChildViewById so that the labelled break leaves it pointing
      // at the view that came back null.
      id = R.id.backButtonOnSignUp;
      ImageView backButtonOnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnSignUp == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etcEditText;
      EditText etcEditText = ViewBindings.findChildViewById(rootView, id);
      if (etcEditText == null) {
        break missingId;
      }

      id = R.id.etcTitleTextView;
      TextView etcTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTitleTextView == null) {
        break missingId;
      }

      id = R.id.openingTimeCheckBox;
      ImageView openingTimeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (openingTimeCheckBox == null) {
        break missingId;
      }

      id = R.id.openingTimeContainer;
      ConstraintLayout openingTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (openingTimeContainer == null) {
        break missingId;
      }

      id = R.id.priceCheckBox;
      ImageView priceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (priceCheckBox == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is generic, so its result is assigned to LottieAnimationView without an
      // explicit cast. If the view with this id has another type, ClassCastException is thrown
      // here.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reportIconImageView;
      ImageView reportIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportIconImageView == null) {
        break missingId;
      }

      id = R.id.reportIntroTextView;
      TextView reportIntroTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportIntroTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbarOnReport;
      ConstraintLayout toolbarOnReport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOnReport == null) {
        break missingId;
      }

      // All thirteen children have been found at this point; only the root cast can still fail.
      return new ReportBinding((ConstraintLayout) rootView, backButtonOnSignUp, divider, etcEditText,
          etcTitleTextView, openingTimeCheckBox, openingTimeContainer, priceCheckBox, priceContainer,
          progressBar, reportIconImageView, reportIntroTextView, submitButton, toolbarOnReport);
    }
    // Example: with toolbarOnReport absent, twelve lookups succeed and id is R.id.toolbarOnReport,
    // so the thrown NullPointerException names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

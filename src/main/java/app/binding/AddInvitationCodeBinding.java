/*
 * Wraps the invitation-code screen layout so callers reach its six child views through typed final
 * fields. Either inflate overload creates the layout and hands the new root to bind, which finds
 * every required child by ID and builds the instance through the private constructor. bind can
 * also be called on a view tree that already exists. A missing child stops construction with a
 * NullPointerException naming that resource, so a returned instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.melterio.quaberex.R;

/**
 * A view binding class for the activity_add_invitation_code layout file.
 */
public final class AddInvitationCodeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the supplied root to ConstraintLayout, so a layout
   * with another top element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createPointButton;

  @NonNull
  public final TextInputEditText createPointEditText;

  @NonNull
  public final ImageView moneyImageView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final TextView pointTitleTextView;

  @NonNull
  public final LottieAnimationView progressBar;

  private AddInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createPointButton, @NonNull TextInputEditText createPointEditText,
      @NonNull ImageView moneyImageView, @NonNull TextView noticeTextView,
      @NonNull TextView pointTitleTextView, @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.createPointButton = createPointButton;
    this.createPointEditText = createPointEditText;
    this.moneyImageView = moneyImageView;
    this.noticeTextView = noticeTextView;
    this.pointTitleTextView = pointTitleTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false because inflating with it true would return the parent, not the new root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_add_invitation_code, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInvitationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // this order. For example, if both createPointButton and progressBar are absent, only
    // createPointButton is reported.
    missingId: {
      id = R.id.createPointButton;
      TextView createPointButton = ViewBindings.findChildViewById(rootView, id);
      if (createPointButton == null) {
        break missingId;
      }

      id = R.id.createPointEditText;
      TextInputEditText createPointEditText = ViewBindings.findChildViewById(rootView, id);
      if (createPointEditText == null) {
        break missingId;
      }

      id = R.id.moneyImageView;
      // The local's declared type is the cast target, so an element of an incompatible class at
      // this ID throws ClassCastException instead of returning null.
      ImageView moneyImageView = ViewBindings.findChildViewById(rootView, id);
      if (moneyImageView == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = R.id.pointTitleTextView;
      TextView pointTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AddInvitationCodeBinding((ConstraintLayout) rootView, createPointButton,
          createPointEditText, moneyImageView, noticeTextView, pointTitleTextView, progressBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // the layout name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_kakao_login layout and exposes its eighteen required child views, including
 * an ExoPlayer PlayerView, a Lottie animation view, three check boxes, an edit text, several image
 * and text views, and nested ConstraintLayouts. inflate builds the tree from the layout resource.
 * bind then resolves every child by id in alphabetical order and returns a binding only when all
 * eighteen are present. Callers reach the views through the final fields, and getRoot returns the
 * inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melterio.quaberex.R;

public final class KakaoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView apiSettingImageView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ConstraintLayout bottomBackGround;

  @NonNull
  public final LinearLayout checkBoxes;

  @NonNull
  public final TextView copyKeyHash;

  /**
   * devCheckBox, prdCheckBox and stgCheckBox are plain CheckBox views rather than radio buttons,
   * so nothing here stops more than one being checked at once. If only one may be checked, the
   * code using them has to enforce it.
   */
  @NonNull
  public final CheckBox devCheckBox;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ConstraintLayout gradientLayout;

  /**
   * Typed as a ConstraintLayout, not a Button, so click listeners and enabled state are set on the
   * layout itself.
   */
  @NonNull
  public final ConstraintLayout kakaoButton;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final ImageView loginWithAccountButton;

  @NonNull
  public final CheckBox prdCheckBox;

  /**
   * Despite its name this is a LottieAnimationView, so it is driven with the Lottie API rather
   * than android.widget.ProgressBar methods.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final CheckBox stgCheckBox;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final EditText webUrlEditText;

  /**
   * Parameters follow the same order as the fields and the bind call. Since many share a type, a
   * reordering mistake would compile and silently bind the wrong views.
   */
  private KakaoLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView apiSettingImageView, @NonNull ImageView backgroundImageView,
      @NonNull ConstraintLayout bottomBackGround, @NonNull LinearLayout checkBoxes,
      @NonNull TextView copyKeyHash, @NonNull CheckBox devCheckBox,
      @NonNull PlayerView exoPlayerView, @NonNull ConstraintLayout gradientLayout,
      @NonNull ConstraintLayout kakaoButton, @NonNull TextView laterButton,
      @NonNull TextView loginTextView, @NonNull TextView loginTitleTextView,
      @NonNull ImageView loginWithAccountButton, @NonNull CheckBox prdCheckBox,
      @NonNull LottieAnimationView progressBar, @NonNull CheckBox stgCheckBox,
      @NonNull TextView subTextView, @NonNull EditText webUrlEditText) {
    this.rootView = rootView;
    this.apiSettingImageView = apiSettingImageView;
    this.backgroundImageView = backgroundImageView;
    this.bottomBackGround = bottomBackGround;
    this.checkBoxes = checkBoxes;
    this.copyKeyHash = copyKeyHash;
    this.devCheckBox = devCheckBox;
    this.exoPlayerView = exoPlayerView;
    this.gradientLayout = gradientLayout;
    this.kakaoButton = kakaoButton;
    this.laterButton = laterButton;
    this.loginTextView = loginTextView;
    this.loginTitleTextView = loginTitleTextView;
    this.loginWithAccountButton = loginWithAccountButton;
    this.prdCheckBox = prdCheckBox;
    this.progressBar = progressBar;
    this.stgCheckBox = stgCheckBox;
    this.subTextView = subTextView;
    this.webUrlEditText = webUrlEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only lends layout parameters. It then calls addView
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static KakaoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kakao_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoLoginBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view whose lookup failed.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path below.
    missingId: {
      id = R.id.apiSettingImageView;
      ImageView apiSettingImageView = ViewBindings.findChildViewById(rootView, id);
      if (apiSettingImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.bottomBackGround;
      ConstraintLayout bottomBackGround = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackGround == null) {
        break missingId;
      }

      id = R.id.checkBoxes;
      LinearLayout checkBoxes = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxes == null) {
        break missingId;
      }

      id = R.id.copyKeyHash;
      TextView copyKeyHash = ViewBindings.findChildViewById(rootView, id);
      if (copyKeyHash == null) {
        break missingId;
      }

      id = R.id.devCheckBox;
      CheckBox devCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (devCheckBox == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      // A child with this id that is not a PlayerView causes a ClassCastException on this
      // assignment instead of the missing-view error.
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.gradientLayout;
      ConstraintLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.kakaoButton;
      ConstraintLayout kakaoButton = ViewBindings.findChildViewById(rootView, id);
      if (kakaoButton == null) {
        break missingId;
      }

      id = R.id.laterButton;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.loginTitleTextView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.loginWithAccountButton;
      ImageView loginWithAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAccountButton == null) {
        break missingId;
      }

      id = R.id.prdCheckBox;
      CheckBox prdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (prdCheckBox == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stgCheckBox;
      CheckBox stgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (stgCheckBox == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.webUrlEditText;
      EditText webUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (webUrlEditText == null) {
        break missingId;
      }

      // Reached only if all eighteen lookups found a view. The root itself is cast, which fails
      // with ClassCastException for a root that is not a ConstraintLayout.
      return new KakaoLoginBinding((ConstraintLayout) rootView, apiSettingImageView,
          backgroundImageView, bottomBackGround, checkBoxes, copyKeyHash, devCheckBox,
          exoPlayerView, gradientLayout, kakaoButton, laterButton, loginTextView,
          loginTitleTextView, loginWithAccountButton, prdCheckBox, progressBar, stgCheckBox,
          subTextView, webUrlEditText);
    }
    // Example: a layout lacking webUrlEditText passes the first seventeen checks, leaves id at
    // R.id.webUrlEditText, and produces a message ending in package:id/webUrlEditText. Earlier
    // missing ids are reported first, so only one is named per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the views of the activity_ssactivity layout, including text
 * inputs, a WebView inside a container, and a Lottie loading animation. Either inflate overload
 * produces the view tree and forwards its root to bind, which finds each required view by id in a
 * fixed order and hands the results to the private constructor. If any view is missing, bind
 * throws with that view's resource name and no binding is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class SsActivityBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; main holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final FrameLayout containerWebView;

  @NonNull
  public final TextView declaimerTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView findAccountButton;

  @NonNull
  public final EditText idEditText;

  @NonNull
  public final LottieAnimationView loadingImageView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText passWordEditText;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final WebView webViewOnMain;

  /**
   * Shorthand for inflate with no parent and no attachment; the root therefore carries no layout
   * params derived from a parent.
   */
  @NonNull
  public static SsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A parent is needed only for layout params and for attachment; passing attachToParent true with
   * a null parent fails at addView.
   */
  @NonNull
  public static SsActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which is what bind must
    // receive; the optional attach happens separately afterwards.
    View root = inflater.inflate(R.layout.activity_ssactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while root may already be inside
    // parent.
    return bind(root);
  }

  /**
   * Private so only bind, after verifying each view exists, can create instances.
   */
  private SsActivityBinding(ConstraintLayout rootView, TextView button, ScrollView container,
      FrameLayout containerWebView, TextView declaimerTextView, ImageView exitButton,
      TextView findAccountButton, EditText idEditText, LottieAnimationView loadingImageView,
      ImageView logoImageView, ConstraintLayout main, EditText passWordEditText,
      TextView percentTextView, ConstraintLayout progressContainer, LinearLayout shareButton,
      TextView titleTextView, ConstraintLayout toolBar, WebView webViewOnMain) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.containerWebView = containerWebView;
    this.declaimerTextView = declaimerTextView;
    this.exitButton = exitButton;
    this.findAccountButton = findAccountButton;
    this.idEditText = idEditText;
    this.loadingImageView = loadingImageView;
    this.logoImageView = logoImageView;
    this.main = main;
    this.passWordEditText = passWordEditText;
    this.percentTextView = percentTextView;
    this.progressContainer = progressContainer;
    this.shareButton = shareButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.webViewOnMain = webViewOnMain;
  }

  /**
   * Each required view is looked up in declaration order inside a labeled block; a null result
   * breaks out with id still set to the failing view's id, which the code after the block reports.
   * For example, with idEditText absent, the six lookups before it succeed, id becomes
   * R.id.idEditText, and the exception message names that resource.
   */
  @NonNull
  public static SsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing id before the lookup is what lets the code after the block report the right view
      // on a break.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerWebView;
      FrameLayout containerWebView = ViewBindings.findChildViewById(rootView, id);
      if (containerWebView == null) {
        break missingId;
      }

      id = R.id.declaimerTextView;
      TextView declaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (declaimerTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.findAccountButton;
      TextView findAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (findAccountButton == null) {
        break missingId;
      }

      id = R.id.idEditText;
      EditText idEditText = ViewBindings.findChildViewById(rootView, id);
      if (idEditText == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      LottieAnimationView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // main comes from casting rootView, so it can never be missing; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first nine lookups and before
      // the rest.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passWordEditText;
      EditText passWordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passWordEditText == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.shareButton;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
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

      id = R.id.webViewOnMain;
      WebView webViewOnMain = ViewBindings.findChildViewById(rootView, id);
      if (webViewOnMain == null) {
        break missingId;
      }

      // rootView is passed as both the root and main, so those two fields share one object.
      return new SsActivityBinding((ConstraintLayout) rootView, button, container, containerWebView,
          declaimerTextView, exitButton, findAccountButton, idEditText, loadingImageView,
          logoImageView, main, passWordEditText, percentTextView, progressContainer, shareButton,
          titleTextView, toolBar, webViewOnMain);
    }
    // Runs only after a break; getResourceName converts the numeric id into a readable name and
    // throws Resources.NotFoundException itself if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with missing views; the exception
    // carries the name of the first view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

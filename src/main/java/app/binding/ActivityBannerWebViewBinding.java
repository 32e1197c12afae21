/*
 * Holds typed references to the views of the banner web-view screen: a toolbar with back and
 * out-link image buttons, a title text and a WebView. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or from bind on a view tree that already exists.
 * bind looks up the five children by ID in field order and returns a binding only when all are
 * found; otherwise it throws, naming the first ID that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Fields are final and set only by the private constructor, so every instance comes from bind with
 * all five views present.
 */
public final class ActivityBannerWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final ImageView outLinkButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ActivityBannerWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull WebView bannerWebView,
      @NonNull ImageView outLinkButton, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerWebView = bannerWebView;
    this.outLinkButton = outLinkButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attaching is left to addView below. A true attachToParent with a null parent reaches addView
    // on null.
    View root = inflater.inflate(R.layout.activity_banner_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order. If outLinkButton and toolBar are both absent, id becomes
    // R.id.outLinkButton and the later lookups do not run.
    missingId: {
      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        id = R.id.backButton;
        break missingId;
      }

      WebView bannerWebView = ViewBindings.findChildViewById(rootView, R.id.bannerWebView);
      if (bannerWebView == null) {
        id = R.id.bannerWebView;
        break missingId;
      }

      ImageView outLinkButton = ViewBindings.findChildViewById(rootView, R.id.outLinkButton);
      if (outLinkButton == null) {
        id = R.id.outLinkButton;
        break missingId;
      }

      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        id = R.id.titleTextView;
        break missingId;
      }

      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        id = R.id.toolBar;
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here, after all children were found.
      return new ActivityBannerWebViewBinding((ConstraintLayout) rootView, backButton, bannerWebView,
          outLinkButton, titleTextView, toolBar);
    }
    // getResourceName returns the full "package:id/entry" form, so the message ends in something
    // like ":id/bannerWebView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of an inflated layout whose root is a ConstraintLayout, among
 * them a WebView and three TextViews. Creation runs inflate, then bind. inflate always inflates
 * detached and attaches by hand when asked. bind resolves the six child IDs in the order they are
 * checked and builds the binding only when none is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for R.layout.activity_notice_detail. */
public final class NoticeDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView noticeDateTextView;

  @NonNull
  public final TextView noticeTitleTextView;

  @NonNull
  public final WebView noticeWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Argument order must match the call in bind. The three TextView parameters sit side by side, so
   * a swapped argument still compiles but points the fields at the wrong views.
   */
  private NoticeDetailBinding(ConstraintLayout rootView, ImageView backButton,
      TextView noticeDateTextView, TextView noticeTitleTextView,
      WebView noticeWebView, TextView titleTextView,
      ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noticeDateTextView = noticeDateTextView;
    this.noticeTitleTextView = noticeTitleTextView;
    this.noticeWebView = noticeWebView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return parent instead, and bind would then search the
    // parent's tree; keeping it false makes the result always this layout's root.
    View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDetailBinding bind(@NonNull View rootView) {
    int id;
    // If several views are missing, only the one checked first is reported. For example, with both
    // noticeWebView and toolBar absent, bind breaks at noticeWebView and the message names it.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.noticeDateTextView;
      TextView noticeDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeDateTextView == null) {
        break missingId;
      }

      id = R.id.noticeTitleTextView;
      TextView noticeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTextView == null) {
        break missingId;
      }

      id = R.id.noticeWebView;
      WebView noticeWebView = ViewBindings.findChildViewById(rootView, id);
      if (noticeWebView == null) {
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

      return new NoticeDetailBinding((ConstraintLayout) rootView, backButton, noticeDateTextView,
          noticeTitleTextView, noticeWebView, titleTextView, toolBar);
    }
    // Reached only through a break. id still holds the ID that failed, so the exception message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

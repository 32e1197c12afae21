/*
 * Ties the views of the book_activity layout to typed fields so callers reach them without their
 * own lookups. Both inflate methods end in bind, which finds the back button, web view, title text
 * and tool bar under the root. It builds the object only when all four exist; otherwise it throws,
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class BookActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView reserveWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public static BookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than the parent,
    // which is the view bind needs. Attaching is done by hand afterwards, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private BookActivityBinding(ConstraintLayout rootView, ImageView backButton,
      WebView reserveWebView, TextView titleTextView, ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.reserveWebView = reserveWebView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @NonNull
  public static BookActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if backButton is found
    // but reserveWebView is not, id still holds R.id.reserveWebView. The last two views are then
    // never searched, and the message names reserveWebView.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reserveWebView;
      WebView reserveWebView = ViewBindings.findChildViewById(rootView, id);
      if (reserveWebView == null) {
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

      // The cast runs only after all four lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new BookActivityBinding((ConstraintLayout) rootView, backButton, reserveWebView,
          titleTextView, toolBar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

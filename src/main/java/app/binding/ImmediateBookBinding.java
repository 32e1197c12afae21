/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root that also
 * serves as contentView, a toolbar ConstraintLayout, an ImageView, a TextView and a WebView. Both
 * inflate overloads create the root detached, optionally add it to a parent and pass it to bind.
 * bind resolves the four child IDs in a fixed order and builds the instance only if every one is
 * found.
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

/** View binding for R.layout.fragment_immediate_book. */
public final class ImmediateBookBinding implements ViewBinding {
  /**
   * Same object as contentView, because bind passes the one root view for both.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView roomNameTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final WebView webView;

  private ImmediateBookBinding(ConstraintLayout rootView,
      ConstraintLayout contentView, ImageView exitButton,
      TextView roomNameTextView, ConstraintLayout toolBar,
      WebView webView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.exitButton = exitButton;
    this.roomNameTextView = roomNameTextView;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmediateBookBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImmediateBookBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root and not the parent.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_immediate_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImmediateBookBinding bind(@NonNull View rootView) {
    int id;
    // The cast to ConstraintLayout runs before any lookup, so a root of another class fails with
    // ClassCastException before any ID is checked.
    missingId: {
      // The root layout itself serves as the content view.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      TextView roomNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ImmediateBookBinding((ConstraintLayout) rootView, contentView, exitButton,
          roomNameTextView, toolBar, webView);
    }
    // For a missing webView the message ends in id/webView, the full resource name looked up from
    // the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_owner_solution_web_view layout: a toolbar with a back button and title, plus
 * a WebView. inflate builds the layout, and bind looks up those four views in order. bind throws a
 * NullPointerException with the resource name of the first missing view; otherwise getRoot returns
 * the root ConstraintLayout.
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

public final class OwnerSolutionWebViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Only the reference is held here; loading pages and configuring the WebView are left to the
   * caller.
   */
  @NonNull
  public final WebView ownerSolutionWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private OwnerSolutionWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull WebView ownerSolutionWebView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ownerSolutionWebView = ownerSolutionWebView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerSolutionWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerSolutionWebViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root view. Attaching is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_owner_solution_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerSolutionWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so a break leaves the failing id for the error
    // message. A missing backButton is reported even if later views are missing too.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ownerSolutionWebView;
      WebView ownerSolutionWebView = ViewBindings.findChildViewById(rootView, id);
      if (ownerSolutionWebView == null) {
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

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new OwnerSolutionWebViewBinding((ConstraintLayout) rootView, backButton,
          ownerSolutionWebView, titleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

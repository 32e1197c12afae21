/*
 * Binds the layout_webview_network_error layout, whose only required child is a refresh button.
 * inflate passes the new root to bind, which checks for that button before building the binding
 * through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class WebViewNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView webViewRefreshButton;

  private WebViewNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView webViewRefreshButton) {
    this.rootView = rootView;
    this.webViewRefreshButton = webViewRefreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent supplies LayoutParams, and addView attaches the
    // root afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_webview_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup among rootView's children. A root that is not a ConstraintLayout throws
   * ClassCastException at the cast, but only after the button has been found.
   */
  @NonNull
  public static WebViewNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.webViewRefreshButton;
      TextView webViewRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (webViewRefreshButton == null) {
        break missingId;
      }

      return new WebViewNetworkErrorBinding((ConstraintLayout) rootView, webViewRefreshButton);
    }
    // Reached only when the button is absent; the message then names it as
    // package:id/webViewRefreshButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

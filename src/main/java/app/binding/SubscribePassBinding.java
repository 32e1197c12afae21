/*
 * Binds activity_subscribe_pass, whose only required child is the WebView passWebView, under a
 * ConstraintLayout root. inflate builds the tree, and bind checks for that WebView, returning the
 * binding or throwing a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SubscribePassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView passWebView;

  private SubscribePassBinding(@NonNull ConstraintLayout rootView, @NonNull WebView passWebView) {
    this.rootView = rootView;
    this.passWebView = passWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The root is attached afterwards by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscribe_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribePassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passWebView;
      WebView passWebView = ViewBindings.findChildViewById(rootView, id);
      if (passWebView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new SubscribePassBinding((ConstraintLayout) rootView, passWebView);
    }
    // Example: a root without passWebView leaves id at R.id.passWebView, giving a message ending
    // in package:id/passWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_content_web_view layout so callers reach its ConstraintLayout root and the
 * WebView inside it through typed fields. Both inflate overloads create the view and pass it to
 * bind, which checks that the WebView child exists and otherwise throws with that id's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ContentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public static ContentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can derive layout parameters; the view joins parent
    // solely through the addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_content_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ContentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.container = container;
    this.contentWebView = contentWebView;
  }

  @NonNull
  public static ContentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself cast to ConstraintLayout, so container and getRoot() return
      // the same object; a root of any other type fails here with ClassCastException before the
      // WebView is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      return new ContentWebViewBinding((ConstraintLayout) rootView, container, contentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

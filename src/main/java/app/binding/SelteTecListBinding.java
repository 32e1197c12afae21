/*
 * Binds the fragment_seltetec_list layout: a LinearLayout root holding a WebView and a
 * SwipeRefreshLayout. Both inflate overloads build the tree and pass its root to bind, which
 * either finds both children by id or throws a NullPointerException naming the first id it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for fragment_seltetec_list: the golf-talk web list.
 */
public final class SelteTecListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView selteTecListWebView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SelteTecListBinding(@NonNull LinearLayout rootView,
      @NonNull WebView selteTecListWebView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.selteTecListWebView = selteTecListWebView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelteTecListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelteTecListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when requested, happens on the next
    // line so that bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_seltetec_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelteTecListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The web view is looked up first, so when both ids are absent the error names
      // selteTecListWebView.
      id = R.id.selteTecListWebView;
      WebView selteTecListWebView = ViewBindings.findChildViewById(rootView, id);
      if (selteTecListWebView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout, or this cast fails.
      return new SelteTecListBinding((LinearLayout) rootView, selteTecListWebView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

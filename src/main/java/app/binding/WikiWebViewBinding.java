package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WikiWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wikiWebView;

  private WikiWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wikiWebView) {
    this.rootView = rootView;
    this.wikiWebView = wikiWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WikiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WikiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it just below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_content_wiki_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WikiWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches beneath rootView by id. A child of another class at this id fails on
      // assignment rather than through the missing-view message.
      WebView wikiWebView = ViewBindings.findChildViewById(rootView, R.id.wikiWebView);
      if (wikiWebView == null) {
        id = R.id.wikiWebView;
        break missingId;
      }

      return new WikiWebViewBinding((ConstraintLayout) rootView, wikiWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

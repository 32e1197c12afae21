/*
 * Gives typed access to a layout with a ConstraintLayout root and one WebView child. inflate
 * builds the hierarchy and passes the root to bind. bind constructs the binding only after the
 * WebView lookup succeeds; otherwise it throws a NullPointerException naming the missing id.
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

/**
 * View references for layout_chat_book. talvaLixContainer is the root itself, so only bookWebView
 * comes from a lookup.
 */
public final class LayoutTalvaLixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView bookWebView;

  @NonNull
  public final ConstraintLayout talvaLixContainer;

  /**
   * bind passes the same root object as rootView and as talvaLixContainer.
   */
  private LayoutTalvaLixBinding(@NonNull ConstraintLayout rootView, @NonNull WebView bookWebView,
      @NonNull ConstraintLayout talvaLixContainer) {
    this.rootView = rootView;
    this.bookWebView = bookWebView;
    this.talvaLixContainer = talvaLixContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalvaLixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTalvaLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_chat_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTalvaLixBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookWebView;
      // If the WebView is missing, id is R.id.bookWebView at the break and the root cast below
      // never runs.
      WebView bookWebView = ViewBindings.findChildViewById(rootView, id);
      if (bookWebView == null) {
        break missingId;
      }

      // The cast runs after the WebView lookup, so a missing WebView is reported before a
      // non-ConstraintLayout root would throw ClassCastException.
      ConstraintLayout talvaLixContainer = (ConstraintLayout) rootView;

      return new LayoutTalvaLixBinding((ConstraintLayout) rootView, bookWebView, talvaLixContainer);
    }
    // The only id that can reach here is R.id.bookWebView; its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_field layout, a ConstraintLayout root with one WebView exposed as
 * fieldWebView. The one-argument inflate uses a null parent and does not attach, which leaves
 * placing getRoot to the caller.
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

public final class FieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView fieldWebView;

  private FieldBinding(@NonNull ConstraintLayout rootView, @NonNull WebView fieldWebView) {
    this.rootView = rootView;
    this.fieldWebView = fieldWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fieldWebView;
      WebView fieldWebView = ViewBindings.findChildViewById(rootView, id);
      if (fieldWebView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error below.
      return new FieldBinding((ConstraintLayout) rootView, fieldWebView);
    }
    // If fieldWebView is absent, id still holds its id, and that id's resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

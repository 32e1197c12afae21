/*
 * inflate builds the view tree and passes its root to bind. bind finds a frame layout and a web
 * view among the root's children and wraps them together with the root ConstraintLayout. If either
 * child is missing, bind throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_golf_talk_detail, holding fakeLayout and selteTecWebView.
 */
public final class SelteTecDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fakeLayout;

  @NonNull
  public final WebView selteTecWebView;

  private SelteTecDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fakeLayout, @NonNull WebView selteTecWebView) {
    this.rootView = rootView;
    this.fakeLayout = fakeLayout;
    this.selteTecWebView = selteTecWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelteTecDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelteTecDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent here,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_golf_talk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelteTecDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    // The frame layout is looked up first, so if both views are missing only its id is reported.
    missingId: {
      id = R.id.fakeLayout;
      FrameLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.selteTecWebView;
      WebView selteTecWebView = ViewBindings.findChildViewById(rootView, id);
      if (selteTecWebView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SelteTecDetailBinding((ConstraintLayout) rootView, fakeLayout, selteTecWebView);
    }
    // Gets the resource name of the id stored just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed access to the activity_shopping_web_view layout: a ConstraintLayout root holding
 * a back button, a WebView, a title text and a toolbar. inflate builds the view tree and passes
 * its root to bind. bind looks up the four children by id and builds the binding, or throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityShoppingWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView shoppingWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private ActivityShoppingWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull WebView shoppingWebView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shoppingWebView = shoppingWebView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false during inflation so bind receives the layout root, and attaches
   * afterwards. parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ActivityShoppingWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shopping_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks backButton, shoppingWebView, titleTextView and toolBar in that order. If
   * shoppingWebView is missing, the lookup of titleTextView never runs.
   */
  @NonNull
  public static ActivityShoppingWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shoppingWebView;
      // The result is cast to WebView on assignment, so a different view type under this id throws
      // ClassCastException, not the missing-view exception.
      WebView shoppingWebView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingWebView == null) {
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

      // The root is cast to ConstraintLayout only here, once all four lookups have succeeded.
      return new ActivityShoppingWebViewBinding((ConstraintLayout) rootView, backButton,
          shoppingWebView, titleTextView, toolBar);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout inflated from activity_get_address_web_view to four typed references: a
 * WebView, an ImageView, a TextView and a ConstraintLayout. inflate creates the view tree and
 * hands its root to bind. bind looks up each id in turn and either builds an instance or throws
 * with the name of the missing id.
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

public final class GetAddressWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView addressWebView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private GetAddressWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView addressWebView, @NonNull ImageView backButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addressWebView = addressWebView;
    this.backButton = backButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetAddressWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetAddressWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, then
    // attaches it manually. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_get_address_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetAddressWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id left at the failing id. Lookups run
    // addressWebView, backButton, titleTextView, toolBar, so only the first missing view in that
    // order is reported.
    missingId: {
      id = R.id.addressWebView;
      WebView addressWebView = ViewBindings.findChildViewById(rootView, id);
      if (addressWebView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new GetAddressWebViewBinding((ConstraintLayout) rootView, addressWebView, backButton,
          titleTextView, toolBar);
    }
    // Uses the resource name, such as package:id/toolBar, so the exception message identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the address web-view screen so callers can reach them
 * without repeated lookups. The static inflate methods build the view tree and pass its root to
 * bind. bind finds each required child by ID and calls the private constructor only when all of
 * them are present. The resulting object then just exposes those fields and the root, and a
 * missing child makes bind throw a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * activity_address_web_view 뷰바인딩
 * @property root ConstraintLayout
 * @property addAddressTextView TextView
 * @property addressDetailContainer ConstraintLayout
 * @property addressTextView TextView
 * @property addressTitleTextView TextView
 * @property addressWebView WebView
 * @property backButton ImageView
 * @property detailAddressEditText EditText
 * @property detailAddressTitleTextView TextView
 * @property titleTextView TextView
 * @property toolBar ConstraintLayout
 */
public final class AddressWebViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView addAddressTextView;

  @NonNull
  public final ConstraintLayout addressDetailContainer;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final WebView addressWebView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText detailAddressEditText;

  @NonNull
  public final TextView detailAddressTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found; each field is set once here and never reassigned.
   */
  private AddressWebViewBinding(@NonNull ConstraintLayout root, @NonNull TextView addAddressTextView,
      @NonNull ConstraintLayout addressDetailContainer, @NonNull TextView addressTextView,
      @NonNull TextView addressTitleTextView, @NonNull WebView addressWebView,
      @NonNull ImageView backButton, @NonNull EditText detailAddressEditText,
      @NonNull TextView detailAddressTitleTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.root = root;
    this.addAddressTextView = addAddressTextView;
    this.addressDetailContainer = addressDetailContainer;
    this.addressTextView = addressTextView;
    this.addressTitleTextView = addressTitleTextView;
    this.addressWebView = addressWebView;
    this.backButton = backButton;
    this.detailAddressEditText = detailAddressEditText;
    this.detailAddressTitleTextView = detailAddressTitleTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflating with no parent means the root is not attached anywhere and its layout attributes get
   * no container to turn them into layout params.
   */
  @NonNull
  public static AddressWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below is the only way the root gets attached,
    // while a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_address_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressWebViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, when the block is left early, it holds the ID of the
    // view that was not found.
    int id;
    // Labeled block used as an early exit: a failed lookup breaks out to the throw, the success
    // path returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.addAddressTextView;
      // The result is cast to the declared type on assignment, so a view with this ID but of
      // another class fails with ClassCastException instead of returning null.
      TextView addAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addAddressTextView == null) {
        break missingId;
      }

      id = R.id.addressDetailContainer;
      ConstraintLayout addressDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailContainer == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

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

      id = R.id.detailAddressEditText;
      EditText detailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressEditText == null) {
        break missingId;
      }

      id = R.id.detailAddressTitleTextView;
      TextView detailAddressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressTitleTextView == null) {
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

      // rootView is cast to ConstraintLayout only here, so a root of another type fails after all
      // ten children were found.
      return new AddressWebViewBinding((ConstraintLayout) rootView, addAddressTextView,
          addressDetailContainer, addressTextView, addressTitleTextView, addressWebView, backButton,
          detailAddressEditText, detailAddressTitleTextView, titleTextView, toolBar);
    }
    // Example: if the web view is absent, id still equals R.id.addressWebView, getResourceName
    // gives a name of the form package:id/addressWebView, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

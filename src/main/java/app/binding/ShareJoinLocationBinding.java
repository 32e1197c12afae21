/*
 * Binds the activity_share_join_location layout: a ConstraintLayout screen with a toolbar, an
 * ImageView back control, a WebView, several TextViews and an EditText. Both inflate overloads end
 * in bind, which finds the ten required children once, in a fixed order. The private constructor
 * stores them in public final fields, so every field is non-null in any instance. A view tree
 * inflated elsewhere can go straight to bind.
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
 * Only bind creates instances, and bind fails rather than return a partly filled object.
 */
public final class ShareJoinLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAddressTextView;

  @NonNull
  public final ConstraintLayout addressDetailContainer;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  /**
   * Only the WebView object is stored; this class sets none of its settings or content.
   */
  @NonNull
  public final WebView addressWebView;

  @NonNull
  public final ImageView backButton;

  /**
   * The view at this id must be an EditText or one of its subclasses, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText detailAddressEditText;

  @NonNull
  public final TextView detailAddressTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ShareJoinLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAddressTextView, @NonNull ConstraintLayout addressDetailContainer,
      @NonNull TextView addressTextView, @NonNull TextView addressTitleTextView,
      @NonNull WebView addressWebView, @NonNull ImageView backButton,
      @NonNull EditText detailAddressEditText, @NonNull TextView detailAddressTitleTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static ShareJoinLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareJoinLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout parameters. Attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_join_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareJoinLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // A missing view breaks out of this labeled block; the only other way out is the return, so
    // the code after the block runs only on failure.
    missingId: {
      // The id is recorded before each lookup so the error after the block can name the first view
      // that was not found.
      id = R.id.addAddressTextView;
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
      // Lookups stop at the first null. If addressWebView and toolBar were both absent, the
      // message would name only addressWebView's id.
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

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException if the
      // top view is not a ConstraintLayout.
      return new ShareJoinLocationBinding((ConstraintLayout) rootView, addAddressTextView,
          addressDetailContainer, addressTextView, addressTitleTextView, addressWebView, backButton,
          detailAddressEditText, detailAddressTitleTextView, titleTextView, toolBar);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

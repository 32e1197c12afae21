/*
 * Binds the activity_phone_certi layout to typed final fields: two EditTexts, several TextViews
 * (phoneAuthButton and submitButton among them), a back image, an auth container and a toolbar,
 * all inside a ConstraintLayout root. Every inflate path ends in bind, which checks twelve child
 * ids one after another and throws on the first that is missing, so a returned binding has every
 * field non-null. The class adds no listeners or text; it only exposes the views, with getRoot
 * returning the root for display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class PhoneCertiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout authContainer;

  @NonNull
  public final EditText authEditText;

  @NonNull
  public final TextView authSubTextView;

  @NonNull
  public final TextView authTitleTextView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as TextView rather than Button, so only TextView members are available on it without a
   * cast.
   */
  @NonNull
  public final TextView phoneAuthButton;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView phoneSubTextView;

  @NonNull
  public final TextView phoneTitleTextView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Argument order matches the order bind passes the views in; several TextView and EditText
   * parameters sit next to each other, so swapping two of the same type would compile but wire the
   * wrong views.
   */
  private PhoneCertiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authContainer, @NonNull EditText authEditText,
      @NonNull TextView authSubTextView, @NonNull TextView authTitleTextView,
      @NonNull ImageView backButton, @NonNull TextView phoneAuthButton,
      @NonNull EditText phoneEditText, @NonNull TextView phoneSubTextView,
      @NonNull TextView phoneTitleTextView, @NonNull TextView submitButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.authContainer = authContainer;
    this.authEditText = authEditText;
    this.authSubTextView = authSubTextView;
    this.authTitleTextView = authTitleTextView;
    this.backButton = backButton;
    this.phoneAuthButton = phoneAuthButton;
    this.phoneEditText = phoneEditText;
    this.phoneSubTextView = phoneSubTextView;
    this.phoneTitleTextView = phoneTitleTextView;
    this.submitButton = submitButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCertiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCertiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done once by addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_phone_certi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCertiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks run in the same order as the constructor parameters and end at the first null result;
    // views after it are not looked up.
    missingId: {
      id = R.id.authContainer;
      ConstraintLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.authEditText;
      EditText authEditText = ViewBindings.findChildViewById(rootView, id);
      if (authEditText == null) {
        break missingId;
      }

      id = R.id.authSubTextView;
      TextView authSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (authSubTextView == null) {
        break missingId;
      }

      id = R.id.authTitleTextView;
      TextView authTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (authTitleTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.phoneAuthButton;
      TextView phoneAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneAuthButton == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneSubTextView;
      TextView phoneSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneSubTextView == null) {
        break missingId;
      }

      id = R.id.phoneTitleTextView;
      TextView phoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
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

      // The root cast happens only after all twelve lookups succeed, so a root of another
      // ViewGroup type shows up as ClassCastException rather than as the missing-view message.
      return new PhoneCertiBinding((ConstraintLayout) rootView, authContainer, authEditText,
          authSubTextView, authTitleTextView, backButton, phoneAuthButton, phoneEditText,
          phoneSubTextView, phoneTitleTextView, submitButton, titleTextView, toolBar);
    }
    // Example: if phoneEditText is missing, the six earlier lookups succeed, id is
    // R.id.phoneEditText at the break, and getResourceName turns it into the package:type/entry
    // string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_terms_and_condition layout and holds fourteen required child views, found by
 * ID under a ConstraintLayout root. inflate creates the tree, optionally attaches it to a parent,
 * and passes it to bind. bind looks up the fourteen children one after another in declaration
 * order. A single missing child makes it throw a NullPointerException naming that ID, so callers
 * never see a binding with absent views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class TermsAndConditionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it unchanged on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introTextView;

  @NonNull
  public final ConstraintLayout locationContainer;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final ImageView locationMoreButton;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final ImageView privacyImageView;

  @NonNull
  public final ImageView privacyMoreButton;

  @NonNull
  public final ConstraintLayout selectAllButton;

  @NonNull
  public final ImageView selectAllImageView;

  @NonNull
  public final ConstraintLayout serviceContainer;

  @NonNull
  public final ImageView serviceImageView;

  @NonNull
  public final ImageView serviceMoreButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so an instance exists only after bind has found all fourteen children.
   */
  private TermsAndConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introTextView, @NonNull ConstraintLayout locationContainer,
      @NonNull ImageView locationImageView, @NonNull ImageView locationMoreButton,
      @NonNull ConstraintLayout privacyContainer, @NonNull ImageView privacyImageView,
      @NonNull ImageView privacyMoreButton, @NonNull ConstraintLayout selectAllButton,
      @NonNull ImageView selectAllImageView, @NonNull ConstraintLayout serviceContainer,
      @NonNull ImageView serviceImageView, @NonNull ImageView serviceMoreButton,
      @NonNull TextView submitButton, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.introTextView = introTextView;
    this.locationContainer = locationContainer;
    this.locationImageView = locationImageView;
    this.locationMoreButton = locationMoreButton;
    this.privacyContainer = privacyContainer;
    this.privacyImageView = privacyImageView;
    this.privacyMoreButton = privacyMoreButton;
    this.selectAllButton = selectAllButton;
    this.selectAllImageView = selectAllImageView;
    this.serviceContainer = serviceContainer;
    this.serviceImageView = serviceImageView;
    this.serviceMoreButton = serviceMoreButton;
    this.submitButton = submitButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here. Attachment is done by the following
    // addView when requested.
    View root = inflater.inflate(R.layout.activity_terms_and_condition, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndConditionBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out of this block, skips the remaining lookups and the constructor,
    // and leaves id set to the failing ID for the error below.
    missingId: {
      id = R.id.introTextView;
      // findChildViewById checks descendants only, so none of these IDs may sit on the root view
      // itself.
      TextView introTextView = ViewBindings.findChildViewById(rootView, id);
      if (introTextView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      ConstraintLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.locationMoreButton;
      ImageView locationMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (locationMoreButton == null) {
        break missingId;
      }

      id = R.id.privacyContainer;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacyImageView;
      ImageView privacyImageView = ViewBindings.findChildViewById(rootView, id);
      if (privacyImageView == null) {
        break missingId;
      }

      id = R.id.privacyMoreButton;
      ImageView privacyMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyMoreButton == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      ConstraintLayout selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selectAllImageView;
      ImageView selectAllImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectAllImageView == null) {
        break missingId;
      }

      id = R.id.serviceContainer;
      ConstraintLayout serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = R.id.serviceImageView;
      ImageView serviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (serviceImageView == null) {
        break missingId;
      }

      id = R.id.serviceMoreButton;
      ImageView serviceMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceMoreButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // This is the last of the fourteen lookups. If toolBar alone is missing, the thirteen views
      // already found are discarded and id is R.id.toolBar.
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all fourteen
      // lookups succeeded.
      return new TermsAndConditionBinding((ConstraintLayout) rootView, introTextView,
          locationContainer, locationImageView, locationMoreButton, privacyContainer,
          privacyImageView, privacyMoreButton, selectAllButton, selectAllImageView,
          serviceContainer, serviceImageView, serviceMoreButton, submitButton, toolBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

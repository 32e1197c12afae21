/*
 * Binds the activity_join_area_list layout to typed references for fourteen views found beneath a
 * ConstraintLayout root. These are a toolBar, a back button, two list text views, and two parallel
 * area slots named first and second. Each slot has a container, a background, a text view, a
 * delete button and a separate add container. The inflate overloads produce the root and pass it
 * to bind, which builds the binding only after every lookup succeeds. The first view not found
 * aborts binding with a NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class JoinAreaListBinding implements ViewBinding {
  /**
   * No public field aliases the root here; every public field is a view found beneath it by its
   * own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Add containers and area containers are separate views for each slot, and bind requires both
   * for the first and the second slot to exist in the inflated layout.
   */
  @NonNull
  public final ConstraintLayout addFirstAreaContainer;

  @NonNull
  public final ConstraintLayout addSecondAreaContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteFirstAreButton;

  @NonNull
  public final ImageView deleteSecondAreButton;

  @NonNull
  public final FrameLayout firstAreaBackground;

  @NonNull
  public final ConstraintLayout firstAreaContainer;

  @NonNull
  public final TextView firstAreaTextView;

  @NonNull
  public final TextView joinAreaListTextView;

  @NonNull
  public final TextView joinAreaListTitleTextView;

  @NonNull
  public final FrameLayout secondAreaBackground;

  @NonNull
  public final ConstraintLayout secondAreaContainer;

  @NonNull
  public final TextView secondAreaTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Argument order matches the order used in bind's final call; swapping two arguments of the same
   * type, such as the two FrameLayout backgrounds, would still compile but bind the wrong views.
   */
  private JoinAreaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFirstAreaContainer,
      @NonNull ConstraintLayout addSecondAreaContainer, @NonNull ImageView backButton,
      @NonNull ImageView deleteFirstAreButton, @NonNull ImageView deleteSecondAreButton,
      @NonNull FrameLayout firstAreaBackground, @NonNull ConstraintLayout firstAreaContainer,
      @NonNull TextView firstAreaTextView, @NonNull TextView joinAreaListTextView,
      @NonNull TextView joinAreaListTitleTextView, @NonNull FrameLayout secondAreaBackground,
      @NonNull ConstraintLayout secondAreaContainer, @NonNull TextView secondAreaTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addFirstAreaContainer = addFirstAreaContainer;
    this.addSecondAreaContainer = addSecondAreaContainer;
    this.backButton = backButton;
    this.deleteFirstAreButton = deleteFirstAreButton;
    this.deleteSecondAreButton = deleteSecondAreButton;
    this.firstAreaBackground = firstAreaBackground;
    this.firstAreaContainer = firstAreaContainer;
    this.firstAreaTextView = firstAreaTextView;
    this.joinAreaListTextView = joinAreaListTextView;
    this.joinAreaListTitleTextView = joinAreaListTitleTextView;
    this.secondAreaBackground = secondAreaBackground;
    this.secondAreaContainer = secondAreaContainer;
    this.secondAreaTextView = secondAreaTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without parent-derived layout
   * params.
   */
  @NonNull
  public static JoinAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off so that root is this layout's root and not parent;
    // attachToParent true needs a non-null parent for the following addView.
    View root = inflater.inflate(R.layout.activity_join_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAreaListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the missing view for the
    // error message.
    int id;
    missingId: {
      // Lookups run in a fixed order; if several views are missing, only the first in this order
      // is reported, so correcting a layout may take several runs.
      id = R.id.addFirstAreaContainer;
      ConstraintLayout addFirstAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (addFirstAreaContainer == null) {
        break missingId;
      }

      id = R.id.addSecondAreaContainer;
      ConstraintLayout addSecondAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (addSecondAreaContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deleteFirstAreButton;
      ImageView deleteFirstAreButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFirstAreButton == null) {
        break missingId;
      }

      id = R.id.deleteSecondAreButton;
      ImageView deleteSecondAreButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteSecondAreButton == null) {
        break missingId;
      }

      id = R.id.firstAreaBackground;
      FrameLayout firstAreaBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstAreaBackground == null) {
        break missingId;
      }

      id = R.id.firstAreaContainer;
      ConstraintLayout firstAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstAreaContainer == null) {
        break missingId;
      }

      id = R.id.firstAreaTextView;
      TextView firstAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstAreaTextView == null) {
        break missingId;
      }

      id = R.id.joinAreaListTextView;
      TextView joinAreaListTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinAreaListTextView == null) {
        break missingId;
      }

      id = R.id.joinAreaListTitleTextView;
      TextView joinAreaListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinAreaListTitleTextView == null) {
        break missingId;
      }

      id = R.id.secondAreaBackground;
      FrameLayout secondAreaBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondAreaBackground == null) {
        break missingId;
      }

      id = R.id.secondAreaContainer;
      ConstraintLayout secondAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondAreaContainer == null) {
        break missingId;
      }

      id = R.id.secondAreaTextView;
      TextView secondAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondAreaTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed; a root of any other type throws
      // ClassCastException here rather than a missing-view error.
      return new JoinAreaListBinding((ConstraintLayout) rootView, addFirstAreaContainer,
          addSecondAreaContainer, backButton, deleteFirstAreButton, deleteSecondAreButton,
          firstAreaBackground, firstAreaContainer, firstAreaTextView, joinAreaListTextView,
          joinAreaListTitleTextView, secondAreaBackground, secondAreaContainer, secondAreaTextView,
          toolBar);
    }
    // getResourceName returns the qualified package:type/entry form, so a missing
    // secondAreaTextView is reported with its full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

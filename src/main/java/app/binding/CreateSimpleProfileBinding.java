/*
 * Gives typed, non-null access to the views of the activity_create_simple_profile layout: a
 * toolbar with a back button and a save text, a profile preview made of a circular background
 * image and an icon image inside a container, and two recycler views. Both inflate methods build
 * the view tree and hand its root to bind. bind is the only caller of the private constructor, so
 * any instance holds every required view. Callers then read the public final fields and use
 * getRoot for the whole tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CreateSimpleProfileBinding implements ViewBinding {
  /**
   * The layout's root, stored as the ConstraintLayout that bind casts it to; reachable from
   * outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView backgroundRecyclerView;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final TextView saveImageButton;

  @NonNull
  public final CircleImageView simpleProfileBackgroundImageView;

  @NonNull
  public final ConstraintLayout simpleProfileContainer;

  @NonNull
  public final ImageView simpleProfileIconImageView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private so that only bind creates instances, and only after every lookup has succeeded; it
   * stores its arguments unchanged and does no checks of its own.
   */
  private CreateSimpleProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView backgroundRecyclerView,
      @NonNull RecyclerView iconRecyclerView, @NonNull TextView saveImageButton,
      @NonNull CircleImageView simpleProfileBackgroundImageView,
      @NonNull ConstraintLayout simpleProfileContainer,
      @NonNull ImageView simpleProfileIconImageView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundRecyclerView = backgroundRecyclerView;
    this.iconRecyclerView = iconRecyclerView;
    this.saveImageButton = saveImageButton;
    this.simpleProfileBackgroundImageView = simpleProfileBackgroundImageView;
    this.simpleProfileContainer = simpleProfileContainer;
    this.simpleProfileIconImageView = simpleProfileIconImageView;
    this.toolBar = toolBar;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout and returns the root that was
   * given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams, and returns
   * the tree detached.
   */
  @NonNull
  public static CreateSimpleProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams from it. The inflater is
   * always told not to attach, and attaching, when requested, is done by addView before bind.
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static CreateSimpleProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_simple_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children for eight ids, in field order, and stops at the first one not
   * found: if both iconRecyclerView and toolBar are absent, only iconRecyclerView is reported. A
   * found view whose class doesn't fit its local type throws ClassCastException at the assignment.
   * A root that is not a ConstraintLayout throws it at the final cast.
   */
  @NonNull
  public static CreateSimpleProfileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundRecyclerView;
      RecyclerView backgroundRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRecyclerView == null) {
        break missingId;
      }

      id = R.id.iconRecyclerView;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveImageButton;
      TextView saveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButton == null) {
        break missingId;
      }

      id = R.id.simpleProfileBackgroundImageView;
      CircleImageView simpleProfileBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (simpleProfileBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.simpleProfileContainer;
      ConstraintLayout simpleProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (simpleProfileContainer == null) {
        break missingId;
      }

      id = R.id.simpleProfileIconImageView;
      ImageView simpleProfileIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (simpleProfileIconImageView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new CreateSimpleProfileBinding((ConstraintLayout) rootView, backButton,
          backgroundRecyclerView, iconRecyclerView, saveImageButton,
          simpleProfileBackgroundImageView, simpleProfileContainer, simpleProfileIconImageView,
          toolBar);
    }
    // Turns the failing id into its full resource name, package:id/entry, so a missing back button
    // ends the message with id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

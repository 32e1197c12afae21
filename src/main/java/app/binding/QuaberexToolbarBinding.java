/*
 * Binds the layout_quaberex_toolbar layout, whose ConstraintLayout root serves both as getRoot()
 * and as toolBarContainer. Only two children are looked up, exitButton and toolBarTitleTextView.
 * bind fails with a NullPointerException naming whichever of these it cannot find first. The
 * inflate overloads inflate the tree, optionally attach it, and hand the root to bind.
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

/**
 * Binding for layout_quaberex_toolbar. toolBarContainer and getRoot() return the same view
 * object.
 */
public final class QuaberexToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout toolBarContainer;

  @NonNull
  public final TextView toolBarTitleTextView;

  private QuaberexToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout toolBarContainer,
      @NonNull TextView toolBarTitleTextView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.toolBarContainer = toolBarContainer;
    this.toolBarTitleTextView = toolBarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuaberexToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuaberexToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding root to parent by hand keeps root, not parent, as the view
    // handed to bind. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quaberex_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuaberexToolbarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    // The exitButton lookup runs first, so if both children are absent the error names exitButton.
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The root view itself is the toolbar container.
      ConstraintLayout toolBarContainer = (ConstraintLayout) rootView;

      // id is set only for the views that are looked up. The container comes from a cast and needs
      // no lookup, so it can never be the ID named in the error.
      id = R.id.toolBarTitleTextView;
      TextView toolBarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitleTextView == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once, already cast, as
      // toolBarContainer. Both fields therefore refer to one object.
      return new QuaberexToolbarBinding((ConstraintLayout) rootView, exitButton, toolBarContainer,
          toolBarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

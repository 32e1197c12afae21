/*
 * Binds the five required child views of activity_fnb, plus its root, into final fields so screen
 * code can use them without id lookups. The inflate methods inflate that layout and pass the root
 * to bind, and bind can also be called on a root obtained elsewhere. bind looks the views up one
 * at a time and builds the object only when all are found; otherwise it throws a
 * NullPointerException naming the missing view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class FnbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnFNB;

  @NonNull
  public final RecyclerView fnbRecyclerView;

  @NonNull
  public final ConstraintLayout noFNBContainer;

  @NonNull
  public final ImageView notFNBImageView;

  @NonNull
  public final ConstraintLayout toolBarOnFNBActivity;

  /**
   * Private, because every argument has already been null-checked by bind.
   */
  private FnbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButtonOnFNB,
      @NonNull RecyclerView fnbRecyclerView, @NonNull ConstraintLayout noFNBContainer,
      @NonNull ImageView notFNBImageView, @NonNull ConstraintLayout toolBarOnFNBActivity) {
    this.rootView = rootView;
    this.backButtonOnFNB = backButtonOnFNB;
    this.fnbRecyclerView = fnbRecyclerView;
    this.noFNBContainer = noFNBContainer;
    this.notFNBImageView = notFNBImageView;
    this.toolBarOnFNBActivity = toolBarOnFNBActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; a given parent only
    // supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.activity_fnb, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnbBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // Only running to the end of this block skips the throw. For example, with fnbRecyclerView
    // absent, the break leaves id set to R.id.fnbRecyclerView and the three later lookups never
    // run.
    missingId: {
      id = R.id.backButtonOnFNB;
      ImageView backButtonOnFNB = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnFNB == null) {
        break missingId;
      }

      id = R.id.fnbRecyclerView;
      RecyclerView fnbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fnbRecyclerView == null) {
        break missingId;
      }

      id = R.id.noFNBContainer;
      ConstraintLayout noFNBContainer = ViewBindings.findChildViewById(rootView, id);
      if (noFNBContainer == null) {
        break missingId;
      }

      id = R.id.notFNBImageView;
      ImageView notFNBImageView = ViewBindings.findChildViewById(rootView, id);
      if (notFNBImageView == null) {
        break missingId;
      }

      id = R.id.toolBarOnFNBActivity;
      ConstraintLayout toolBarOnFNBActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolBarOnFNBActivity == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every view was found.
      return new FnbBinding((ConstraintLayout) rootView, backButtonOnFNB, fnbRecyclerView,
          noFNBContainer, notFNBImageView, toolBarOnFNBActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the add-join-area screen layout and holds typed references to its root
 * ConstraintLayout and to five child views: two image views, an edit text, a recycler view and a
 * toolbar layout. Both inflate overloads end in bind. bind looks each child up by id and stops at
 * the first one that is absent, throwing with that id's resource name. Otherwise it hands every
 * view to the private constructor, so an instance never exists with a field left unset.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Class for binding views
 */
public final class AddJoinAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteSearchText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView locationRecyclerView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public static AddJoinAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root has no parent to build layout params from, so its layout_
    // attributes are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddJoinAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which is what bind expects; attaching is done by hand below, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_add_join_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddJoinAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found; the
    // order of the checks decides which missing view gets reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deleteSearchText;
      ImageView deleteSearchText = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchText == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.locationRecyclerView;
      RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a ConstraintLayout.
      return new AddJoinAreaBinding((ConstraintLayout) rootView, backButton, deleteSearchText,
          editText, locationRecyclerView, toolBar);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private AddJoinAreaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView deleteSearchText, @NonNull EditText editText,
      @NonNull RecyclerView locationRecyclerView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteSearchText = deleteSearchText;
    this.editText = editText;
    this.locationRecyclerView = locationRecyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

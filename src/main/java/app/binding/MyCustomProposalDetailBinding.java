/*
 * Binds a screen layout with a ConstraintLayout root that holds a back ImageView, a toolbar
 * container and a RecyclerView. inflate loads the layout and hands the root to bind. bind checks
 * the three children in that order, builds the instance only when all are found, and otherwise
 * throws with the first missing ID's resource name.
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

public final class MyCustomProposalDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView instructorRecyclerView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private so only bind, after its null checks, can create an instance.
   */
  private MyCustomProposalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView instructorRecyclerView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.instructorRecyclerView = instructorRecyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCustomProposalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Attaching happens through addView so the
   * returned root is the layout's, not the parent.
   */
  @NonNull
  public static MyCustomProposalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_custom_proposal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomProposalDetailBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // If backButton is absent, the RecyclerView and toolbar are never looked up and the error
    // names backButton.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.instructorRecyclerView;
      RecyclerView instructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new MyCustomProposalDetailBinding((ConstraintLayout) rootView, backButton,
          instructorRecyclerView, toolBar);
    }
    // id is the ID of the lookup that returned null, turned into a package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the payment-list layout, whose ConstraintLayout root contains a back image, a
 * RecyclerView, an empty-state container with its image, a title and a toolbar, to typed final
 * fields. Inflating goes through bind, which resolves the six child ids in order and either
 * returns the populated object or throws naming the first one absent. The binding holds references
 * only; it sets no adapter, text or visibility on any of them.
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

public final class InstructorPaymentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView instructorPaymetRecyclerView;

  @NonNull
  public final ConstraintLayout noItemContainer;

  @NonNull
  public final ImageView noItemImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private constructor; bind supplies all six child views plus the root after checking each.
   */
  private InstructorPaymentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView instructorPaymetRecyclerView,
      @NonNull ConstraintLayout noItemContainer, @NonNull ImageView noItemImageView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.instructorPaymetRecyclerView = instructorPaymetRecyclerView;
    this.noItemContainer = noItemContainer;
    this.noItemImageView = noItemImageView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false inflates a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent at most shapes the layout params; attachment, when
    // requested, happens in the addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_instructor_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorPaymentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step records its id before searching, so the first miss leaves id pointing at that view
    // and no later view is searched for.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.instructorPaymetRecyclerView;
      RecyclerView instructorPaymetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructorPaymetRecyclerView == null) {
        break missingId;
      }

      id = R.id.noItemContainer;
      ConstraintLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.noItemImageView;
      ImageView noItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (noItemImageView == null) {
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

      // The root is cast to ConstraintLayout here; a root of another ViewGroup type throws
      // ClassCastException even though every child was found.
      return new InstructorPaymentListBinding((ConstraintLayout) rootView, backButton,
          instructorPaymetRecyclerView, noItemContainer, noItemImageView, titleTextView, toolBar);
    }
    // Example: with backButton present but instructorPaymetRecyclerView absent, id equals
    // R.id.instructorPaymetRecyclerView and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

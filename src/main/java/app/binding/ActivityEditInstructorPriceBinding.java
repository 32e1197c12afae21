/*
 * Gives typed, non-null access to the views of the activity_edit_instructor_price layout, whose
 * root is a ConstraintLayout. Both inflate methods lead to bind, and callers who already have an
 * inflated root can call bind directly. bind looks up thirteen child views by id in a fixed order
 * and passes them, with the root, to the private constructor. If any view is missing, bind throws
 * instead of returning, so every binding it returns holds all of its views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityEditInstructorPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addPriceContainer;

  @NonNull
  public final EditText drFeeEditText;

  @NonNull
  public final ImageView drFeeIncludeImageView;

  @NonNull
  public final TextView drFeeIncludeTextView;

  @NonNull
  public final ImageView drFeeNotIncludeImageView;

  @NonNull
  public final TextView drFeeNotIncludeTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout includeContainer;

  @NonNull
  public final ConstraintLayout notIncludeContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final RecyclerView priceRecyclerView;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final TextView saveTextView;

  /**
   * Private, so bind is the only way to create an instance. It stores each argument unchanged and
   * does no checks, relying on bind having rejected nulls.
   */
  private ActivityEditInstructorPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addPriceContainer, @NonNull EditText drFeeEditText,
      @NonNull ImageView drFeeIncludeImageView, @NonNull TextView drFeeIncludeTextView,
      @NonNull ImageView drFeeNotIncludeImageView, @NonNull TextView drFeeNotIncludeTextView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout includeContainer,
      @NonNull ConstraintLayout notIncludeContainer, @NonNull LinearLayout priceContainer,
      @NonNull RecyclerView priceRecyclerView, @NonNull ConstraintLayout saveContainer,
      @NonNull TextView saveTextView) {
    this.rootView = rootView;
    this.addPriceContainer = addPriceContainer;
    this.drFeeEditText = drFeeEditText;
    this.drFeeIncludeImageView = drFeeIncludeImageView;
    this.drFeeIncludeTextView = drFeeIncludeTextView;
    this.drFeeNotIncludeImageView = drFeeNotIncludeImageView;
    this.drFeeNotIncludeTextView = drFeeNotIncludeTextView;
    this.exitButton = exitButton;
    this.includeContainer = includeContainer;
    this.notIncludeContainer = notIncludeContainer;
    this.priceContainer = priceContainer;
    this.priceRecyclerView = priceRecyclerView;
    this.saveContainer = saveContainer;
    this.saveTextView = saveTextView;
  }

  /**
   * Returns the same object bind received, so whatever shows getRoot shows the inflated tree these
   * fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInstructorPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build the root's layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater and attaches by hand, because inflating with attach set
   * returns the parent rather than the layout root, and bind needs the root. parent must be
   * non-null whenever attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityEditInstructorPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_instructor_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs, so a layout missing a required id
    // throws here while leaving the view attached.
    return bind(root);
  }

  /**
   * Sets id before each lookup and tests the result right after it, so at a break id names exactly
   * the view that failed and the later lookups are skipped. For example, if addPriceContainer is
   * found but drFeeEditText is not, the exception names drFeeEditText.
   */
  @NonNull
  public static ActivityEditInstructorPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPriceContainer;
      LinearLayout addPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPriceContainer == null) {
        break missingId;
      }

      id = R.id.drFeeEditText;
      EditText drFeeEditText = ViewBindings.findChildViewById(rootView, id);
      if (drFeeEditText == null) {
        break missingId;
      }

      id = R.id.drFeeIncludeImageView;
      ImageView drFeeIncludeImageView = ViewBindings.findChildViewById(rootView, id);
      if (drFeeIncludeImageView == null) {
        break missingId;
      }

      id = R.id.drFeeIncludeTextView;
      TextView drFeeIncludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (drFeeIncludeTextView == null) {
        break missingId;
      }

      id = R.id.drFeeNotIncludeImageView;
      ImageView drFeeNotIncludeImageView = ViewBindings.findChildViewById(rootView, id);
      if (drFeeNotIncludeImageView == null) {
        break missingId;
      }

      id = R.id.drFeeNotIncludeTextView;
      TextView drFeeNotIncludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (drFeeNotIncludeTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.includeContainer;
      ConstraintLayout includeContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeContainer == null) {
        break missingId;
      }

      id = R.id.notIncludeContainer;
      ConstraintLayout notIncludeContainer = ViewBindings.findChildViewById(rootView, id);
      if (notIncludeContainer == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceRecyclerView;
      RecyclerView priceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (priceRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, which nothing above checks.
      return new ActivityEditInstructorPriceBinding((ConstraintLayout) rootView, addPriceContainer,
          drFeeEditText, drFeeIncludeImageView, drFeeIncludeTextView, drFeeNotIncludeImageView,
          drFeeNotIncludeTextView, exitButton, includeContainer, notIncludeContainer, priceContainer,
          priceRecyclerView, saveContainer, saveTextView);
    }
    // Reached only through a break. It turns the int id into its full resource name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

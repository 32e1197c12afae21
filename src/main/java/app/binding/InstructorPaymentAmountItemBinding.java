/*
 * Binds the item_instructor_payment_amount layout to two TextViews and two CardViews under a
 * ConstraintLayout root. Views come from inflate, which inflates, optionally adds the root to a
 * parent, and then delegates to bind, or from calling bind on an existing tree. bind searches for
 * each view by id in turn. It returns a binding only when all four are present, and throws
 * NullPointerException naming the first absent id otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class InstructorPaymentAmountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  /**
   * Typed as CardView, so callers get card-specific methods such as elevation and corner radius
   * without casting.
   */
  @NonNull
  public final CardView settlementContainer;

  @NonNull
  public final TextView settlementTextView;

  @NonNull
  public final CardView totalAmountContainer;

  /**
   * Private, so every instance passes through bind, which supplies only views it has found. The
   * two TextView and two CardView parameters pair up by type, so their order must stay in step
   * with bind's call.
   */
  private InstructorPaymentAmountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull CardView settlementContainer,
      @NonNull TextView settlementTextView, @NonNull CardView totalAmountContainer) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.settlementContainer = settlementContainer;
    this.settlementTextView = settlementTextView;
    this.totalAmountContainer = totalAmountContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorPaymentAmountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach false gives the root layout params for that parent.
   * Attaching, if requested, happens separately and needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static InstructorPaymentAmountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_instructor_payment_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast in the return throws ClassCastException
   * otherwise, but only after every lookup has passed.
   */
  @NonNull
  public static InstructorPaymentAmountItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result breaks to the throw after this block, carrying the id that failed. A
    // missing settlementTextView, for instance, is reported even when the two ids looked up before
    // it were found.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.settlementContainer;
      CardView settlementContainer = ViewBindings.findChildViewById(rootView, id);
      if (settlementContainer == null) {
        break missingId;
      }

      id = R.id.settlementTextView;
      TextView settlementTextView = ViewBindings.findChildViewById(rootView, id);
      if (settlementTextView == null) {
        break missingId;
      }

      id = R.id.totalAmountContainer;
      CardView totalAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountContainer == null) {
        break missingId;
      }

      return new InstructorPaymentAmountItemBinding((ConstraintLayout) rootView, amountTextView,
          settlementContainer, settlementTextView, totalAmountContainer);
    }
    // getResourceName can throw Resources.NotFoundException if the id is not known to these
    // resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_book_detail_credit_payment layout. inflate builds it, and bind collects the
 * root ConstraintLayout and five child views into final fields. If a child is missing, bind throws
 * a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LayoutBookDetailCreditPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amounTextview;

  /**
   * Same object as rootView, because bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout creditPaymentContainer;

  @NonNull
  public final LinearLayout creditPaymentInfoContainer;

  @NonNull
  public final TextView creditPaymentTitleTextView;

  @NonNull
  public final TextView creditTextview;

  @NonNull
  public final TextView currentTextView;

  private LayoutBookDetailCreditPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amounTextview, @NonNull ConstraintLayout creditPaymentContainer,
      @NonNull LinearLayout creditPaymentInfoContainer,
      @NonNull TextView creditPaymentTitleTextView, @NonNull TextView creditTextview,
      @NonNull TextView currentTextView) {
    this.rootView = rootView;
    this.amounTextview = amounTextview;
    this.creditPaymentContainer = creditPaymentContainer;
    this.creditPaymentInfoContainer = creditPaymentInfoContainer;
    this.creditPaymentTitleTextView = creditPaymentTitleTextView;
    this.creditTextview = creditTextview;
    this.currentTextView = currentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailCreditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. When attachToParent is true, parent must
   * be non-null for the addView call.
   */
  @NonNull
  public static LayoutBookDetailCreditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_detail_credit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailCreditPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block with id set to the lookup that returned null, which skips the
    // constructor call.
    missingId: {
      id = R.id.amounTextview;
      TextView amounTextview = ViewBindings.findChildViewById(rootView, id);
      if (amounTextview == null) {
        break missingId;
      }

      // Cast without a lookup and without updating id. A root of another class throws
      // ClassCastException here, not the missing-id error.
      ConstraintLayout creditPaymentContainer = (ConstraintLayout) rootView;

      id = R.id.creditPaymentInfoContainer;
      LinearLayout creditPaymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditPaymentInfoContainer == null) {
        break missingId;
      }

      id = R.id.creditPaymentTitleTextView;
      TextView creditPaymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditPaymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.creditTextview;
      TextView creditTextview = ViewBindings.findChildViewById(rootView, id);
      if (creditTextview == null) {
        break missingId;
      }

      id = R.id.currentTextView;
      TextView currentTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. Casting rootView again yields the same
      // object already stored as creditPaymentContainer.
      return new LayoutBookDetailCreditPaymentBinding((ConstraintLayout) rootView, amounTextview,
          creditPaymentContainer, creditPaymentInfoContainer, creditPaymentTitleTextView,
          creditTextview, currentTextView);
    }
    // For example, if creditTextview is absent, the first three lookups pass and id holds
    // R.id.creditTextview. The message then ends with that id's full resource name, and
    // currentTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

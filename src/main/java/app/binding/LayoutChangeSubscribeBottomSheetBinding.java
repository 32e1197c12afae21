/*
 * Binds the change-subscription bottom-sheet layout and exposes its title, exit button and four
 * action texts for credit, payment, subscription change and unsubscribing. inflate passes the
 * inflated root to bind, which resolves six children by ID in a fixed order and creates the
 * instance only when all of them exist. Any absent child stops the lookups and throws a
 * NullPointerException naming its resource, and the root must be a ConstraintLayout.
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

public final class LayoutChangeSubscribeBottomSheetBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot; none of the public fields refers to it.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCreditTextView;

  @NonNull
  public final TextView changePaymentTextView;

  @NonNull
  public final TextView changeSubscribeTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unsubscribeTextView;

  /**
   * Private, so instances exist only after bind has verified all six views.
   */
  private LayoutChangeSubscribeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCreditTextView, @NonNull TextView changePaymentTextView,
      @NonNull TextView changeSubscribeTextView, @NonNull ImageView exitButton,
      @NonNull TextView titleTextView, @NonNull TextView unsubscribeTextView) {
    this.rootView = rootView;
    this.addCreditTextView = addCreditTextView;
    this.changePaymentTextView = changePaymentTextView;
    this.changeSubscribeTextView = changeSubscribeTextView;
    this.exitButton = exitButton;
    this.titleTextView = titleTextView;
    this.unsubscribeTextView = unsubscribeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeSubscribeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeSubscribeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs. Attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_change_subscribe_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeSubscribeBottomSheetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.addCreditTextView;
      TextView addCreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCreditTextView == null) {
        break missingId;
      }

      id = R.id.changePaymentTextView;
      TextView changePaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentTextView == null) {
        break missingId;
      }

      id = R.id.changeSubscribeTextView;
      TextView changeSubscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscribeTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unsubscribeTextView;
      TextView unsubscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeTextView == null) {
        break missingId;
      }

      return new LayoutChangeSubscribeBottomSheetBinding((ConstraintLayout) rootView,
          addCreditTextView, changePaymentTextView, changeSubscribeTextView, exitButton,
          titleTextView, unsubscribeTextView);
    }
    // For example, if the first five views exist but unsubscribeTextView does not, the message
    // ends with that view's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

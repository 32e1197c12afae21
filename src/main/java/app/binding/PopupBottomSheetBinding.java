/*
 * Gives a popup bottom sheet typed access to a banner pager with its page indicator, a square
 * image view and two text buttons. The inflate overloads build the tree from the layout resource
 * and pass it to bind. bind resolves the five children by ID in declaration order and constructs
 * the object only when every one is found. The fields are final, so each object stays tied to the
 * one view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensooq.pluto.PlutoIndicator;
import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;
import com.melterio.quaberex.view.SquareImageView;

public final class PopupBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The pager and the indicator are separate children found by their own IDs, and nothing in this
   * class links them to each other.
   */
  @NonNull
  public final PlutoView bannerPager;

  @NonNull
  public final TextView doNotShowPopupButton;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final SquareImageView fakeImageView;

  @NonNull
  public final PlutoIndicator indicator;

  private PopupBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlutoView bannerPager, @NonNull TextView doNotShowPopupButton,
      @NonNull TextView exitButton, @NonNull SquareImageView fakeImageView,
      @NonNull PlutoIndicator indicator) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.doNotShowPopupButton = doNotShowPopupButton;
    this.exitButton = exitButton;
    this.fakeImageView = fakeImageView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_popup_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Searched first, so when the pager and any later view are both missing, only the pager's ID
      // is reported.
      id = R.id.bannerPager;
      PlutoView bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.doNotShowPopupButton;
      TextView doNotShowPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowPopupButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.fakeImageView;
      SquareImageView fakeImageView = ViewBindings.findChildViewById(rootView, id);
      if (fakeImageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      PlutoIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only after all
      // five children were found.
      return new PopupBottomSheetBinding((ConstraintLayout) rootView, bannerPager,
          doNotShowPopupButton, exitButton, fakeImageView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

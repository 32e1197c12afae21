/*
 * Binds layout_shop_detail_more_bottom_sheet_for_my_post. inflate creates its ConstraintLayout
 * root, and bind finds two required text views inside it. bind returns them in final fields, or
 * throws when either one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopDetailMoreBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView moreButton;

  private ShopDetailMoreBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editButton, @NonNull TextView moreButton) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only lends layout params. addView runs here only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_shop_detail_more_bottom_sheet_for_my_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailMoreBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id
    int id;
    // editButton is checked before moreButton. A null from either breaks out with id still set to
    // that view's id, for example R.id.moreButton when only the second view is absent.
    missingId: {
      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      return new ShopDetailMoreBottomSheetBinding((ConstraintLayout) rootView, editButton,
          moreButton);
    }
    // getResourceName renders the id as package:id/entryName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

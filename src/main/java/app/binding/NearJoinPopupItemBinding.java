/*
 * Binds the item_near_join_popup_item layout into typed references to two ImageViews, a TextView
 * and a FrameLayout, and exposes the root ConstraintLayout both through getRoot and as
 * areaContainer. inflate creates the view and passes it to bind, which looks up each child id and
 * throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class NearJoinPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  /**
   * Same object as the root view, so a change made through either reference affects the one view.
   */
  @NonNull
  public final ConstraintLayout areaContainer;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final FrameLayout topDivider;

  private NearJoinPopupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ConstraintLayout areaContainer,
      @NonNull TextView itemTextView, @NonNull ImageView selectedImageView,
      @NonNull FrameLayout topDivider) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.areaContainer = areaContainer;
    this.itemTextView = itemTextView;
    this.selectedImageView = selectedImageView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearJoinPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent before bind runs, so parent must not
   * be null in that case.
   */
  @NonNull
  public static NearJoinPopupItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_near_join_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearJoinPopupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root view itself is the area container.
      ConstraintLayout areaContainer = (ConstraintLayout) rootView;

      // By this point the root has been cast for areaContainer, so a root of any other type has
      // already thrown ClassCastException; the remaining lookups only search below the root.
      id = R.id.itemTextView;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      FrameLayout topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new NearJoinPopupItemBinding((ConstraintLayout) rootView, addButton, areaContainer,
          itemTextView, selectedImageView, topDivider);
    }
    // Reports the first missing id; if itemTextView is absent, for example, the message ends with
    // a name of the form package:id/itemTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a list item layout whose root is a ConstraintLayout, built from inflation
 * or from an existing tree. bind looks up its four children by id in order and constructs the
 * object only when every one is found. Otherwise it throws, naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemFrequentlyUsedAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, after each view was checked for null.
   */
  private ItemFrequentlyUsedAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteTextView, @NonNull FrameLayout divider,
      @NonNull TextView shareTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.deleteTextView = deleteTextView;
    this.divider = divider;
    this.shareTextView = shareTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequentlyUsedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrequentlyUsedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the item root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_frequently_used_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequentlyUsedAddressBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    // id holds the lookup in progress, so a break leaves it on the view that was not found.
    // Example: deleteTextView and divider found, shareTextView absent, so the message names
    // shareTextView.
    missingId: {
      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      // The generic result is cast here, so a non-FrameLayout view with this id throws
      // ClassCastException instead of breaking.
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null views.
      return new ItemFrequentlyUsedAddressBinding((ConstraintLayout) rootView, deleteTextView,
          divider, shareTextView, textView);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_voucher_notice_tos, pairing a CircleImageView dot with a text view. bind resolves
 * dotImageView and then tosTextView, and throws a NullPointerException naming the first missing ID
 * if either is absent.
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

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VoucherNoticeTosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to CircleImageView from the hdodenhof library, so the view under
   * this ID must be that type.
   */
  @NonNull
  public final CircleImageView dotImageView;

  @NonNull
  public final TextView tosTextView;

  private VoucherNoticeTosBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView dotImageView, @NonNull TextView tosTextView) {
    this.rootView = rootView;
    this.dotImageView = dotImageView;
    this.tosTextView = tosTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherNoticeTosBinding inflate(@NonNull LayoutInflater inflater) {
    return VoucherNoticeTosBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherNoticeTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the item's top view; a parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_voucher_notice_tos, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherNoticeTosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotImageView;
      CircleImageView dotImageView = ViewBindings.findChildViewById(rootView, id);
      if (dotImageView == null) {
        break missingId;
      }

      id = R.id.tosTextView;
      TextView tosTextView = ViewBindings.findChildViewById(rootView, id);
      if (tosTextView == null) {
        break missingId;
      }

      // Both children were found; the root is cast to ConstraintLayout and must be one.
      return new VoucherNoticeTosBinding((ConstraintLayout) rootView, dotImageView, tosTextView);
    }
    // After a break, id names dotImageView or tosTextView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated inquiry-detail layout, holding direct references to its root ConstraintLayout
 * and seven child views. Callers get an instance from inflate, which inflates the layout resource
 * and hands the result to bind, or from bind on a view that is already inflated. bind looks up
 * each child by ID in a fixed order and throws on the first one it cannot find, so every returned
 * instance has all fields set.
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

public final class InquiryDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView etcTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances come only from bind, after every child view has been found.
   */
  private InquiryDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTextView, @NonNull TextView dateTextView, @NonNull TextView etcTextView,
      @NonNull ImageView exitButton, @NonNull TextView nameTextView,
      @NonNull TextView scoreTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.dateTextView = dateTextView;
    this.etcTextView = etcTextView;
    this.exitButton = exitButton;
    this.nameTextView = nameTextView;
    this.scoreTextView = scoreTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and the caller must add it to
    // a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent.
    // When attachToParent is true, the root is added by hand below, and parent must then be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_inquiry_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryDetailInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Any missing view breaks out of this labeled block to the error path, and full success
    // returns from inside it. For example, if ageTextView and dateTextView are found but
    // etcTextView is not, id still holds R.id.etcTextView when the break happens.
    missingId: {
      id = R.id.ageTextView;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.etcTextView;
      TextView etcTextView = ViewBindings.findChildViewById(rootView, id);
      if (etcTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and any other root type throws
      // ClassCastException.
      return new InquiryDetailInfoBinding((ConstraintLayout) rootView, ageTextView, dateTextView,
          etcTextView, exitButton, nameTextView, scoreTextView, titleTextView);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

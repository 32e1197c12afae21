/*
 * Binds the card, image, title and content views of a map pin ad layout to final fields. inflate
 * passes the inflated root to bind, which finds four child views by id and throws, naming the
 * first one missing. The root itself fills pinAdLayout as well as the private root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class PinAdOnMapHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView pinAdContainer;

  @NonNull
  public final TextView pinAdContentTextView;

  @NonNull
  public final ImageView pinAdImageView;

  /**
   * Refers to the same object as the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout pinAdLayout;

  @NonNull
  public final TextView pinAdTitleTextView;

  private PinAdOnMapHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView pinAdContainer, @NonNull TextView pinAdContentTextView,
      @NonNull ImageView pinAdImageView, @NonNull ConstraintLayout pinAdLayout,
      @NonNull TextView pinAdTitleTextView) {
    this.rootView = rootView;
    this.pinAdContainer = pinAdContainer;
    this.pinAdContentTextView = pinAdContentTextView;
    this.pinAdImageView = pinAdImageView;
    this.pinAdLayout = pinAdLayout;
    this.pinAdTitleTextView = pinAdTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinAdOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinAdOnMapHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The root is added to parent afterwards only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_pin_ad_on_map_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinAdOnMapHiddenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order: three by id, then the root cast, then the title.
      id = R.id.pinAdContainer;
      CardView pinAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinAdContainer == null) {
        break missingId;
      }

      id = R.id.pinAdContentTextView;
      TextView pinAdContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinAdContentTextView == null) {
        break missingId;
      }

      id = R.id.pinAdImageView;
      ImageView pinAdImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinAdImageView == null) {
        break missingId;
      }

      // Needs no id and cannot break out. The cast still throws ClassCastException for a
      // non-ConstraintLayout root, and that happens only after the first three lookups have
      // succeeded.
      ConstraintLayout pinAdLayout = (ConstraintLayout) rootView;

      // id is reassigned here after the cast. If only this view is missing, the message therefore
      // names pinAdTitleTextView.
      id = R.id.pinAdTitleTextView;
      TextView pinAdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinAdTitleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root appears twice, as the private root
      // and as pinAdLayout.
      return new PinAdOnMapHiddenBinding((ConstraintLayout) rootView, pinAdContainer,
          pinAdContentTextView, pinAdImageView, pinAdLayout, pinAdTitleTextView);
    }
    // Turns the id left by the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_request_open_shop_on_map layout. It holds its ConstraintLayout root and seven
 * required children: a CardView, three ImageViews, a ConstraintLayout and two TextViews. inflate
 * creates the views and calls bind. bind checks each id in field order and returns a binding only
 * when all of them are found, otherwise throwing with the first missing id's name. The fields are
 * final, so one binding keeps pointing at the same views.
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

public final class LayoutRequestOpenShopOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CardView from AndroidX. The view under this id must be that class for bind's assignment to
   * succeed.
   */
  @NonNull
  public final CardView cardView;

  /**
   * An ImageView, so handlers on this view work with an image rather than text.
   */
  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ImageView openShopImageView;

  /**
   * An ImageView, not a CompoundButton, so it has no checked state of its own. Any checked look
   * must come from the image it shows.
   */
  @NonNull
  public final ImageView requestOpenCheckBoxImageView;

  @NonNull
  public final ConstraintLayout requestOpenShopContainer;

  @NonNull
  public final TextView requestOpenShopTextView;

  @NonNull
  public final TextView subTextView;

  /**
   * Private. bind calls it only after all seven lookups return non-null views.
   */
  private LayoutRequestOpenShopOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView exitButton, @NonNull ImageView openShopImageView,
      @NonNull ImageView requestOpenCheckBoxImageView,
      @NonNull ConstraintLayout requestOpenShopContainer, @NonNull TextView requestOpenShopTextView,
      @NonNull TextView subTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.exitButton = exitButton;
    this.openShopImageView = openShopImageView;
    this.requestOpenCheckBoxImageView = requestOpenCheckBoxImageView;
    this.requestOpenShopContainer = requestOpenShopContainer;
    this.requestOpenShopTextView = requestOpenShopTextView;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestOpenShopOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestOpenShopOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_request_open_shop_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestOpenShopOnMapBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups go cardView, exitButton, openShopImageView, requestOpenCheckBoxImageView,
    // requestOpenShopContainer, requestOpenShopTextView, subTextView. If requestOpenShopContainer
    // and subTextView are both missing, only requestOpenShopContainer is named.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.openShopImageView;
      ImageView openShopImageView = ViewBindings.findChildViewById(rootView, id);
      if (openShopImageView == null) {
        break missingId;
      }

      id = R.id.requestOpenCheckBoxImageView;
      ImageView requestOpenCheckBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestOpenCheckBoxImageView == null) {
        break missingId;
      }

      id = R.id.requestOpenShopContainer;
      ConstraintLayout requestOpenShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestOpenShopContainer == null) {
        break missingId;
      }

      id = R.id.requestOpenShopTextView;
      TextView requestOpenShopTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestOpenShopTextView == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens here, after all lookups. A root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new LayoutRequestOpenShopOnMapBinding((ConstraintLayout) rootView, cardView,
          exitButton, openShopImageView, requestOpenCheckBoxImageView, requestOpenShopContainer,
          requestOpenShopTextView, subTextView);
    }
    // Turns the id of the failed lookup into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

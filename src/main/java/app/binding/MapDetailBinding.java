/*
 * Binds the map detail screen layout to ten typed child views: a toolbar with back button and
 * title, address and copy text, a shop category container and four LinearLayout containers.
 * inflate produces the tree and delegates to bind, which resolves the ids in alphabetical field
 * order. bind breaks out at the first missing id to throw; otherwise it constructs the binding.
 * The constructor only stores references and leaves the views untouched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

@SuppressWarnings("all")
public final class MapDetailBinding implements ViewBinding {
  /**
   * Root of activity_map_detail; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView copyTextView;

  @NonNull
  public final LinearLayout kakaoMapContainer;

  @NonNull
  public final LinearLayout kakaoNaviContainer;

  @NonNull
  public final LinearLayout naverNaviContainer;

  @NonNull
  public final ConstraintLayout shopCategoryContainer;

  @NonNull
  public final TextView titleTextViewOnMap;

  @NonNull
  public final LinearLayout tmapNaviContainer;

  @NonNull
  public final ConstraintLayout toolBarContainer;

  /**
   * Arguments arrive in the same order bind resolves them. The root comes first and is not one of
   * the looked-up ids.
   */
  private MapDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTextView,
      @NonNull ImageView backButton, @NonNull TextView copyTextView,
      @NonNull LinearLayout kakaoMapContainer, @NonNull LinearLayout kakaoNaviContainer,
      @NonNull LinearLayout naverNaviContainer, @NonNull ConstraintLayout shopCategoryContainer,
      @NonNull TextView titleTextViewOnMap, @NonNull LinearLayout tmapNaviContainer,
      @NonNull ConstraintLayout toolBarContainer) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.backButton = backButton;
    this.copyTextView = copyTextView;
    this.kakaoMapContainer = kakaoMapContainer;
    this.kakaoNaviContainer = kakaoNaviContainer;
    this.naverNaviContainer = naverNaviContainer;
    this.shopCategoryContainer = shopCategoryContainer;
    this.titleTextViewOnMap = titleTextViewOnMap;
    this.tmapNaviContainer = tmapNaviContainer;
    this.toolBarContainer = toolBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets the inflater compute layout params for the root. false stops it
    // attaching, so the returned View is the layout's own root.
    View root = inflater.inflate(R.layout.activity_map_detail, parent, false);
    // Manual attach does what the inflater would have done; parent must be non-null when this flag
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go through ViewBindings.findChildViewById, which searches the views under rootView
      // rather than rootView itself.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.copyTextView;
      TextView copyTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyTextView == null) {
        break missingId;
      }

      id = R.id.kakaoMapContainer;
      LinearLayout kakaoMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (kakaoMapContainer == null) {
        break missingId;
      }

      id = R.id.kakaoNaviContainer;
      LinearLayout kakaoNaviContainer = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNaviContainer == null) {
        break missingId;
      }

      id = R.id.naverNaviContainer;
      LinearLayout naverNaviContainer = ViewBindings.findChildViewById(rootView, id);
      if (naverNaviContainer == null) {
        break missingId;
      }

      id = R.id.shopCategoryContainer;
      ConstraintLayout shopCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryContainer == null) {
        break missingId;
      }

      id = R.id.titleTextViewOnMap;
      TextView titleTextViewOnMap = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewOnMap == null) {
        break missingId;
      }

      id = R.id.tmapNaviContainer;
      LinearLayout tmapNaviContainer = ViewBindings.findChildViewById(rootView, id);
      if (tmapNaviContainer == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      ConstraintLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root is cast to ConstraintLayout
      // at this point, which throws ClassCastException for any other root type.
      return new MapDetailBinding((ConstraintLayout) rootView, addressTextView, backButton,
          copyTextView, kakaoMapContainer, kakaoNaviContainer, naverNaviContainer,
          shopCategoryContainer, titleTextViewOnMap, tmapNaviContainer, toolBarContainer);
    }
    // Example: if activity_map_detail lacked copyTextView, the addressTextView and backButton
    // lookups would pass and id would be R.id.copyTextView at the break. The exception message
    // would then end with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

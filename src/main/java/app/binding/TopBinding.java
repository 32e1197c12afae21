/*
 * Binds the top screen layout to final fields: event logo and title texts, a RecyclerView for the
 * bottom menu, an inner container and a banner view. inflate passes the inflated root to bind,
 * which finds five child views by id and throws, naming the first one missing. The root fills
 * topContainer in addition to the private root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

public final class TopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventLogoTextView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final RecyclerView mainBottomMenuRecyclerView;

  @NonNull
  public final ConstraintLayout mainHoleInOneContainer;

  /**
   * topBannerView is a PlutoView from the imported third-party library, found by id like the
   * platform views.
   */
  @NonNull
  public final PlutoView topBannerView;

  /**
   * Refers to the same object as the private root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  private TopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventLogoTextView,
      @NonNull TextView eventTitleTextView, @NonNull RecyclerView mainBottomMenuRecyclerView,
      @NonNull ConstraintLayout mainHoleInOneContainer, @NonNull PlutoView topBannerView,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.eventLogoTextView = eventLogoTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.mainBottomMenuRecyclerView = mainBottomMenuRecyclerView;
    this.mainHoleInOneContainer = mainHoleInOneContainer;
    this.topBannerView = topBannerView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with the attach flag false and adds the root to parent afterwards only when
    // attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The five lookups run in field order, and the first null one ends the block with id still
      // set to it.
      id = R.id.eventLogoTextView;
      TextView eventLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventLogoTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      TextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.mainBottomMenuRecyclerView;
      RecyclerView mainBottomMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainHoleInOneContainer;
      ConstraintLayout mainHoleInOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainHoleInOneContainer == null) {
        break missingId;
      }

      id = R.id.topBannerView;
      PlutoView topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      // The cast runs only after all five children were found. A root of another type therefore
      // throws ClassCastException only once every required child exists.
      ConstraintLayout topContainer = (ConstraintLayout) rootView;

      // The root is passed twice, as the private root and as topContainer.
      return new TopBinding((ConstraintLayout) rootView, eventLogoTextView, eventTitleTextView,
          mainBottomMenuRecyclerView, mainHoleInOneContainer, topBannerView, topContainer);
    }
    // Example: if only mainHoleInOneContainer is missing, id holds R.id.mainHoleInOneContainer,
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

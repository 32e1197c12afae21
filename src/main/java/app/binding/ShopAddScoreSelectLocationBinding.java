/*
 * Gives typed, non-null access to the views of the layout_shop_add_score_select_location layout, a
 * screen for choosing a location. It holds a search field with clear and search icons, a results
 * recycler view with a progress bar and a not-found panel, two parallel rounding and write options
 * (each with a button container, text and underline), two edit texts and an add button. Inflation
 * hands the new root to bind, which resolves twenty-one children by id, reuses the root for the
 * container field, and passes all the views to the private constructor. All fields are final and
 * set only there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ShopAddScoreSelectLocationBinding implements ViewBinding {
  /**
   * The root as cast in bind; the public container field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addLocationButton;

  /**
   * Not looked up by id: bind assigns the root view here, so container and getRoot() are the same
   * ConstraintLayout, and changes made through one show through the other.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView deleteSearchTextOnSearch;

  @NonNull
  public final EditText editTextOnSelectLocation;

  @NonNull
  public final TextView mainTitleTextView;

  @NonNull
  public final ImageView noSearchResultIconImageViewOnSearch;

  @NonNull
  public final TextView noShopTextView;

  @NonNull
  public final ConstraintLayout notFoundContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText roundLocationEditText;

  /**
   * The roundingLocation button container, text view and underline mirror the three writeLocation
   * fields further down, one set for each option.
   */
  @NonNull
  public final LinearLayout roundingLocationButtonContainer;

  @NonNull
  public final TextView roundingLocationTextView;

  @NonNull
  public final FrameLayout roundingLocationUnderLine;

  @NonNull
  public final ImageView searchButtonOnSelectLocation;

  @NonNull
  public final RecyclerView searchLocationShopRecyclerView;

  @NonNull
  public final ConstraintLayout selectLocationContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout writeLocationButtonContainer;

  @NonNull
  public final ConstraintLayout writeLocationContainer;

  @NonNull
  public final TextView writeLocationTextView;

  @NonNull
  public final FrameLayout writeLocationUnderLine;

  /**
   * Private and called only from bind after every lookup has succeeded. It copies its arguments
   * into fields unchanged; the root arrives twice, once as rootView and once as container.
   */
  private ShopAddScoreSelectLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addLocationButton, @NonNull ConstraintLayout container,
      @NonNull ImageView deleteSearchTextOnSearch, @NonNull EditText editTextOnSelectLocation,
      @NonNull TextView mainTitleTextView, @NonNull ImageView noSearchResultIconImageViewOnSearch,
      @NonNull TextView noShopTextView, @NonNull ConstraintLayout notFoundContainer,
      @NonNull ProgressBar progressBar, @NonNull EditText roundLocationEditText,
      @NonNull LinearLayout roundingLocationButtonContainer,
      @NonNull TextView roundingLocationTextView,
      @NonNull FrameLayout roundingLocationUnderLine,
      @NonNull ImageView searchButtonOnSelectLocation,
      @NonNull RecyclerView searchLocationShopRecyclerView,
      @NonNull ConstraintLayout selectLocationContainer, @NonNull LinearLayout tabContainer,
      @NonNull TextView titleTextView, @NonNull LinearLayout writeLocationButtonContainer,
      @NonNull ConstraintLayout writeLocationContainer, @NonNull TextView writeLocationTextView,
      @NonNull FrameLayout writeLocationUnderLine) {
    this.rootView = rootView;
    this.addLocationButton = addLocationButton;
    this.container = container;
    this.deleteSearchTextOnSearch = deleteSearchTextOnSearch;
    this.editTextOnSelectLocation = editTextOnSelectLocation;
    this.mainTitleTextView = mainTitleTextView;
    this.noSearchResultIconImageViewOnSearch = noSearchResultIconImageViewOnSearch;
    this.noShopTextView = noShopTextView;
    this.notFoundContainer = notFoundContainer;
    this.progressBar = progressBar;
    this.roundLocationEditText = roundLocationEditText;
    this.roundingLocationButtonContainer = roundingLocationButtonContainer;
    this.roundingLocationTextView = roundingLocationTextView;
    this.roundingLocationUnderLine = roundingLocationUnderLine;
    this.searchButtonOnSelectLocation = searchButtonOnSelectLocation;
    this.searchLocationShopRecyclerView = searchLocationShopRecyclerView;
    this.selectLocationContainer = selectLocationContainer;
    this.tabContainer = tabContainer;
    this.titleTextView = titleTextView;
    this.writeLocationButtonContainer = writeLocationButtonContainer;
    this.writeLocationContainer = writeLocationContainer;
    this.writeLocationTextView = writeLocationTextView;
    this.writeLocationUnderLine = writeLocationUnderLine;
  }

  /**
   * Returns the root, which is also what the container field holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams and the result
   * stays detached.
   */
  @NonNull
  public static ShopAddScoreSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; parent is passed only so the root gets matching
   * LayoutParams. addView attaches it afterwards when attachToParent is true, which makes a
   * non-null parent a precondition.
   */
  @NonNull
  public static ShopAddScoreSelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_add_score_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in field order and stops at the first id not found among rootView's
   * children. For example, with noShopTextView and titleTextView both missing, only noShopTextView
   * is named. A view found under an id but of another class throws ClassCastException at its
   * assignment.
   */
  @NonNull
  public static ShopAddScoreSelectLocationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // First check: if addLocationButton is absent, nothing else is looked up and the root is
      // never cast.
      id = R.id.addLocationButton;
      TextView addLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (addLocationButton == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id could not be matched;
      // the root is used directly instead. A root that is not a ConstraintLayout throws
      // ClassCastException here. id keeps addLocationButton's value, and no break can occur before
      // the next assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.deleteSearchTextOnSearch;
      ImageView deleteSearchTextOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchTextOnSearch == null) {
        break missingId;
      }

      id = R.id.editTextOnSelectLocation;
      EditText editTextOnSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (editTextOnSelectLocation == null) {
        break missingId;
      }

      id = R.id.mainTitleTextView;
      TextView mainTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextView == null) {
        break missingId;
      }

      id = R.id.noSearchResultIconImageViewOnSearch;
      ImageView noSearchResultIconImageViewOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultIconImageViewOnSearch == null) {
        break missingId;
      }

      id = R.id.noShopTextView;
      TextView noShopTextView = ViewBindings.findChildViewById(rootView, id);
      if (noShopTextView == null) {
        break missingId;
      }

      id = R.id.notFoundContainer;
      ConstraintLayout notFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (notFoundContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.roundLocationEditText;
      EditText roundLocationEditText = ViewBindings.findChildViewById(rootView, id);
      if (roundLocationEditText == null) {
        break missingId;
      }

      id = R.id.roundingLocationButtonContainer;
      LinearLayout roundingLocationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundingLocationButtonContainer == null) {
        break missingId;
      }

      id = R.id.roundingLocationTextView;
      TextView roundingLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundingLocationTextView == null) {
        break missingId;
      }

      id = R.id.roundingLocationUnderLine;
      FrameLayout roundingLocationUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (roundingLocationUnderLine == null) {
        break missingId;
      }

      id = R.id.searchButtonOnSelectLocation;
      ImageView searchButtonOnSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonOnSelectLocation == null) {
        break missingId;
      }

      id = R.id.searchLocationShopRecyclerView;
      RecyclerView searchLocationShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationShopRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectLocationContainer;
      ConstraintLayout selectLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectLocationContainer == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.writeLocationButtonContainer;
      LinearLayout writeLocationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (writeLocationButtonContainer == null) {
        break missingId;
      }

      id = R.id.writeLocationContainer;
      ConstraintLayout writeLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (writeLocationContainer == null) {
        break missingId;
      }

      id = R.id.writeLocationTextView;
      TextView writeLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (writeLocationTextView == null) {
        break missingId;
      }

      id = R.id.writeLocationUnderLine;
      FrameLayout writeLocationUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (writeLocationUnderLine == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view. The argument order must follow
      // the constructor's parameters exactly: with six TextView and five ConstraintLayout
      // parameters, a swap would still compile but bind the wrong views.
      return new ShopAddScoreSelectLocationBinding((ConstraintLayout) rootView, addLocationButton,
          container, deleteSearchTextOnSearch, editTextOnSelectLocation, mainTitleTextView,
          noSearchResultIconImageViewOnSearch, noShopTextView, notFoundContainer, progressBar,
          roundLocationEditText, roundingLocationButtonContainer, roundingLocationTextView,
          roundingLocationUnderLine, searchButtonOnSelectLocation, searchLocationShopRecyclerView,
          selectLocationContainer, tabContainer, titleTextView, writeLocationButtonContainer,
          writeLocationContainer, writeLocationTextView, writeLocationUnderLine);
    }
    // Builds the message from the id held at the break. For example, it ends in id/progressBar
    // when the progress bar is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the item_lesson_driving_range layout onto sixteen typed fields: fifteen child views and the
 * ConstraintLayout root, which is also exposed as container. inflate produces the root and passes
 * it to bind. bind walks the fifteen ids in field order, and the first miss aborts with a
 * NullPointerException naming that id. On success the private constructor stores the views, and
 * getRoot returns the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class LessonDrivingRangeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; container holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field from here on is assigned once in the constructor from a successful lookup, so none
   * is ever null.
   */
  @NonNull
  public final TextView addressAndDistanceTextView;

  @NonNull
  public final ConstraintLayout certificationContainer;

  /**
   * The root itself, not a child. bind takes it by casting rootView, so it can never be the id
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView immediateBookImageView;

  @NonNull
  public final RecyclerView immediateTimeRecyclerView;

  @NonNull
  public final TextView lessonTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView reviewCountTextView;

  /**
   * Declared as a LinearLayout, unlike the other containers, so the layout must use that type
   * under scoreContainer for the lookup's cast to succeed.
   */
  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final ImageView shopAdsImageView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView shopPointTextView;

  @NonNull
  public final TextView simulatorTextView;

  @NonNull
  public final ImageView startImageView;

  @NonNull
  public final TextView subscribeTextView;

  /**
   * Convenience overload that inflates detached, with no parent to derive layout params from.
   */
  @NonNull
  public static LessonDrivingRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonDrivingRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root rather than parent, and
    // attachment is left to the addView step below.
    View root = inflater.inflate(R.layout.item_lesson_driving_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is overwritten before each one so that it always matches
   * the lookup in progress.
   */
  @NonNull
  public static LessonDrivingRangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.addressAndDistanceTextView;
      TextView addressAndDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressAndDistanceTextView == null) {
        break missingId;
      }

      id = R.id.certificationContainer;
      ConstraintLayout certificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificationContainer == null) {
        break missingId;
      }

      // This cast comes after two lookups, so a root of the wrong type fails here with
      // ClassCastException, and the later ids are never checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.immediateBookImageView;
      ImageView immediateBookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediateBookImageView == null) {
        break missingId;
      }

      id = R.id.immediateTimeRecyclerView;
      RecyclerView immediateTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (immediateTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.lessonTextView;
      TextView lessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      // As with every lookup, a view of the wrong class under this id fails with a
      // ClassCastException from the assignment, not a null.
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.shopAdsImageView;
      ImageView shopAdsImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopAdsImageView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.shopPointTextView;
      TextView shopPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopPointTextView == null) {
        break missingId;
      }

      id = R.id.simulatorTextView;
      TextView simulatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (simulatorTextView == null) {
        break missingId;
      }

      id = R.id.startImageView;
      ImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.subscribeTextView;
      TextView subscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTextView == null) {
        break missingId;
      }

      // Runs only when all fifteen lookups returned views. rootView is cast again and passed both
      // as the root and as container.
      return new LessonDrivingRangeBinding((ConstraintLayout) rootView, addressAndDistanceTextView,
          certificationContainer, container, immediateBookImageView, immediateTimeRecyclerView,
          lessonTextView, priceTextView, reviewCountTextView, scoreContainer, shopAdsImageView,
          shopImageView, shopNameTextView, shopPointTextView, simulatorTextView, startImageView,
          subscribeTextView);
    }
    // Only a break leads here. If shopNameTextView is missing, for example, id is
    // R.id.shopNameTextView, and the thrown message carries its package:id/shopNameTextView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances exist only through bind. It stores each argument unchanged in the
   * matching final field.
   */
  private LessonDrivingRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressAndDistanceTextView,
      @NonNull ConstraintLayout certificationContainer, @NonNull ConstraintLayout container,
      @NonNull ImageView immediateBookImageView,
      @NonNull RecyclerView immediateTimeRecyclerView, @NonNull TextView lessonTextView,
      @NonNull TextView priceTextView, @NonNull TextView reviewCountTextView,
      @NonNull LinearLayout scoreContainer, @NonNull ImageView shopAdsImageView,
      @NonNull ImageView shopImageView, @NonNull TextView shopNameTextView,
      @NonNull TextView shopPointTextView, @NonNull TextView simulatorTextView,
      @NonNull ImageView startImageView, @NonNull TextView subscribeTextView) {
    this.rootView = rootView;
    this.addressAndDistanceTextView = addressAndDistanceTextView;
    this.certificationContainer = certificationContainer;
    this.container = container;
    this.immediateBookImageView = immediateBookImageView;
    this.immediateTimeRecyclerView = immediateTimeRecyclerView;
    this.lessonTextView = lessonTextView;
    this.priceTextView = priceTextView;
    this.reviewCountTextView = reviewCountTextView;
    this.scoreContainer = scoreContainer;
    this.shopAdsImageView = shopAdsImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.shopPointTextView = shopPointTextView;
    this.simulatorTextView = simulatorTextView;
    this.startImageView = startImageView;
    this.subscribeTextView = subscribeTextView;
  }
}
